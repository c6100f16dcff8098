/*
 * Shows the user's saved internship favorites as a pull-to-refresh, paged list, and lets each one
 * be deleted after a confirmation dialog. The first time the created view becomes visible, the
 * widgets are wired up and page 1 is requested. Each response then either rebuilds or extends the
 * shared dataList that the adapter shows. Failures go to a full-page state view on page 1 and to a
 * toast on later pages. Deleting a favorite maps the row position back to its favorite, calls the
 * delete API and then reloads from page 1.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonpage.control.PageStateControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.obdatix.customer.jobs.job.viewholder.CollectionPracticeItemHolder;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.b.f.footer.TemplateData;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.jobs.dialog.CommonDialog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;
import app.model.entity.IntPair;
import api.jobdetail.JobApi;
import app.tracking.ClickTracker;
import app.eventbus.EventBus2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paging state lives in fields shared by the request, failure and delete paths, so pageNum must
 * hold the page being requested when a callback runs.
 */
public class CollectionInternsNewFragment extends PageFragment {
    public RecyclerView recyclerView;
    public FrameLayout rootFrame;

    /**
     * One-based page index; refresh and the initial load reset it to 1, and loadNextPage
     * increments it before each request.
     */
    public int pageNum=1;
    public int pageSize=50;
    public View rootView;
    /**
     * Set when the view is inflated and cleared after the first visible pass, so a recreated view
     * runs setup and the first load again.
     */
    public boolean viewReady;
    /**
     * Rows the adapter shows, one per favorite that has a practice; the adapter is given this same
     * list instance.
     */
    public List<TemplateData> dataList=new ArrayList<>();
    public CommonMuliteAdapter adapter;
    /**
     * Every favorite the server returned, including ones without a practice that get no row;
     * findShownFavorite walks it to map a row position back to a favorite.
     */
    public List<WorkCollectBean> workCollects=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.jobs_collection_swip_list_layout,container,false);
        viewReady=true;
        return rootView;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Both flags are needed: visibility can change many times, but initView and the first
        // request run once per inflated view.
        if(viewReady&&isVisible){
            initView();
            loadInitialPage();
            viewReady=false;
        }
    }

    public SwipeRefreshLayout swipeRefresh;

    private void initView() {
        rootFrame=rootView.findViewById(R.id.flRoot);
        recyclerView=rootView.findViewById(R.id.rvList);
        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(CollectionInternsNewFragment.this::refresh);
        // An adapter kept from an earlier view is reused, so its load-more listener, holder
        // registration and data are attached again to the new RecyclerView.
        if(adapter==null){
            adapter=new CommonMuliteAdapter(getContext());
        }
        adapter.setLoadMoreListener(CollectionInternsNewFragment.this::loadNextPage);
        setPageStateView(rootFrame);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Template id 3 must match the template set on each TemplateData in onNext, or rows will
        // not bind to CollectionPracticeItemHolder.
        adapter.registerItemHolder(3, CollectionPracticeItemHolder.class, WorkCollectBean.class);
        adapter.registerHolderCallBack(3, new CollectionPracticeItemHolder.PracticeItemCallback() {
            @Override
            public void deleteCollection(int position) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMsg("您确定要删除该条收藏吗？");
                dialog.show();
                // The first listener only closes the dialog; the second starts the delete for the
                // tapped row and then closes it.
                dialog.setClickListener((dialogInterface, i) -> dialog.dismiss(), (dialogInterface, i) -> {
                    deleteFavorite(dialogInterface,position);
                    dialog.dismiss();
                });

            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                return new TrackPositionIdEntity(1300L, 1002L);
            }
        });
        adapter.setDatas(dataList);
    }

    private void refresh() {
        pageNum = 1;
        requestList();
    }

    /**
     * Every load goes through this method, and the current pageNum decides whether onNext replaces
     * or appends rows.
     */
    private void requestList() {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("pageNum", String.valueOf(pageNum));
        parameter.put("pageSize", String.valueOf(pageSize));

        ApiFactory.create(JobApi.class)
                .requestFavoritePracticeList(parameter)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> swipeRefresh.post(() -> {
                    if (!swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(true);
                    }
                }))
                .subscribe(new BaseObserver<BaseResponse<WCollectListBean>>(getContext()){

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        onLoadFailed(PageStateControl.STATE_NO_NET);
                    }

                    @Override
                    public void onBusinessError(BusinessException businessException) {
                        // Code 4008 is shown as a load failure; other business errors get the
                        // default handling, stop the spinner and are shown as a load failure.
                        if (businessException.getCode() == 4008){
                            onLoadFailed(PageStateControl.STATE_ERROR);
                        }  else {
                            super.onBusinessError(businessException);
                            if (swipeRefresh.isRefreshing()) {
                                swipeRefresh.setRefreshing(false);
                            }
                            onLoadFailed(PageStateControl.STATE_ERROR);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (swipeRefresh.isRefreshing()) {
                            swipeRefresh.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<WCollectListBean> beanBaseResponse) {
                        if (beanBaseResponse.getData()==null){
                            onLoadFailed(PageStateControl.STATE_ERROR);
                            return;
                        }

                        // An empty favorites list counts as STATE_EMPTY, so on a later page it
                        // ends up as a no-more-data toast rather than an empty page.
                        if(ListUtils.isEmpty(beanBaseResponse.getData().getPartJobFavorites())){
                            onLoadFailed(PageStateControl.STATE_EMPTY);
                            return;
                        }

                        // Page 1 drops old rows and makes the response list itself the new
                        // workCollects; later pages append to that list.
                        if (pageNum == 1) {
                            dataList.clear();
                            workCollects = beanBaseResponse.getData().getPartJobFavorites();
                        } else {
                            workCollects.addAll(beanBaseResponse.getData().getPartJobFavorites());
                        }
                        // Favorites that are null or have no practice get no row, and
                        // findShownFavorite skips the same entries.
                        for (WorkCollectBean partJobFavoriteBean:beanBaseResponse.getData().getPartJobFavorites()){
                           if (partJobFavoriteBean!=null&&partJobFavoriteBean.getPractice()!=null){
                               TemplateData data=new TemplateData();
                               data.setData(partJobFavoriteBean);
                               data.setTemplate(3);
                               dataList.add(data);
                           }
                        }

                        adapter.setDatas(dataList);
                        // With totalCount 120 and pageSize 50, pages 1 and 2 give 50 and 100
                        // (below 120) and keep load-more on, while page 3 gives 150 and ends it.
                        if (beanBaseResponse.getData().getTotalCount() <= pageSize * pageNum) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }

                    }
                });
    }

    private void loadInitialPage() {
        pageNum = 1;
        requestList();
    }

    /**
     * pageNum is incremented before the request and is not rolled back if the request fails.
     */
    private void loadNextPage() {
        pageNum++;
            requestList();

    }


    /**
     * 处理加载失败
     * state: 1 网络错误，2 加载失败，3 无数据
     */
    private void onLoadFailed(int state) {
        // Network callbacks can arrive after the fragment is detached, when getContext() and the
        // state view are no longer usable.
        if (!isAdded()){
            return;
        }
        // Only the first page swaps the whole screen for a state view; on later pages the rows
        // already shown stay and only a toast explains the failure.
        if (pageNum == 1) {
            showEmptyState(state);
        } else {
            if (state == PageStateControl.STATE_EMPTY) {
                //到头了
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.no_more_data));
            }else if (state==PageStateControl.STATE_NO_NET){
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.net_work_msg));
            } else if (state == PageStateControl.STATE_ERROR) {
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.data_load_failed));
            }
        }
    }

    private void showEmptyState(int state) {
        // Without a page state control or an empty view there is nothing to show, so the state is
        // not set either.
        if (getPageStateControl() == null || getPageStateControl().getEmptyView() == null) {
            return;
        }
        setPageState(state);
        QtsEmptyView emptyView = getPageStateControl().getEmptyView();
        // The casts require the empty view to sit in a FrameLayout: the state page's scroll view
        // (flContent), which the state page adds to rootFrame, the page state container.
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        ((FrameLayout.LayoutParams) layoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        ((FrameLayout.LayoutParams) layoutParams).topMargin = ScreenUtil2.dp2px(getContext(), 160);


        // An empty list and a load error share the same image, text and button, which sends the
        // user to another tab to find internships.
        if (state == PageStateControl.STATE_EMPTY || state == PageStateControl.STATE_ERROR) {
            emptyView.setImage(R.drawable.img_empty_no_data);
            emptyView.setTitle("用实习填满空空荡荡的世界吧！");
            emptyView.showButton(true);
            emptyView.setButtonText("去实习");
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("index", 0);
                        bundle.putInt("tabIndex", 0);
                        // Routes to the main page with index and tabIndex 0, and then posts an
                        // IntPair(0, 0) on the event bus for subscribers of that type.
                        NavigationBuilderImpl.newInstance("/main/mainfragment").withBundle(bundle).navigation(getActivity());
                        IntPair intPair = new IntPair(0, 0);
                        EventBus2.getInstance().post(intPair);
                        if (getActivity().isFinishing()) {
                            return;
                        }
                    }
                }
            });
        } else if (state == PageStateControl.STATE_NO_NET) {
            emptyView.setTitle("网络错误？团子检查维修中～");
            emptyView.setImage(R.drawable.img_empty_error);

            emptyView.setButtonText("立即刷新");
            emptyView.showButton(true);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // Clears the error page before reloading, so the list and spinner are visible
                    // while page 1 is fetched again.
                    setPageState(PageStateControl.STATE_NONE);
                    swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
                    refresh();
                }
            });
        }
    }

    /**
     * The favorite id comes from the row position at tap time; this relies on workCollects and
     * dataList still matching what the adapter showed.
     */
    private void deleteFavorite(DialogInterface dialogInterface, int position) {
        Map<String, String> parameter = new HashMap<>();
        // The holder's position is used as an index into the shown items of workCollects.
        parameter.put("partJobFavoriteId", String.valueOf(findShownFavorite(position).getPartJobFavoriteId()));

        ApiFactory.create(JobApi.class)
                .requestFavoriteDelete(parameter)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getContext()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any request failure shows a retry toast; the list is left as it was.
                        ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.connect_server_fail_retry));

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        if (isAdded()&&getContext()!=null) {
                            ToastUtil2.showCustomizeToast(getContext(), "删除成功");
                        }
                        // After a successful delete, page 1 is reloaded, so row positions line up
                        // with the server's list again.
                        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
                        refresh();
                    }
                });


        // Runs right after subscribing, so the dialog closes without waiting for the delete
        // result.
        dialogInterface.dismiss();
    }

    /**
     * Counts only favorites that have a row: with workCollects [A without practice, B, C],
     * position 1 skips A, gives B shown index 0 and returns C. Returns null when the position is
     * past the last shown favorite.
     */
    private WorkCollectBean findShownFavorite(int position) {
        int shown = 0;
        for (WorkCollectBean bean : workCollects) {
            if (bean != null && bean.getPractice() != null) {
                if (shown == position) {
                    return bean;
                }
                shown++;
            }
        }
        return null;
    }
}
