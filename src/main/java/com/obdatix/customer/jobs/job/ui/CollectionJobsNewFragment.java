/*
 * Shows the user's favorite jobs as a paged list, fetched through JobApi and drawn by a multi-type
 * adapter with three item layouts. Views are set up and the first page is loaded only when the
 * fragment first becomes visible. After that, pull-to-refresh resets to page 1 and the adapter's
 * load-more hook moves to the next page. pageNum and dataList are shared state: each response
 * either replaces the list (page 1) or appends to it, and pageNum also decides whether a failure
 * shows a full-page state or a toast. Deleting an item asks for confirmation in a dialog, calls
 * the delete endpoint and then reloads from page 1.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import e.g0.b.f.listener.LoadMoreListener;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonpage.control.PageStateControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.obdatix.customer.jobs.job.viewholder.CollectionFamousItemHolder;
import com.obdatix.customer.jobs.job.viewholder.CollectionNormalItemHolder;
import com.obdatix.customer.jobs.job.viewholder.CollectionPracticeItemHolder;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import api.jobdetail.JobApi;
import app.jobs.dialog.CommonDialog;
import e.g0.b.f.footer.TemplateData;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.EmptyViewHelper;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.model.entity.IntPair;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionJobsNewFragment extends PageFragment {
    public View rootView;
    /**
     * Set in onCreateView and cleared after the first visible pass, so initView and the first load
     * run once per created view rather than on every visibility change.
     */
    public boolean initPending;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * One-based page index sent to the server; loadNextPage increments it before the request, and
     * onNext rolls it back when a later page comes back with no payload.
     */
    public int pageNum = 1;
    /**
     * Used with pageNum to judge whether more pages exist: load-more closes once totalCount is at
     * most pageSize * pageNum.
     */
    public int pageSize = 20;
    /**
     * Backing list handed to the adapter; each entry wraps a WorkCollectBean together with the
     * template id (1, 2 or 3) that picks its view holder.
     */
    public List<TemplateData> dataList = new ArrayList<>();
    public CommonMuliteAdapter adapter;
    public FrameLayout flRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.jobs_collection_swip_list_layout, container, false);
        initPending = true;
        return rootView;
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        // Both conditions are needed: rootView exists only after onCreateView, and loading waits
        // until the page is actually shown.
        if (initPending && visibility) {
            initView();
            loadData();
            initPending = false;
        }
    }

    private void initView() {
        flRoot = rootView.findViewById(R.id.flRoot);
        recyclerView = rootView.findViewById(R.id.rvList);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(this::refresh);
        // The adapter field outlives a recreated view, so it is built once and then re-attached
        // here with fresh listeners and holders.
        if (adapter == null) {
            adapter = new CommonMuliteAdapter(getContext());
        }
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                loadNextPage();
            }
        });
        // flRoot hosts the loading, empty and error pages that setPageState later switches
        // between.
        setPageStateView(flRoot);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // These template ids must match the ones onNext assigns: 1 for ordinary jobs, 2 for
        // entries whose flagCompanyFamous is "1", and 3 for practice entries without that flag.
        adapter.registerItemHolder(1, CollectionNormalItemHolder.class, WorkCollectBean.class);
        adapter.registerItemHolder(2, CollectionFamousItemHolder.class, WorkCollectBean.class);
        adapter.registerItemHolder(3, CollectionPracticeItemHolder.class, WorkCollectBean.class);

        adapter.registerHolderCallBack(1, new CollectionNormalItemHolder.NormalItemCallback() {
            @Override
            public void deleteCollection(WorkBean workBean) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMsg("您确定要删除该条收藏吗？");
                dialog.show();
                // The first listener only closes the dialog; the second deletes, but only when the
                // job carries a non-empty favorite id, which onNext copies onto the job before
                // display.
                dialog.setClickListener((dialog1, which) -> dialog.dismiss(),
                        (dialog12, which) -> {
                            if (workBean != null && !TextUtils.isEmpty(workBean.getPartJobFavoriteId())) {
                                deleteFavorite(dialog, workBean.getPartJobFavoriteId());
                            }
                        });
            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                return new TrackPositionIdEntity(1300L, 1001L);
            }
        });
        adapter.registerHolderCallBack(2, new CollectionFamousItemHolder.FamousItemCallback() {
            @Override
            public void deleteCollection(WorkBean workBean) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMsg("您确定要删除该条收藏吗？");
                dialog.show();
                dialog.setClickListener((dialog1, which) -> dialog.dismiss(), (dialog12, which) -> {
                    if (workBean != null && !TextUtils.isEmpty(workBean.getPartJobFavoriteId())) {
                        deleteFavorite(dialog, workBean.getPartJobFavoriteId());
                    }
                });
            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                return new TrackPositionIdEntity(1300L, 1001L);
            }
        });
        // Unlike the other two callbacks, this one receives an adapter position, so the favorite
        // is looked up in dataList when the user confirms.
        adapter.registerHolderCallBack(3, new CollectionPracticeItemHolder.PracticeItemCallback() {
            @Override
            public void deleteCollection(int position) {
                CommonDialog dialog = new CommonDialog(getContext());
                dialog.setTitle("提示");
                dialog.setMsg("您确定要删除该条收藏吗？");
                dialog.show();
                dialog.setClickListener((dialog1, which) -> dialog.dismiss(), (dialog12, which) -> {
                    // The position is checked against the current list size because the list may
                    // have been reloaded between opening the dialog and confirming.
                    if (position < dataList.size() && dataList.get(position) != null
                            && dataList.get(position).getData() != null
                            && dataList.get(position).getData() instanceof WorkCollectBean) {
                        WorkCollectBean workCollectBean = (WorkCollectBean) dataList.get(position).getData();
                        if (workCollectBean != null && !TextUtils.isEmpty(workCollectBean.getPartJobFavoriteId())) {
                            deleteFavorite(dialog, workCollectBean.getPartJobFavoriteId());
                        }
                    }
                });
            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                return new TrackPositionIdEntity(1300L, 1002L);
            }
        });
        // Binds the shared list; later loads change this same dataList and call setDatas again.
        adapter.setDatas(dataList);
    }

    private void loadData() {
        loadFavoriteList();
    }

    private void loadFavoriteList() {
        Map<String, String> params = new HashMap<>();
        // Both values travel as strings in the query map; for example, after two load-more calls
        // the request sends pageNum "3" and pageSize "20".
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        ApiFactory.create(JobApi.class)
                .requestFavoriteJobList(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> refreshLayout.post(() -> {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                    }
                }))
                .subscribe(new BaseObserver<BaseResponse<WCollectListBean>>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failed request this clears the spinner and stops further
                        // load-more calls.
                        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                        if (adapter != null) {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        // Leads to a full-page no-network state on page 1, or a toast on later
                        // pages (see showLoadResult).
                        showLoadResult(PageStateControl.STATE_NO_NET);
                    }


                    @Override
                    public void onBusinessError(BusinessException e) {
                        // Code 4008 leads to the error page or error toast; any other business
                        // error gets the base handling only while the fragment is visible to the
                        // user, so a hidden page does not report it.
                        if (e.getCode() == 4008) {
                            showLoadResult(PageStateControl.STATE_ERROR);
                        } else {
                            if (getUserVisibleHint()) {
                                super.onBusinessError(e);
                            }
                        }
                    }


                    // The spinner is cleared here once the stream completes, and in onError.
                    @Override
                    public void onComplete() {
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }

                    }

                    @Override
                    public void onNext(BaseResponse<WCollectListBean> response) {
                        // A missing payload counts as an error; on a later page the increment from
                        // loadNextPage is undone so the next scroll retries the same page.
                        if (response.getData() == null) {
                            showLoadResult(PageStateControl.STATE_ERROR);
                            if (pageNum > 1) {
                                pageNum--;
                            }
                            adapter.loadMoreComplete();
                            return;
                        }
                        // An empty page shows the empty state on page 1 or a no-more-data toast
                        // afterwards, and closes load-more either way.
                        if (ListUtils.isEmpty(response.getData().getPartJobFavorites())) {
                            showLoadResult(PageStateControl.STATE_EMPTY);
                            adapter.loadMoreEnd();
                            return;
                        }
                        // Page 1 replaces the list, which covers both the first load and every
                        // refresh; later pages append.
                        if (pageNum == 1) {
                            dataList.clear();
                        }
                        for (WorkCollectBean workCollectBean : response.getData().getPartJobFavorites()) {
                            // Entries without a job object are skipped entirely, so they never
                            // reach the list.
                            if (workCollectBean != null && workCollectBean.getPartJob() != null) {
                                // Copies the favorite id onto the job so that callbacks receiving
                                // only the job (templates 1 and 2) can still delete it.
                                workCollectBean.getPartJob().setPartJobFavoriteId(workCollectBean.getPartJobFavoriteId());
                                TemplateData templateData = new TemplateData();
                                templateData.setData(workCollectBean);
                                // The flag is read from the practice when one is present,
                                // otherwise from the job; for example, a practice entry with
                                // flagCompanyFamous "0" gets template 3, a job-only entry with "1"
                                // gets 2, and any other job-only entry gets 1.
                                if (workCollectBean.getPractice() != null) {
                                    if ("1".equals(workCollectBean.getPractice().flagCompanyFamous)) {
                                        templateData.setTemplate(2);
                                    } else {
                                        templateData.setTemplate(3);
                                    }
                                    dataList.add(templateData);
                                } else if (workCollectBean.getPartJob() != null) {
                                    if ("1".equals(workCollectBean.getPartJob().flagCompanyFamous)) {
                                        templateData.setTemplate(2);
                                    } else {
                                        templateData.setTemplate(1);
                                    }
                                    dataList.add(templateData);
                                }
                            }
                        }
                        adapter.setDatas(dataList);
                        // Worked example with pageSize 20 and totalCount 45: on page 2, 45 <= 40
                        // is false, so load-more stays open; on page 3, 45 <= 60 is true, so the
                        // list is closed.
                        if (response.getData().getTotalCount() <= pageSize * pageNum) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void refresh() {
        // Resetting to page 1 makes onNext clear dataList before adding the fresh results.
        pageNum = 1;
        loadFavoriteList();
    }

    private void loadNextPage() {
        // Incremented before the request; onNext reverts it only when the payload is null.
        pageNum++;
        loadFavoriteList();
    }

    private void showLoadResult(int load_status) {
        // Skips all UI work once the fragment is no longer added, since the states and toasts
        // below need its context.
        if (!isAdded()) return;
        // Page 1 has no loaded items to keep, so it gets a full-page state; later pages keep the
        // loaded items on screen and report through a toast.
        if (pageNum == 1) {
            showEmptyState(load_status);
        } else {
            if (load_status == PageStateControl.STATE_EMPTY) {
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.no_more_data));
            } else if (load_status == PageStateControl.STATE_NO_NET) {
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.net_work_msg));
            } else if (load_status == PageStateControl.STATE_ERROR) {
                ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.data_load_failed));
            }
        }
    }

    private void showEmptyState(int state) {
        // Does nothing unless both the page state control and its empty view exist.
        if ((getPageStateControl() != null) && (getPageStateControl().getEmptyView() != null)) {
            setPageState(state);
            QtsEmptyView emptyView = getPageStateControl().getEmptyView();
            // The cast requires the empty view to sit inside a FrameLayout: the state page's
            // scroll view (flContent), which the state page adds to the flRoot passed to
            // setPageStateView.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Scales the top offset with screen width: on a screen 1080 pixels wide, 1080 * 128 /
            // 375 gives 368 pixels after integer division.
            layoutParams.topMargin = ScreenUtil2.getScreenWidth(getActivity()) * 128 / 375;
            EmptyViewHelper emptyViewHelper = new EmptyViewHelper();
            emptyViewHelper.transformNewStyle(emptyView);
            // Empty and error results share one look, whose button leads away to the main screen.
            if (state == PageStateControl.STATE_EMPTY || state == PageStateControl.STATE_ERROR) {
                emptyView.setImage(R.drawable.img_empty_no_data);
                emptyView.setTitle("用兼职填满空空荡荡的世界吧！");
                emptyView.showButton(true);
                emptyView.setButtonText("去兼职");
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            Bundle bundle = new Bundle();
                            // Opens the main route with index 0 and tabIndex 0, then posts an
                            // IntPair(1, 1) event on the shared bus.
                            bundle.putInt("index", 0);
                            bundle.putInt("tabIndex", 0);
                            NavigationBuilderImpl.newInstance("/main/mainfragment")
                                    .withBundle(bundle)
                                    .navigation(getActivity());
                            EventBus2.getInstance().post(new IntPair(1, 1));
                            getActivity().isFinishing();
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
                        // Hides the state page, shows the spinner and reloads from page 1.
                        setPageState(PageStateControl.STATE_NONE);
                        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                        refresh();
                    }
                });
            }
        }
    }

    private void deleteFavorite(DialogInterface dialog, String collectId) {
        // Guards direct calls; the dialog callbacks already check the id before calling.
        if (TextUtils.isEmpty(collectId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("partJobFavoriteId", collectId);
        ApiFactory.create(JobApi.class)
                .requestFavoriteDelete(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showCustomizeToast(getContext(), getContext().getResources().getString(R.string.connect_server_fail_retry));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> response) {
                        // After a successful delete the whole list reloads from page 1 instead of
                        // removing the single item locally.
                        ToastUtil2.showCustomizeToast(getContext(), "删除成功");
                        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                        refresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // The dialog closes as soon as the request starts, not when it finishes; the outcome is
        // reported only by toast.
        dialog.dismiss();
    }
}
