/*
 * Shows a paged list of famous jobs, either for one brand or for a general job set, and renders it
 * into a CommonMuliteAdapter through FamousListHelper. Arguments are read when the view is
 * created, but the views are built and the first request is sent only on the first
 * onVisibilityChanged(true). Every request goes through getFamousData, which reads the shared
 * pageNum and records tagId; the result goes to renderBrandData or renderSetData. Load-more raises
 * pageNum, while refresh and a tab change reset it to 1. Empty results and errors pass through
 * showStatusTip, which shows a full-page state on page 1 and a toast on later pages.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonpage.control.PageStateControl;
import com.obdatix.common.entity.BaseFamousJobBean;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.FamousBrandEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousSetEntity;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import app.countdown.BasePresenter;
import filter.listener.ItemClickListener;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.EmptyViewHelper;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.ThreadUtils;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import api.jobdetail.JobApi;
import app.velreno.filter.FilterBarCallback;
import app.velreno.adapter.FamousListHelper;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamousJobListFragment extends BaseFamousFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String KEY_BUNDLE = "bundle_key";
    public static final String KEY_SORT = "sort_key";
    public static final String KEY_BRAND = "brand_key";
    public static final String KEY_SAME = "same_key";

    public Context context;
    public View rootView;
    public RecyclerView recyclerView;
    public boolean firstVisible;      //第一次可见
    /**
     * One-based page index sent with each request. Page 1 tells the helper to replace the list
     * rather than append, and it makes showStatusTip show a full-page state instead of a toast.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public String brandId;             //品牌id
    public List<BaseFamousJobBean> jobList = new ArrayList<>();
    public String topImageUrl;         //顶部背景图
    /**
     * One-shot flag read in doOnSubscribe: the first request after it becomes true shows the
     * loading dialog and clears it. onCreateView and setNeedLoadingDialog set it again.
     */
    public boolean needLoadingDialog = true;
    public int sortType = 0;
    public int jobModel = 0;
    public String jobId;               //jobId
    public SwipeRefreshLayout refreshLayout;
    public CommonMuliteAdapter adapter;
    public FamousListHelper holder;
    public FilterBarCallback filterCallback;
    public boolean isBrand = false;    //是否品牌
    public boolean isSame = false;     //是否相似职位
    /**
     * Filter tab of the last request; -1 means all tabs. Only a positive value is sent as the
     * tagId parameter.
     */
    public long tagId = -1;
    /**
     * Set to true by the tracking holder's click listener when a list item is clicked.
     */
    public boolean itemClicked = false;

    /**
     * The caller's bundle is nested under KEY_BUNDLE beside the three flags; readArguments unpacks
     * the same keys.
     */
    public static FamousJobListFragment getInstance(Bundle bundle, int sortType, boolean isBrand, boolean isSame) {
        Bundle data = new Bundle();
        data.putBundle(KEY_BUNDLE, bundle);
        data.putInt(KEY_SORT, sortType);
        data.putBoolean(KEY_BRAND, isBrand);
        data.putBoolean(KEY_SAME, isSame);
        FamousJobListFragment fragment = new FamousJobListFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        rootView = inflater.inflate(R.layout.fragment_famous_job_list, null);
        // Reset on each view creation so that a recreated view is rebuilt on its next visibility
        // and shows the loading dialog again.
        firstVisible = true;
        needLoadingDialog = true;
        readArguments();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // filterCallback stays null when the host does not implement FilterBarCallback;
        // loadFilterData and onVisibilityChanged then fall back to the stored tagId.
        if (activity instanceof FilterBarCallback) {
            filterCallback = (FilterBarCallback) activity;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        //只要当前界面可见
        if (firstVisible && isVisible) {
            // initView must run before the first getFamousData, because the response callbacks use
            // refreshLayout, adapter and holder.
            initView();
            loadFilterData();
            firstVisible = false;
            return;
        }
        if (isVisible) {
            //检测一下切换tab情况，页面停留期间切换过需要显示loading重新加载
            if (filterCallback != null && tagId != filterCallback.getFilterTab()) {
                showDialogLoading();
                pageNum = 1;
                getFamousData(false, filterCallback.getFilterTab(), false);
            } else {
                // If the tab is unchanged, the list only gets a resume call after 192 ms.
                ThreadUtils.INSTANCE.uiDelay(192L, () -> adapter.onPageResume());
            }
        }
    }

    @Override
    public void onRefresh() {
        //切换到全部tab
        pageNum = 1;
        tagId = -1;
        getFamousData(true, -1, false);
    }

    private void readArguments() {
        if (getArguments() != null) {
            sortType = getArguments().getInt(KEY_SORT);
            isBrand = getArguments().getBoolean(KEY_BRAND);
            isSame = getArguments().getBoolean(KEY_SAME);
            Bundle bundle = getArguments().getBundle(KEY_BUNDLE);
            if (bundle != null) {
                jobModel = bundle.getInt("job_model");
                jobId = bundle.getString(" ");
                brandId = bundle.getString("brandId");
                topImageUrl = bundle.getString("fpImg");
            }
            //相似职位必须带jobId不能为空
            if (StringUtil2.isEmpty(jobId)) {
                isSame = false;
            }
        }
    }

    private void loadFilterData() {
        if (filterCallback != null) {
            tagId = filterCallback.getFilterTab();
            //拉取相应的tab标签数据
            getFamousData(filterCallback.getFilterStatus(), tagId, false);
        } else {
            getFamousData(true, tagId, false);
        }
    }

    /**
     * 判断该页面点击品牌那条数据具体是从哪一个页面来的 用于获取页面CODE
     */
    private long getJobTypeCode() {
        // Gives sortType 1→1001, 2→1003, 3→1004, 5→1002; any other value, such as 0 or 4, gives 0.
        // For example, sortType 5 passes 1002 to initTrackHolder.
        long typeCode = 0;
        switch (sortType) {
            case 1:
                typeCode = 1001L;
                break;
            case 2:
                typeCode = 1003L;
                break;
            case 3:
                typeCode = 1004L;
                break;
            case 5:
                typeCode = 1002L;
                break;
        }
        return typeCode;
    }

    private void initView() {
        // The page-state view must be set first, so that getPageStateControl exists for the
        // background colour and for later empty states.
        setPageStateView(rootView.findViewById(R.id.fl_root));
        if (getPageStateControl() != null && getPageStateControl().getFlContent() != null) {
            getPageStateControl().getFlContent().setBackgroundColor(ContextCompat.getColor(context, R.color.c_030304));
        }
        refreshLayout = rootView.findViewById(R.id.swipe_list);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(context, com.obdatix.common.R.color.green_v46));
        refreshLayout.setProgressViewOffset(true, 0, ScreenUtil2.dp2px(context, 50));
        recyclerView = rootView.findViewById(R.id.rv_job_list);
        refreshLayout.setOnRefreshListener(this);
        adapter = new CommonMuliteAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        //加载更多
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more keeps the current tab and sends cacheTags false, so the filter bar is
                // not rebuilt while paging.
                pageNum++;
                getFamousData(false, tagId, false);
            }
        });
        holder = new FamousListHelper();
        //初始化适配器
        holder.initAdapterHolder(adapter);
        if (!StringUtil2.isEmpty(topImageUrl)) {
            holder.setTopImageUrl(topImageUrl);
        }
        holder.initTrackHolder(adapter, getJobTypeCode(), isBrand, new ItemClickListener() {
            @Override
            public void onItemClick() {
                itemClicked = true;
            }
        });

        //初始化占位参数数据
        holder.setFamousData(adapter, jobModel, pageNum == 1, jobList, isSame);
    }


    @Override
    public void getFamousData(boolean cacheTags, long tabId, boolean shouldShowLoading) {
        // context is set only in onCreateView, so a call before view creation sends no request.
        if (context == null) {
            return;
        }
        GeneralModule module = new GeneralModule();
        Map<String, String> extParams = new HashMap<>();
        extParams.put("sortRules", String.valueOf(sortType));
        extParams.put("type", String.valueOf(jobModel));
        // tagId is updated before the request, so onVisibilityChanged compares the host's tab
        // against the tab requested last.
        tagId = tabId;
        if (tabId > 0) {
            extParams.put("tagId", String.valueOf(tabId));
        }
        // shouldShowLoading only resets the page here; the dialog itself is controlled by
        // needLoadingDialog.
        if (shouldShowLoading) {
            pageNum = 1;
        }
        // Example: sortType 2, jobModel 0, tab 7, page 3 gives sortRules=2, type=0, tagId=7,
        // pageNum=3, pageSize=20, and the general branch then adds actualTownId.
        extParams.put("pageNum", String.valueOf(pageNum));
        extParams.put("pageSize", String.valueOf(pageSize));

        if (isBrand) {
            //品牌
            extParams.put("id", brandId);
            // Brand requests use module 1044 and general ones use 1043; the render methods read
            // the response back under the same key.
            module.addModule(1044, extParams);
        } else {
            //通用
            if (!StringUtil2.isEmpty(jobId) && sortType == 1) {
                //排序类型为1时才带jobId
                extParams.put("jobId", jobId);
            }
            String cityId = "" + SPUtil.getLocationCityId(context);
            extParams.put("actualTownId", cityId);
            module.addModule(1043, extParams);
        }
        ApiFactory.create(JobApi.class).getModuleList(module.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog is shown at most once per needLoadingDialog cycle. Later tab
                        // reloads call showDialogLoading themselves, and refresh relies on the
                        // swipe spinner.
                        if (needLoadingDialog) {
                            needLoadingDialog = false;
                            showDialogLoading();
                        }
                    }
                })
                .subscribe(new ContextGroupResponseCallback<JobModuleEntry>(context) {

                    @Override
                    public void onResult(SparseArray<BaseResponse> sparseArray) {
                        // cacheTags is passed on unchanged from the caller so that only the set
                        // path can render the filter bar.
                        if (isBrand) {
                            //品牌只有一个模块
                            renderBrandData(sparseArray, cacheTags);
                        } else {
                            renderSetData(sparseArray, cacheTags);
                        }
                    }

                    //需要判断错误是状态码异常加载失败，还是真实网络请求抛错
                    @Override
                    public void onBadNetError(Throwable throwable) {
                        super.onBadNetError(throwable);
                        //网络错误
                        showStatusTip(PageStateControl.STATE_NO_NET);
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        //加载失败
                        showStatusTip(PageStateControl.STATE_ERROR);
                    }

                    @Override
                    public void onServerError(Throwable throwable) {
                        super.onServerError(throwable);
                        //加载失败
                        showStatusTip(PageStateControl.STATE_ERROR);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Stops both the pull-to-refresh spinner and the dialog, whichever one
                        // started this request.
                        refreshLayout.setRefreshing(false);
                        hideDialogLoading();
                    }
                });
    }

    /**
     * 品牌数据渲染
     */
    private void renderBrandData(SparseArray<BaseResponse> sparseArray, boolean cacheTags) {
        // Brand items are always rendered with jobModel 0 and isSame false. The activity header is
        // updated only when the host is a FamousBrandActivity.
        FamousBrandEntity brandEntity = BasePresenter.getRespCast(sparseArray.get(1044));
        if (brandEntity != null) {
            if (getActivity() instanceof FamousBrandActivity) {
                ((FamousBrandActivity) getActivity()).renderTopView(brandEntity.getFamousName(), brandEntity.getImageUrl());
            }
            // An empty result goes to showStatusTip(STATE_EMPTY): a full empty state on page 1, a
            // no-more-data toast on later pages.
            if (!ListUtils.isEmpty(brandEntity.getNearByBussinessAreaPartJobVO().getResults())) {
                setPageState(PageStateControl.STATE_NONE);
                holder.setFamousData(adapter, 0, pageNum == 1, brandEntity.getNearByBussinessAreaPartJobVO().getResults(), false);
            } else {
                showStatusTip(PageStateControl.STATE_EMPTY);
            }
            // loadMoreEnd stops further load-more calls. loadMoreComplete re-arms the listener for
            // the next page, and the missing-entity branch also uses it so that paging can be
            // retried.
            if (brandEntity.getNearByBussinessAreaPartJobVO().isIsEnd()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 渲染相似职位数据
     */
    private void renderSetData(SparseArray<BaseResponse> sparseArray, boolean cacheTags) {
        // The filter bar is rendered only when cacheTags is true, which happens on refresh or on a
        // first load whose filter status asks for it.
        FamousSetEntity entity = BasePresenter.getRespCast(sparseArray.get(1043));
        if (entity != null) {
            //第一页有tab数据
            if (cacheTags && filterCallback != null) {
                filterCallback.renderFilterBar(String.valueOf(sortType), entity.getJobTagList(), true);
            }
            if (!ListUtils.isEmpty(entity.getNearByBussinessAreaPartJobVO().getResults())) {
                setPageState(PageStateControl.STATE_NONE);
                holder.setFamousData(adapter, jobModel, pageNum == 1, entity.getNearByBussinessAreaPartJobVO().getResults(), isSame);
            } else {
                showStatusTip(PageStateControl.STATE_EMPTY);
            }
            if (entity.getNearByBussinessAreaPartJobVO().isIsEnd()) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 没有更多数据等提示
     *
     * @param tipStatus 1 网络错误，2 加载失败，3 无数据
     */
    private void showStatusTip(int tipStatus) {
        // A response can arrive after the fragment is detached; the toasts below read resources
        // through context, so nothing is shown in that case.
        if (!isAdded()) {
            return;
        }
        //第一页直接显示占位
        if (pageNum == 1) {
            // Example: page 3 of load-more comes back empty, so the no_more_data toast is shown
            // and pageNum stays 3.
            showEmptyState(tipStatus);
        } else {
            //分页部分提示
            if (tipStatus == PageStateControl.STATE_EMPTY) {
                ToastUtil2.showShortStr(context.getResources().getString(R.string.no_more_data));
            } else if (tipStatus == PageStateControl.STATE_NO_NET) {
                ToastUtil2.showShortStr(context.getResources().getString(R.string.net_work_msg));
            } else if (tipStatus == PageStateControl.STATE_ERROR) {
                ToastUtil2.showShortStr(context.getResources().getString(R.string.data_load_failed));
            }
        }
    }

    /**
     * 显示异常状态等页面
     *
     * @param tipStatus 1 网络错误，2 加载失败，3 无数据
     */
    private void showEmptyState(int tipStatus) {
        // Without a page-state control or empty view, the error or empty state is silently not
        // shown.
        if (getPageStateControl() == null || getPageStateControl().getEmptyView() == null) {
            return;
        }
        setPageState(tipStatus);
        QtsEmptyView container = getPageStateControl().getEmptyView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) container.getLayoutParams();
        // The empty view is given wrap-content height and placed at the top centre, 50 dp down,
        // instead of filling the content area.
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = ScreenUtil2.dp2px(context, 50);
        new EmptyViewHelper().transformNewStyle(container);
        // A load failure reuses the no-data image; only a network error gets a retry
        // button.
        if (tipStatus == PageStateControl.STATE_EMPTY || tipStatus == PageStateControl.STATE_ERROR) {
            container.setImage(R.drawable.img_empty_no_data);
        } else if (tipStatus == PageStateControl.STATE_NO_NET) {
            container.setTitle("网络错误？团子检查维修中～");
            container.setImage(R.drawable.img_empty_error);
            container.setButtonText("立即刷新");
            container.showButton(true);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // Clears the error state before reloading. Starting the spinner is posted so
                    // it runs on a later main-thread pass, and onRefresh then requests page 1 of
                    // all tabs.
                    setPageState(PageStateControl.STATE_NONE);
                    //显示下拉刷新动画
                    refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                    //实际上是自动拉取
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void setNeedLoadingDialog(boolean needLoading) {
        // Lets the host make the next request show the loading dialog again through doOnSubscribe.
        this.needLoadingDialog = needLoading;
    }

    @Override
    public void clearSameJob() {
        // With jobId empty, later general requests no longer send jobId, and items render without
        // the similar-job mode.
        jobId = "";
        isSame = false;
    }
}
