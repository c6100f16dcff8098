/*
 * Shows the user's favorited jobs as a paged list in a swipe-to-refresh RecyclerView, where a tap
 * opens a job and a long press can delete a favorite. requestData fetches page pageNum, copies
 * each favorite's job into workList along with the favorite id, and makes the adapter show the
 * rows, an empty view or a bad-network view. refresh goes back to page 1, and loadMore moves to
 * the next page. Resume and visibility callbacks choose between reloading and a plain exposure
 * rescan. viewDataMap is handed to the adapter, and scroll-state changes post a message whose
 * handler sends one tracking event for each item that has newly become visible.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkBean;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.CollectJobAdapter;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WorkCollectBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;
import com.obdatix.mobile.qtsui.recycler.divider.HorizontalDivider;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.ViewUtil;
import app.jobs.dialog.CommonDialog;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import api.jobdetail.JobApi;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionJobsFragment extends BaseFragment {
    // 扫描视图标记
    public static final int SCROLL_CHECK_WHAT = 1000;
    public static final String TAG9 = CollectionJobsFragment.class.getSimpleName();

    public View rootView;
    public TitanRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Page to request, counted from 1; refresh resets it to 1 and loadMore increments it before
     * requesting.
     */
    public int pageNum = 1;
    public int pageSize = 50;
    /**
     * The adapter is bound to this list object, so clearing it and adding to it, followed by
     * setData, is what the adapter shows.
     */
    public List<WorkBean> workList = new ArrayList<>();
    public CollectJobAdapter collectJobAdapter;
    public Context hostActivity;
    /**
     * Position ids passed to the click tracking event, which reports item positions counted from
     * 1.
     */
    public TrackPositionIdEntity trackPositionId = new TrackPositionIdEntity(1300L, 1001L);
    //记录列表曝光
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment, so scans run there.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SCROLL_CHECK_WHAT) {
                //循环遍历所有曝光列表的数据
                if (viewDataMap == null || viewDataMap.size() <= 0) {
                    return;
                }
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    ViewAndDataEntity viewAndDataEntity = entry.getValue();
                    // Visibility is checked against this fragment's RecyclerView each time a scan
                    // runs.
                    boolean isVisibility = ViewUtil.isInRecyclerView(viewAndDataEntity.view, recyclerView);
                    View view = viewAndDataEntity.view;
                    if (view == null) {
                        return;
                    }
                    Object tag = view.getTag();
                    // An event is sent only for an item that is inside the list now and was not
                    // marked shown. A tagged view must carry a tag equal to the entry's key, so a
                    // recycled view bound to another item does not report for the old entry. For
                    // example, key "a" with tag "b" sends nothing.
                    if (tag == null && isVisibility && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    } else if (entry.getKey() != null && (entry.getKey().equals(tag)) && isVisibility && !viewAndDataEntity.isShow) {
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    }
                    // Storing the current visibility lets an item that scrolls off and back on
                    // report again.
                    viewAndDataEntity.isShow = isVisibility;
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for dialogs, toasts and navigation, which all run after attachment.
        hostActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept and reused when the view is recreated, so initView and its
        // listeners run once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jobs_base_swip_list_layout, container, false);
            initView();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the shown flags so that coming back to this page reports on-screen items again.
        hideView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 only while the fragment is flagged visible to the user.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    /**
     * Scrolling by one pixel fires onScrollStateChanged and so reruns the exposure scan without
     * reloading data; this is skipped while a refresh spinner is showing.
     */
    public void reShow() {
        if (collectJobAdapter != null && refreshLayout != null
                && !refreshLayout.isRefreshing()) {
            //重新扫描下
            if (recyclerView != null && !refreshLayout.isRefreshing()) {
                recyclerView.smoothScrollBy(0, -1);
            }
        }
    }

    /**
     * @param isVisibleToUser 当isVisibleToUser=true时，页面显示（并不代表页面可见，因为有可能被其他fragment覆盖）
     *                        当isVisibleToUser=false时，页面消失
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If rows are already loaded, it only rescans exposure; an empty adapter triggers a page-1
        // load. Before initView creates the adapter, nothing happens.
        if (isVisibleToUser) {
            String aa = "setUserVisibleHint=" + isVisibleToUser;
            if (collectJobAdapter != null) {
                if (collectJobAdapter.getData() != null && collectJobAdapter.getData().size() > 0) {
                    reShow();
                } else {
                    refresh();
                }
            }
        } else {
            hideView();
        }
    }

    /**
     * 标记recyclerview一屏幕的positon 对应的view不曝光
     */
    private void hideView() {
        // Clearing isShow makes every item still on screen report exposure again at the next scan.
        // This runs on the calling thread, the same main thread as the scan. ConcurrentHashMap
        // iteration does not throw if the map changes meanwhile.
        Observable.create((ObservableOnSubscribe<String>) e -> {
            if (viewDataMap == null || viewDataMap.size() <= 0) {
                return;
            }
            for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                ViewAndDataEntity viewAndDataEntity = entry.getValue();
                viewAndDataEntity.isShow = false;
            }
        }).subscribeOn(Schedulers.trampoline()).subscribe();

    }

    /**
     * Shared entry point for the retry button, refresh and loadMore.
     */
    private void initData() {
        requestData();
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.base_list);
        // Positions not below getAdapterItemCount() are ignored and the long press is not
        // consumed. The dialog's confirm button deletes the favorite at this position, and the
        // cancel button only dismisses the dialog.
        recyclerView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (collectJobAdapter.getAdapterItemCount() <= position) {
                return false;
            }
            CommonDialog commonDialog = new CommonDialog(hostActivity);
            commonDialog.setTitle("提示");
            commonDialog.setMsg("您确定要删除该条收藏吗？");
            commonDialog.show();
            commonDialog.setClickListener((dialog, which) -> commonDialog.dismiss(), (dialog, which) -> deleteFavorite(commonDialog, position));
            return true;
        });
        recyclerView.setOnItemClickListener((parent, view, position, id) -> {
            if (collectJobAdapter.getAdapterItemCount() <= position) {
                return;
            }
            WorkBean workBean = collectJobAdapter.getItem(position);
            if (workBean == null) return;
            // Opens the job detail by partJobId, then sends a click event with the position
            // counted from 1, business type 1 and the job's distance.
            NavigationBuilderImpl.newInstance("/jobs/workdetail").withLong("partJobId", workBean.getPartJobId()).navigation(hostActivity);
            /***********埋点代码开始********************/
            JumpEntity jump = new JumpEntity();
            jump.businessId = workBean.getPartJobId();
            jump.businessType = 1;
            jump.distance = workBean.getDistance();
            TrackEventUtil.statisticNewEventActionC(trackPositionId, position + 1, jump);
        });

        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.obdatix.common.R.color.green_v46));
        refreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        // Posted so it runs once the layout is attached; initView itself requests no data, because
        // the first load comes from onResume or setUserVisibleHint.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));

        collectJobAdapter = new CollectJobAdapter();
        collectJobAdapter.setData(workList);
        // Gives the adapter the same exposure map that the scan iterates.
        collectJobAdapter.setComputerMap(viewDataMap);
        recyclerView.addItemDecoration(new HorizontalDivider.Builder(getContext())
                .colorResId(R.color.qts_ui_border).size(1).build());
        recyclerView.setAdapter(collectJobAdapter);

        // Both placeholder views are registered before any data arrives; requestData later decides
        // which one the adapter shows.
        showBadNetView2();
        showEmptyCollectView();

        // 滚动时检查列表曝光
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll-state change, whether dragging, settling or idle, queues one
                // exposure scan.
                handler.sendEmptyMessage(SCROLL_CHECK_WHAT);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void showBadNetView2() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView nulldata = view.findViewById(R.id.nulldata);
        TextView addButton = view.findViewById(R.id.add_button);
        ImageView nullDatImg = view.findViewById(R.id.null_data_img);
        addButton.setText("重新加载");
        nulldata.setText(R.string.net_work_msg);
        nullDatImg.setImageResource(R.drawable.no_connect_img);
        // Retry reloads the current pageNum rather than forcing page 1.
        addButton.setOnClickListener(v -> initData());
        collectJobAdapter.setBadNetView(view);
    }

    private void showEmptyCollectView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView nulldata = view.findViewById(R.id.nulldata);
        TextView addButton = view.findViewById(R.id.add_button);
        ImageView nullDatImg = view.findViewById(R.id.null_data_img);
        addButton.setVisibility(View.GONE);
        nulldata.setText("还没有收藏...");
        nullDatImg.setImageResource(R.drawable.no_collect);
        collectJobAdapter.setEmptyView(view);
    }

    private void loadMore() {
        // The page number advances before the request, and requestData captures the new value.
        pageNum = pageNum + 1;
        initData();
    }

    private void refresh() {
        pageNum = 1;
        initData();
    }

    /**
     * Sends the favorite id of the item at clickPosition. On success it shows a toast and reloads
     * page 1 with the spinner on; on failure it shows a retry toast. The dialog is dismissed right
     * after subscribing, without waiting for the result, and bindToLifecycle ties the request to
     * the fragment's lifecycle.
     */
    private void deleteFavorite(DialogInterface clickDialog, int clickPosition) {
        Map<String, String> map = new HashMap<String, String>();
        // The item is read before the request is sent, so clickPosition must still be within the
        // adapter's data.
        map.put("partJobFavoriteId", String.valueOf(collectJobAdapter.getItem(clickPosition).getPartJobFavoriteId()));
        ApiFactory.create(JobApi.class)
                .requestFavoriteDelete(map)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(this.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getContext()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showCustomizeToast(hostActivity, hostActivity.getResources().getString(R.string.connect_server_fail_retry));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> value) {
                        ToastUtil2.showCustomizeToast(hostActivity, "删除成功");
                        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
                        refresh();
                    }
                });
        clickDialog.dismiss();
    }

    private void requestData() {
        // Captured so the callbacks compare against the page this request asked for, even if
        // pageNum changes before the response arrives.
        final int requestPage = pageNum;
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageNum", String.valueOf(requestPage));
        map.put("pageSize", String.valueOf(pageSize));
        ApiFactory.create(JobApi.class)
                .requestFavoriteJobList(map)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(this.bindToLifecycle())
                .doOnSubscribe(disposable -> refreshLayout.post(() -> {
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                    }
                }))
                .subscribe(new BaseObserver<BaseResponse<WCollectListBean>>(getContext()) {
                    @Override
                    public void onComplete() {
                        // When the stream completes, the spinner is turned off and exposure is
                        // rescanned for the rows now shown.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        reShow();
                    }

                    @Override
                    public void onNext(BaseResponse<WCollectListBean> value) {
                        // A response with no data shows the empty view whatever page was
                        // requested.
                        if (value.getData() == null) {
                            if (isAdded()) {
                                workList.clear();
                                collectJobAdapter.setData(workList);
                                collectJobAdapter.showEmptyView();
                            }
                            return;
                        }
                        if (ListUtils.isEmpty(value.getData().getPartJobFavorites())) {
                            if (isAdded()) {
                                // An empty first page shows the empty view. An empty later page
                                // keeps the existing rows and shows a "no more data" toast.
                                if (requestPage == 1) {
                                    workList.clear();
                                    collectJobAdapter.setData(workList);
                                    collectJobAdapter.showEmptyView();
                                } else {
                                    ToastUtil2.showCustomizeToast(hostActivity, hostActivity.getResources().getString(R.string.no_more_data));
                                }
                            }
                            return;
                        }
                        // Page 1 replaces the list, and hideView resets the shown flags so the new
                        // rows report exposure afresh.
                        if (requestPage == 1) {
                            workList.clear();
                            hideView(); //刷新列表 擦屁股操作
                        }
                        WorkBean work;
                        for (WorkCollectBean workCollectBean : value.getData().getPartJobFavorites()) {
                            work = workCollectBean.getPartJob();
                            // Each favorite wraps a job; copying the favorite id onto the job lets
                            // deleteFavorite read it from the adapter item.
                            work.setPartJobFavoriteId(workCollectBean.getPartJobFavoriteId());
                            workList.add(work);
                        }
                        // Rebinding shows the rows again after an empty or bad-net state.
                        collectJobAdapter.setData(workList);

                        // With totalCount 120 and pageSize 50, page 2 gives 120 > 100, so there is
                        // more to load; page 3 gives 120 > 150, which is false, so there is no
                        // more.
                        if (value.getData().getTotalCount() > pageSize * requestPage) {
                            collectJobAdapter.setHasMore(true);
                        } else {
                            collectJobAdapter.setHasMore(false);
                        }

                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        // The bad-network view is shown only while the fragment is still added.
                        if (isAdded()) {
                            collectJobAdapter.showBadNetView();
                        }
                    }

                    @Override
                    public void onBusinessError(BusinessException e) {
                        // Code 4008 binds a new empty list and shows the empty view. Other
                        // business errors go to the default handling only while the fragment is
                        // not flagged visible.
                        if (e.getCode() == 4008) {
                            collectJobAdapter.setData(new ArrayList<>());
                            collectJobAdapter.showEmptyView();
                        } else if (!getUserVisibleHint()) {
                            super.onBusinessError(e);
                        }
                    }
                });
    }
}
