/*
 * Shows the user's favorited internship postings in a paged, swipe-to-refresh list, opens a
 * posting's detail on tap, and deletes a favorite after a confirm dialog on long press.
 * requestPracticeList fetches page `page` of `pageSize` items: refresh resets to page 1 and
 * replaces the list, while loadMore appends the next page. Only entries that carry a practice are
 * kept, and dataList is kept index-aligned with the adapter's items so that click positions map
 * back to favorites. Exposure tracking shares viewDataMap with the adapter: scroll-state changes
 * and reShow trigger a check in the handler, and hideView clears the shown flags so items report
 * again. Visibility callbacks and onResume decide when to reload and when only to recheck
 * exposure.
 */
package com.obdatix.customer.jobs.job.ui;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.CollectionInternsAdapter;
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
import api.jobdetail.JobApi;
import app.jobs.dialog.CommonDialog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 我的收藏
 */

public class CollectionInternsFragment extends BaseFragment {
    public final static String TAG8 = CollectionInternsFragment.class.getSimpleName();

    public View rootView;
    public Context hostContext;
    public TitanRecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public CollectionInternsAdapter adapter;
    /**
     * One-based page number sent as pageNum. refresh sets it to 1, loadMore increments it before
     * requesting, and the has-more check multiplies it by pageSize.
     */
    public int page = 1;
    public int pageSize = 50;
    /**
     * Parallel to the adapter's items: index i holds the favorite whose practice is row i. Click,
     * long-press and delete index into it, so it must be replaced or appended in step with
     * adapter.setData and addDataEnd.
     */
    public List<WorkCollectBean> dataList;

    /**
     * Position ids attached to click events here and handed to the adapter for its exposure
     * entries.
     */
    public TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1300L, 1002L);
    /**
     * A concurrent map, because it is handed to the adapter and iterated on the main thread, during
     * exposure checks and by hideView.
     */
    public Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();

    public final static int MSG_CHECK_EXPOSURE = 1000;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CHECK_EXPOSURE && viewDataMap != null && viewDataMap.size() > 0) {
                for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null){
                        continue;
                    }
                    ViewAndDataEntity viewAndDataEntity = entry.getValue();

                    boolean isVisibility = ViewUtil.isInRecyclerView(viewAndDataEntity.view, recyclerView);

                    // A null view ends the whole pass, not just this entry; entries after it wait
                    // for the next check.
                    if (viewAndDataEntity.view == null){
                        return;
                    }
                    Object tag = viewAndDataEntity.view.getTag();
                    if (tag == null && isVisibility && !viewAndDataEntity.isShow){
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    }else if (entry.getKey() != null &&
                            entry.getKey().equals(tag) && isVisibility && !viewAndDataEntity.isShow){
                        TrackEventUtil.statisticNewEventActionP(viewAndDataEntity.mPositionIdEntity, viewAndDataEntity.mPositionThi, viewAndDataEntity.jumpEntity);
                    }
                    viewAndDataEntity.isShow = isVisibility;
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null){
            // The view is inflated once and kept, so initView and its listeners run once per
            // fragment instance even if onCreateView is called again.
            rootView = inflater.inflate(R.layout.jobs_base_swip_list_layout, container, false);
            initView();
        }
        return rootView;
    }

    private void initView() {
        recyclerView = rootView.findViewById(R.id.base_list);
        dataList = new ArrayList<>();
        recyclerView.setOnItemLongClickListener((parent, view12, position, id) -> {
            // Positions past dataList, such as rows beyond the data, are not handled and return
            // false, so the long click is not consumed.
            if (dataList.size() <= position) {
                return false;
            }
            CommonDialog commonDialog = new CommonDialog(hostContext);
            commonDialog.setTitle("提示");
            commonDialog.setMsg("您确定要删除该条收藏吗？");
            commonDialog.show();
            // The first listener only closes the dialog; the second deletes the favorite at the
            // pressed position and then closes it.
            commonDialog.setClickListener((dialog, which) ->commonDialog.dismiss(), (dialog, which) -> {
                deleteCollect(dialog, position);
                commonDialog.dismiss();
            });
                return true;
        });
        recyclerView.setOnItemClickListener((parent, view1, position, id) -> {
            if (dataList.size() <= position) {
                return;
            }
            PracticesMode mode = dataList.get(position).getPractice();
            if (mode != null) {
                NavigationBuilderImpl.newInstance("/jobs/interdetail")
                        .withLong("practiceId", mode.getPracticeId())
                        .navigation(hostContext);
                JumpEntity jumpDetailEntity = new JumpEntity();
                jumpDetailEntity.businessId = mode.getPracticeId();
                jumpDetailEntity.businessType = 3;
                // Click events use a one-based position, so the first row reports 1.
                TrackEventUtil.statisticNewEventActionC(positionIdEntity, position + 1, jumpDetailEntity);
            }
        });
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), com.obdatix.common.R.color.green_v46));
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        recyclerView.setOnLoadMoreListener(this::loadMore);
        // Posted so the refresh indicator is set once the layout has been laid out. The first
        // request itself comes from onResume or setUserVisibleHint.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        // The adapter must exist before showNetErrorView and showEmptyCollectView below, because
        // both hand it their views.
        adapter = new CollectionInternsAdapter();
        adapter.setPositionIdEntity(positionIdEntity);
        adapter.setComputerMap(viewDataMap);
        recyclerView.addItemDecoration(new HorizontalDivider.Builder(getContext())
                .colorResId(R.color.qts_ui_border).size(1).build());
        recyclerView.setAdapter(adapter);

        showNetErrorView();
        showEmptyCollectView();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change (dragging, settling, idle) queues an exposure check.
                handler.sendEmptyMessage(MSG_CHECK_EXPOSURE);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void hideView() {
        // Marks every tracked item as unseen, on the main thread, so the next check reports visible
        // items again. Runs on each first-page load, in onPause, and when the fragment is hidden.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    for (Map.Entry<String, ViewAndDataEntity> entry : viewDataMap.entrySet()) {
                        ViewAndDataEntity viewAndDataEntity = entry.getValue();
                        viewAndDataEntity.isShow = false;
                    }
                }
            }
        }).subscribe();
    }

    /**
     * Sends the favorite id of dataList[index]. The dialog is closed at once, whatever the result;
     * on success the list reloads from page 1, so the deleted row disappears and paging starts
     * over.
     */
    private void deleteCollect(DialogInterface dialog, int index) {
        Map<String, String> params = new HashMap<>();
        params.put("partJobFavoriteId", dataList.get(index).getPartJobFavoriteId() + "");
        ApiFactory.create(JobApi.class).requestFavoriteDelete(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(this.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(getContext()) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil2.showCustomizeToast(hostContext, hostContext.getResources().getString(R.string.connect_server_fail_retry));
                    }

                    @Override
                    public void onNext(BaseResponse<Object> baseResponse) {
                        if (isAdded() && hostContext != null) {
                            ToastUtil2.showCustomizeToast(hostContext, "删除成功");
                        }
                        // The indicator is shown before refresh so it is visible for the whole
                        // reload.
                        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
                        refresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        dialog.dismiss();
    }


    /**
     * Single entry point for loading: refresh, loadMore and the retry button all go through it,
     * and the retry button reloads whatever page is current.
     */
    private void initData() {
        requestPracticeList();
    }


    private void loadMore() {
        page++;
        initData();
    }


    /**
     * 请求收藏实习列表
     */
    private void requestPracticeList() {
        // Both values are sent as strings, with pageSize fixed at 50.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        ApiFactory.create(JobApi.class)
                .requestFavoritePracticeList(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .compose(this.bindToLifecycle()).doOnSubscribe(
                disposable ->
                        swipeRefreshLayout.post(() -> {
                            // Runs when the request is subscribed, posted to the UI queue. The
                            // check avoids restarting an indicator that refresh or deleteCollect
                            // already turned on.
                            if (!swipeRefreshLayout.isRefreshing()) {
                                swipeRefreshLayout.setRefreshing(true);
                            }
                        })
        ).subscribe(new BaseObserver<BaseResponse<WCollectListBean>>(getContext()) {
            @Override
            public void onNext(BaseResponse<WCollectListBean> response) {
                // A response with no data shows the empty view on any page, replacing rows that
                // are already loaded.
                if (response.getData() == null) {
                    if (isAdded()) {
                        adapter.setData(new ArrayList<>());
                        adapter.showEmptyView();
                    }
                    return;
                }
                if (ListUtils.isEmpty(response.getData().getPartJobFavorites())) {
                    if (isAdded()) {
                        // An empty page 1 means there are no favorites, so the empty view is
                        // shown. An empty later page only shows the no-more-data toast and keeps
                        // the rows already loaded.
                        if (page == 1) {
                            adapter.setData(new ArrayList<>());
                            adapter.showEmptyView();
                        } else {
                            ToastUtil2.showCustomizeToast(hostContext, hostContext.getResources().getString(R.string.no_more_data));
                        }
                    }

                } else {
                    // Favorites without a practice are dropped from both lists, so a page can add
                    // fewer than pageSize rows.
                    List<PracticesMode> list = new ArrayList<>();
                    List<WorkCollectBean> beans = new ArrayList<>();
                    for (WorkCollectBean bean : response.getData().getPartJobFavorites()) {
                        if (bean.getPractice() != null) {
                            list.add(bean.getPractice());
                            beans.add(bean);
                        }
                    }
                    if (page == 1) {
                        // A first page replaces everything, so the exposure flags are cleared
                        // first and the new rows report again.
                        hideView();
                        dataList = beans;
                        adapter.setData(list);
                    } else {
                        dataList.addAll(beans);
                        adapter.addDataEnd(list);
                    }
                    //判断是否还有新数据
                    if (response.getData().getTotalCount() > pageSize * page) {
                        // More pages exist while totalCount exceeds the rows requested so far. For
                        // example, with total 120 and pageSize 50, page 2 gives 120 > 100, so
                        // there are more; page 3 gives 120 > 150, so there are none.
                        adapter.setHasMore(true);
                    } else {
                        adapter.setHasMore(false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // onComplete does not run after an error, so the spinner is stopped here too.
                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
            }

            @Override
            public void onComplete() {
                // After a successful load the indicator is stopped, and reShow then triggers an
                // exposure check for the newly bound rows.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                reShow();
            }

            @Override
            public void onBusinessError(BusinessException e) {
                // Code 4008 is shown as an empty list, and unlike other errors this happens even
                // while the fragment is not visible.
                if (e.getCode() == 4008) {
                    adapter.setData(new ArrayList<>());
                    adapter.showEmptyView();
                } else {
                    // The default error handling runs only while the fragment is visible to the
                    // user.
                    if (getUserVisibleHint()) {
                        super.onBusinessError(e);
                    }
                }
            }

            @Override
            public void onServerError(Throwable e) {
                // Server and other errors show their default handling only while the fragment is
                // visible, so a background page stays silent.
                if (getUserVisibleHint()) {
                    super.onServerError(e);
                }
            }

            @Override
            public void onOtherError(Throwable e) {
                if (getUserVisibleHint()) {
                    super.onOtherError(e);
                }
            }

            @Override
            public void onBadNetError(Throwable e) {
                if (getUserVisibleHint()) {
                    super.onBadNetError(e);
                }
                // The bad-network view replaces the list whenever the fragment is attached; its
                // retry button calls initData for the current page.
                if (isAdded()) {
                    adapter.showBadNetView();
                }
            }
        });
    }

    /**
     * Resets paging and reloads. Page 1 results replace dataList and the adapter data rather than
     * appending to them.
     */
    private void refresh() {
        page = 1;
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is cached for dialogs and toasts. It is set again in onStart, so the
        // field is filled before either is used.
        hostContext = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on return only when the fragment is the visible page, so background pages do not
        // request.
        if (getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null) {
                String TAG = "setUserVisibleHint=" + isVisibleToUser;
                if (adapter.getData() != null && adapter.getData().size() > 0){
                    reShow();
                }else {
                    refresh();
                }
            }
        } else {
            hideView();
        }
    }

    /**
     * Nudges the list one pixel up with a smooth scroll, which changes the scroll state and so
     * queues an exposure check without a reload. It is skipped while the refresh indicator is
     * showing.
     */
    public void reShow() {
        if (adapter != null){
            if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing()) {
                if (recyclerView != null && !swipeRefreshLayout.isRefreshing()) {
                    recyclerView.smoothScrollBy(0, -1);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        hostContext = getActivity();
    }

    private void showNetErrorView() {
        // The list is passed as parent only for layout parameters; the view is not attached here
        // but handed to the adapter.
        View mErrorEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView tvNullData = mErrorEmptyView.findViewById(R.id.nulldata);
        TextView tryLoading = mErrorEmptyView.findViewById(R.id.add_button);
        ImageView nullDataImg = mErrorEmptyView.findViewById(R.id.null_data_img);
        tryLoading.setText("重新加载");
        tvNullData.setText(R.string.net_work_msg);
        nullDataImg.setImageResource(R.drawable.no_connect_img);
        tryLoading.setOnClickListener(v -> initData());
        adapter.setBadNetView(mErrorEmptyView);
    }

    private void showEmptyCollectView() {
        View mErrorEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.universal_default_view, recyclerView, false);
        TextView tvNullData = mErrorEmptyView.findViewById(R.id.nulldata);
        TextView tryLoading = mErrorEmptyView.findViewById(R.id.add_button);
        ImageView nullDataImg = mErrorEmptyView.findViewById(R.id.null_data_img);
        // The empty-favorites view has no action, so its button is hidden.
        tryLoading.setVisibility(View.GONE);
        tvNullData.setText("还没有收藏...");
        nullDataImg.setImageResource(R.drawable.no_collect);
        adapter.setEmptyView(mErrorEmptyView);
    }
}
