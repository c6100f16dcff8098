/*
 * Shows a paged list of part-time jobs with header icons, a banner-fed tag list, a sticky filter
 * bar and injected promotional rows, and reports item exposures as they scroll into view. loadData
 * builds comma-joined filter strings and then calls requestWorkList, which fetches one page. On
 * page 1 the list is replaced; later pages append to it. The header-icon response on an unfiltered
 * page 1 also triggers loadInitData, which fills the filter bar and binds its listeners. After
 * each page, rows of objectType 3, 4/5 and 6 are inserted at fixed indexes before workList goes to
 * the adapter, and every reload path sets pageNum, needReloadFromStart and the filter fields
 * before calling loadData.
 */
package com.obdatix.customer.jobs.job.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.component.FilterView;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.component.pullrefresh.SmoothListView;
import com.obdatix.common.constant.RefreshConstant;
import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.http.HttpResponseTransformer;
import com.obdatix.common.route.entity.JumpEntity;
import app.util.ActivityUtil;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import com.obdatix.common.util.SPUtil;
import app.util.ScreenUtil;
import app.util.TrackEventUtil;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.ViewUtil;
import app.util.FileUtil2;
import com.obdatix.customer.jobs.R;
import app.velreno.api.FamousListService;
import app.job.adapter.WorkListAdapter;
import job.confirm.popup.FilterHeader;
import job.confirm.popup.ChannelTagHeader;
import job.confirm.popup.DividerHeader;
import api.jobdetail.JobApi;
import com.obdatix.disciplehttp.ServiceFactory;
import com.obdatix.disciplehttp.response.BaseResponse;
import app.http.error.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.Remark;
import com.obdatix.lib.base.BaseFragment;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.obdatix.msgBus.domain.JobListRefreshEvent;
import com.obdatix.msgBus.domain.JobListStateEvent;
import app.eventbus.EventBus2;
import com.quanovan.qtracker.entity.EventEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Created through newInstance; the view hierarchy, adapter and loaded list are built once in
 * onCreateView and then reused, and later loads only change fields and the adapter's list.
 */
public class PartJobListFragment extends BaseFragment {
    public static final String TAG = PartJobListFragment.class.getSimpleName();
    /**
     * Kept across onCreateView calls so headers, adapter and data survive view re-creation;
     * onCreateView detaches it from any old parent before returning it.
     */
    private View rootView;//rootView不能多次加载
    /**
     * Category filter set from the category picker; requestWorkList leaves out classId or
     * classLevel when it is 0, and resetFilters sets classLevel to 1, so after a full refresh
     * classLevel=1 is still sent.
     */
    private int classId;
    private int classLevel;
    private String query;
    /**
     * Reused builders holding the comma-joined area ids and clearing forms; loadData empties and
     * refills both before each request, and requestWorkList reads them without a null check, so it
     * must only run after loadData has built them.
     */
    private StringBuilder areaIdsBuilder;
    private StringBuilder clearingFormsBuilder;

    private Context context;
    private LoadMoreSwipeRefreshLayout refreshLayout;
    private Disposable disposable;
    private SmoothListView listView;
    private QtsEmptyView emptyView;
    private ImageView goTopButton;
    private ObjectAnimator goTopAnimator;
    /**
     * Target state of the last go-top animation; animateGoTopButton compares against it to skip
     * repeated calls with the same value.
     */
    private boolean goTopShown;
    private View defaultView;
    private ChannelTagHeader headerView;
    private DividerHeader tagView;
    private FilterHeader filterHeader;
    private FilterView filterView;
    private FilterData filterData;
    /**
     * List child showing the in-list filter header, captured on the first scroll callback that
     * finds it; its top, converted to dp into scrollOffset, decides whether the floating
     * filterView is shown.
     */
    private View stickyView;
    private int scrollOffset;
    /**
     * True while the in-list filter header has reached or passed the top and the floating
     * filterView is visible; filter taps only scroll the list when this is false.
     */
    private boolean filterStuck = false;
    /**
     * Set by a tap on the in-list filter header so that once scrolling makes the filter stick,
     * onScroll opens the floating filterView at selectedFilterIndex and clears this flag.
     */
    private boolean showFilterOnScroll = false;
    private int selectedFilterIndex = -1;
    private JobApi jobService;
    /**
     * Public and static, so it is shared by every instance; onResume runs refreshAll when it is
     * true and then clears it.
     */
    public static boolean needRefreshOnResume = false;

    /**
     * splitWorkList fills normalWorkList and adWorkList from the server results, counting
     * objectType 2 as an ad; workList is what the adapter shows and also holds the inserted rows.
     */
    private List<WorkEntity> normalWorkList, adWorkList, workList = new ArrayList<>();//普通工作列表， 广告工作列表
    /**
     * adCount is the number of ads received since the last page-1 load, and loadedCount is the
     * number of server items since then, ads included but inserted rows excluded; both feed the
     * has-more check in requestWorkList.
     */
    private int adCount, loadedCount;

    private String workTime = "";
    private String jobType = "";

    /**
     * Filter values sent with each request; empty strings are left out, and tagId is also left out
     * when it is "0", so the "0" default and the "" set by resetFilters both send no tag.
     */
    private String sortRules = "";// sort标签，筛选数据方式
    private String sexRequire = "";
    private List<String> clearingFormList = new ArrayList<>();// 付薪方式
    private String tagId = "0"; // 标签


    /**
     * Values are area ids from the filter panel; loadData skips "0" values, and the filter
     * callback replaces the whole map.
     */
    private HashMap<Integer, String> selectedFilterMap = new HashMap<>();
    private WorkListAdapter workAdapter;
    /**
     * pageNum is 1-based and selects replace (1) or append (>1) in requestWorkList.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * True for reloads started from the category, sort or filter pickers; it stops loadData from
     * re-fetching filter data and makes requestWorkList jump the list to the filter bar once
     * results arrive.
     */
    private boolean needReloadFromStart = false;

    /**
     * Insert positions of the objectType 3, 4 and 5 rows. 0 means the row has not been inserted in
     * the current page-1 cycle; requestWorkList resets all three when page 1 arrives, so each row
     * goes in at most once per cycle.
     */
    private int positionType3Index = 0;
    private int positionType4Index = 0;
    private int positionType5Index = 0;
    /**
     * -1 means not yet known, 0 means incomplete or logged out, and 1 means the server reported
     * exactly "100"; while it is -1, addType4And5Items inserts nothing.
     */
    private int resumePerfection = -1;
    /**
     * Recomputed in initView from the screen height; onScrollSate compares the first visible
     * position against it.
     */
    private int screenItemCount = 12;//一个滚动声明位置，item总共的个数
    /**
     * Stays -1 until the first onVisibilityChanged call, which records the current global refresh
     * count as a baseline.
     */
    private int lastSeenRefreshCount = -1;//上次可见时的刷新计数
    /**
     * Set by event-bus messages and consumed in onVisibilityChanged, so refreshes requested while
     * hidden run when the fragment becomes visible again.
     */
    private boolean needRefreshOnVisible = false;
    private boolean needShowUpdateToast = false;

    /**
     * Handed to the channel header and the adapter, which add entries to it; exposure passes read
     * it, and hideView resets it.
     */
    private Map<String, ViewAndDataEntity> viewDataMap = new ConcurrentHashMap<>();
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that
     * constructs the fragment. Each MSG_REPORT_VISIBLE runs one exposure pass over viewDataMap.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REPORT_VISIBLE:
                    if (viewDataMap == null || viewDataMap.size() <= 0) {
                        return;
                    }
                    Iterator iter = viewDataMap.entrySet().iterator();
                    Map.Entry entry;
                    ViewAndDataEntity value;
                    while (iter.hasNext()) {
                        entry = (Map.Entry) iter.next();
                        // Entries with a null key or value are skipped rather than ending the
                        // pass.
                        if (entry == null || entry.getKey() == null || entry.getValue() == null) {
                            continue;
                        }
                        value = (ViewAndDataEntity) entry.getValue();
                        boolean isInView = ViewUtil.isInView(value.view, listView);
                        // An entry is reported only when it moves from not shown to in view, so a
                        // row that stays on screen through many scroll messages is reported once,
                        // e.g. false→true reports, true→true does not.
                        if (isInView && !value.isShow) {
                            TrackEventUtil.statisticNewEventActionP(value.mPositionIdEntity, value.mPositionThi, value.jumpEntity);
                        }
                        // The current state is stored on every pass, so a row that scrolls out
                        // (false) and back in is reported again.
                        value.isShow = isInView;
                    }
                    break;
            }
        }
    };
    /**
     * Posted after header icons load (300 ms later) and immediately by onScroll and reShow.
     */
    public static final int MSG_REPORT_VISIBLE = 1000;


    /**
     * Without network it shows the error view and returns before touching the builders or sending
     * any request.
     */
    private void loadData() {

        if (!NetworkUtils.isNetWork(context)) {
            hideLoading();
            showError();
            return;
        }

        if (areaIdsBuilder == null) {
            areaIdsBuilder = new StringBuilder();
        } else {
            areaIdsBuilder.delete(0, areaIdsBuilder.length());
        }

        // Joins every non-"0" area id in HashMap iteration order, e.g. values {"0","101","205"}
        // give "101,205" or "205,101".
        for (String ID : selectedFilterMap.values()) {
            if (!ID.equals("0")) {//这里是取具体的城市或区域
                areaIdsBuilder.append(ID).append(",");
            }
        }
        // The length check guards deleteCharAt against lastIndexOf returning -1 when nothing was
        // appended.
        if (areaIdsBuilder.length() > 0) {
            areaIdsBuilder.deleteCharAt(areaIdsBuilder.lastIndexOf(","));
        }

        if (clearingFormsBuilder == null) {
            clearingFormsBuilder = new StringBuilder();
        } else {
            clearingFormsBuilder.delete(0, clearingFormsBuilder.length());
        }
        if (clearingFormList.size() > 0) {
            for (int i = 0; i < clearingFormList.size(); i++) {
                // Entries equal to "99" are left out, e.g. ["1","99","3"] becomes "1,3" after the
                // trailing comma is removed.
                if (!clearingFormList.get(i).equals("99")) {
                    clearingFormsBuilder.append(clearingFormList.get(i)).append(",");
                }
            }
        }
        if (clearingFormsBuilder.length() > 0) {
            clearingFormsBuilder.deleteCharAt(clearingFormsBuilder.lastIndexOf(","));//去掉最后一个逗号
        }
        // The work-list request and the header-icon request below are both asynchronous and run
        // side by side; neither waits for the other.
        requestWorkList();
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        jobService.partJobListIcon(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body)
                .subscribe(new BaseObserver<BaseResponse<ArrayList<JumpEntity>>>(getContext()) {
                    // onComplete runs after onNext has read needShowUpdateToast, so clearing it
                    // here limits the update toast to one showing per refresh started from the
                    // objectType 6 row.
                    @Override
                    public void onComplete() {
                        hideLoading();
                        needShowUpdateToast = false;
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<JumpEntity>> response) {
                        if (response != null && !ListUtils.isEmpty(response.getData())) {
                            onHeadIconsLoaded(response.getData());
                        }
                        // Filter data is re-fetched only on a page-1 load not started by a picker,
                        // such as the first load, pull-to-refresh or refreshAll; it is posted to
                        // the list view's message queue rather than run inline.
                        if (pageNum == 1  && !needReloadFromStart) {//下拉的时候重新获取筛选列表
                            listView.post(() -> {
                                loadInitData();
                            });
                        }
                        if (needShowUpdateToast) {
                            ToastUtil2.showShortStr("已为您更新了岗位内容");
                        }
                    }
                });

    }

    /**
     * Reads the builders filled by loadData and the filter fields; empty, zero or "0" filters are
     * left out, while pageNum, pageSize and the stored location are always sent.
     */
    private void requestWorkList() {
        Map<String, String> request = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            request.put("sortRules", sortRules);
        }
        if (!TextUtils.isEmpty(areaIdsBuilder.toString())) {
            request.put("areaIds", areaIdsBuilder.toString());
        }

        if (classId != 0) {
            //传二级分类的id
            request.put("classId", classId + "");
        }
        if (classLevel != 0) {
            request.put("classLevel", String.valueOf(classLevel));
        }
        if (!TextUtils.isEmpty(query)) {
            request.put("query", query);
        }
        request.put("pageNum", pageNum + "");
        request.put("pageSize", pageSize + "");
        if (!StringUtil2.isEmpty(sexRequire)) {
            request.put("sexRequire", sexRequire);
        }
        if (!StringUtil2.isEmpty(clearingFormsBuilder.toString())) {
            request.put("clearingForms", clearingFormsBuilder.toString());
        }
        if (!StringUtil2.isEmpty(tagId) && !tagId.equals("0")) {
            request.put("tagId", tagId);
        }
        request.put("longitude", SPUtil.getLongitude(context) + "");
        request.put("latitude", SPUtil.getLatitude(context) + "");
        if (!TextUtils.isEmpty(workTime)) {
            request.put("workTime", workTime);
        }
        // The loading state is shown when the subscription starts, before any response.
        ServiceFactory.create(JobApi.class).getPartJobList(request).compose(new HttpResponseTransformer<BaseResponse<WorkListEntity>>(context)).compose(this.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoadingState();
            }
        }).subscribe(new ToastObserver<BaseResponse<WorkListEntity>>(context) {
            @Override
            public void onComplete() {
                hideLoading();
                // The pull spinner is stopped 100 ms later through a posted check, while the
                // load-more state is cleared immediately.
                refreshLayout.postDelayed(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                }, 100);
                if (refreshLayout.isLoading()) {
                    refreshLayout.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures always toast, but the error view is only shown while the fragment is
                // still added.
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                if (isAdded()) {
                    showError();
                }
            }

            @Override
            public void onNext(BaseResponse<WorkListEntity> response) {
                // Results are dropped once the host activity is destroyed.
                if (ActivityUtil.assertISDestroyed(context)) return;
                if (response == null) {
                    ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.connect_server_fail_retry));
                    if (isAdded()) {
                        showError();
                    }
                    return;
                }
                if (response.getSuccess()) {
                    WorkListEntity workListEntity = response.getData();
                    // A null data block disables load-more and shows the empty view on any page.
                    if (workListEntity == null) {
                        refreshLayout.setPullLoadEnable(false);
                        if (isAdded()) {
                            showEmpty();
                        }
                        return;
                    }
                    // No results on page 1 shows the empty view; on a later page the list is kept
                    // and a no-more-data toast is shown instead.
                    if (workListEntity.getResults() == null || workListEntity.getResults().size() == 0) {
                        refreshLayout.setPullLoadEnable(false);
                        if (pageNum == 1) {
                            if (isAdded()) {
                                showEmpty();
                            }
                        } else {
                            ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
                        }
                        return;
                    }

                    // Splitting runs before the page-1 reset so adCount already includes this page
                    // when the has-more check runs.
                    splitWorkList(workListEntity.getResults());
                    // A page-1 response resets the counters and insert positions and replaces
                    // workList with the server list itself; later pages append to it.
                    if (pageNum == 1) {
                        loadedCount = 0;
                        positionType3Index = 0;
                        positionType4Index = 0;
                        positionType5Index = 0;
                        workList = workListEntity.getResults();
                    } else {
                        workList.addAll(workListEntity.getResults());
                    }
                    // Example: totalCount 45 with a first page of 20 items including 2 ads gives 0
                    // + 20 - 2 = 18 < 45, so load-more is enabled; a second page of 20 with 1 more
                    // ad gives 20 + 20 - 3 = 37 < 45.
                    if (workListEntity.getTotalCount() > loadedCount + workListEntity.getResults().size() - adCount) {
                        refreshLayout.setPullLoadEnable(true);
                    } else {
                        refreshLayout.setPullLoadEnable(false);
                    }

                    // Ads are counted here too, while adCount stays cumulative, as traced above.
                    loadedCount += workListEntity.getResults().size();

                    if (ListUtils.isEmpty(workList)) {
                        showEmpty();
                    } else {
                        // Order matters: the type 3 row goes in first, so the indexes used by the
                        // later inserts already count it.
                        showListState();
                        addPositionType3Item();
                        addType4And5Items();
                        addType6Item();
                        workAdapter.setmList(workList);
                    }

                    // Treats the last list header as the filter header, whose position depends on
                    // how many headers were added.
                    filterPosition = listView.getHeaderViewsCount() - 1;
                    // Picker-driven reloads put the filter bar at the top of the list and hide the
                    // go-top button.
                    if (needReloadFromStart) {
                        listView.setSelection(filterPosition);
                        animateGoTopButton(false);
                    }
                } else {
                    ToastUtil2.showCustomizeToast(context, response.getMsg() + "");
                    if (isAdded()) {
                        showError();
                    }
                }
            }
        });

    }

    /**
     * 在第 20 位插入刷新提示条目（objectType 6）
     */
    private void addType6Item() {
        // A list of exactly 20 gets the row appended at index 20; a longer list gets it at index
        // 20 unless one is already there. Later pages only append and later rows are inserted at
        // 35 or 47, so index 20 keeps the row and no second one is added. Example: page 1 with 20
        // items has a type 3 row inserted at 15 (size 21), then this row at 20 (size 22).
        if (!ListUtils.isEmpty(workList)) {
            if (workList.size() > 20) {
                if (workList.get(20).getObjectType() != 6) {
                    WorkEntity entity = new WorkEntity();
                    entity.setObjectType(6);
                    workList.add(20, entity);
                }
            } else if (workList.size() == 20) {
                WorkEntity entity = new WorkEntity();
                entity.setObjectType(6);
                workList.add(20, entity);
            }
        }
    }

    /**
     * Returns the list to an unfiltered first page. The scroll-to-top and spinner are posted to
     * the UI queue, while the state reset and both loads start immediately.
     */
    private void refreshAll() {
        refreshLayout.post(() -> {
            listView.requestFocusFromTouch();
            listView.setSelection(0);
            animateGoTopButton(false);
            refreshLayout.setRefreshing(true);
        });

        // Filters are reset before loadData, so the request carries no filter values.
        resetFilters();
        pageNum = 1;
        needReloadFromStart = false;
        filterStuck = false;
        loadData();
        loadBanner();
    }

    /**
     * Subscribes only once; a live subscription from an earlier onCreateView is kept.
     */
    private void subscribeEvents() {
        if (disposable == null || disposable.isDisposed()) {
            disposable = EventBus2.getInstance().toObservable(this, JobListRefreshEvent.class, JobListStateEvent.class).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object event) throws Exception {
                    // Events only set a flag; the refresh itself waits for onVisibilityChanged,
                    // and a JobListStateEvent marked silent is ignored.
                    if (event instanceof JobListRefreshEvent) {
                        needRefreshOnVisible = true;
                    } else if (event instanceof JobListStateEvent) {
                        if (!((JobListStateEvent) event).silent) {
                            needRefreshOnVisible = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Clears both filter widgets and every query field used by requestWorkList; refreshAll resets
     * needReloadFromStart and filterStuck itself.
     */
    private void resetFilters() {
        if (filterView != null) {
            filterView.resetAllStatus();
        }

        if (filterHeader != null) {
            filterHeader.getFilterView().resetAllStatus();
        }

        sortRules = "";
        selectedFilterMap.clear();
        classId = 0;
        classLevel = 1;
        sexRequire = "";
        pageNum = 1;
        clearingFormList.clear();
        tagId = "";
        workTime = "";
    }

    /**
     * The two lists are cleared only on page 1, so later pages accumulate and adCount is the ad
     * total since the last page-1 load, e.g. 2 ads on page 1 plus 1 on page 2 gives 3. Both lists
     * are created lazily.
     */
    private void splitWorkList(List<WorkEntity> dataList) {
        if (pageNum == 1) {
            if (adWorkList != null) {
                adWorkList.clear();
            }
            if (normalWorkList != null) {
                normalWorkList.clear();
            }
        }

        for (WorkEntity workEntity : dataList) {
            if (workEntity.getObjectType() == 2) {
                if (adWorkList == null) {
                    adWorkList = new ArrayList<>();
                }
                adWorkList.add(workEntity);
            } else {
                if (normalWorkList == null) {
                    normalWorkList = new ArrayList<>();
                }
                normalWorkList.add(workEntity);
            }
        }

        if (!ListUtils.isEmpty(adWorkList)) {
            adCount = adWorkList.size();
        } else {
            adCount = 0;
        }
    }

    /**
     * Only reached with a non-empty list, so the delayed exposure pass is not scheduled when no
     * icons come back.
     */
    private void onHeadIconsLoaded(ArrayList<JumpEntity> data) {
        SPUtil.setCityChange(context, false);
        hideLoading();
        if (data != null && data.size() > 0) {
            headerView.setHeadIcon(data);
        }
        handler.sendEmptyMessageDelayed(MSG_REPORT_VISIBLE, 300);
    }

    /**
     * Shows the list container with a spinner and hides the empty/error view; the spinner start is
     * posted so it runs after the layout is ready.
     */
    private void showLoadingState() {
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.post(() -> {
            refreshLayout.setRefreshing(true);
        });
        defaultView.setVisibility(View.GONE);
    }

    /**
     * The parameter is the target state: true scales the button from its current size to 1, and
     * false scales it to 0, over 200 ms.
     */
    private void animateGoTopButton(boolean showImmediately) {
        if (goTopShown == showImmediately) return;//防止多次执行相同的动画
        goTopShown = showImmediately;

        // A running animation is cancelled first, so only the newest target state is animated.
        if (goTopAnimator != null && goTopAnimator.isRunning()) {
            goTopAnimator.cancel();
        }

        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("scaleX", goTopShown ? 1f : 0f);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("scaleY", goTopShown ? 1f : 0f);
        goTopAnimator = ObjectAnimator.ofPropertyValuesHolder(goTopButton, x, y).setDuration(200);
        goTopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility is set at both ends: visible at start so growing is seen, and GONE at
                // the end only when hiding.
                goTopButton.setVisibility(showImmediately ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                goTopButton.setVisibility(View.VISIBLE);
            }
        });
        goTopAnimator.start();
    }

    /**
     * Replaces workList with a fresh empty list so the adapter shows nothing; the next page-1
     * response replaces it again.
     */
    private void showEmpty() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        refreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.have_no_work));
        emptyView.showButton(false);
        defaultView.setVisibility(View.VISIBLE);
        workList = new ArrayList<>();
        workAdapter.setmList(workList);
    }

    /**
     * Unlike showEmpty, the loaded list is kept, and the retry button is shown; tapping the empty
     * view (set in initView) reloads.
     */
    private void showError() {
        refreshLayout.post(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        });
        refreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.no_connect_img);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
    }

    private void showListState() {
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
    }

    /**
     * 刷新简历完善度并加载横幅
     */
    private void initRefresh() {
        checkResumePerfection();
        loadBanner();
    }

    /**
     * Logged-out users are treated as incomplete without a request; otherwise the server value
     * decides.
     */
    private void checkResumePerfection() {
        if (LoginUtil.isLogout(getActivity())) {
            resumePerfection = 0;
            return;
        }
        ServiceFactory.create(JobApi.class).getSimpleInfo(new HashMap<>())
                .compose(new HttpResponseTransformer<>(context))
                .compose(bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<SimpleInfoResp>(getContext()) {
                    @Override
                    public void onNext(SimpleInfoResp data) {
                        if (ActivityUtil.assertISDestroyed(context)) {
                            return;
                        }
                        if (data != null && !TextUtils.isEmpty(data.getResumePerfection())) {
                            // Only the exact string "100" counts as complete, e.g. "99" or "100.0"
                            // give 0.
                            int successResumePerfection = "100".equals(data.getResumePerfection()) ? 1 : 0;
                            // A change from 0 to 1 triggers refreshAll so the list is rebuilt with
                            // the type 5 row at 35 instead of the type 4 row; a change from -1 to
                            // 1 only stores the value.
                            if (resumePerfection == 0 && successResumePerfection == 1) {
                                resumePerfection = successResumePerfection;
                                refreshAll();
                            } else {
                                resumePerfection = successResumePerfection;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // If the stream completes without a usable value, -1 becomes 0, so the
                        // type 4 row is added on later pages.
                        if (resumePerfection < 0) {
                            resumePerfection = 0;
                        }
                    }
                });
    }

    /**
     * Fetches filter options and builds the filter panel.
     */
    private void loadInitData() {
        Map<String, String> request = new HashMap<>();
        ServiceFactory.create(JobApi.class).getPartJobInitList(request).compose(new HttpResponseTransformer<>(context))
                .compose(this.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<WorkListHeaderEntity>(context) {
                    @Override
                    public void onNext(WorkListHeaderEntity workListHeaderEntity) {
                        if (ActivityUtil.assertISDestroyed(context)) return;
                        SPUtil.setCityChange(context, false);
                        if (workListHeaderEntity == null) {
                            return;
                        }
                        //存储工作的分类
                        FileUtil2.SaveLocalWorkClass(context, workListHeaderEntity);
                        // The FilterData object is created once and refilled on every load.
                        if (filterData == null) {
                            filterData = new FilterData();
                        }
                        filterData.setCategory(workListHeaderEntity.getClassifications());
                        filterData.setAreas(workListHeaderEntity.getAreas());
                        filterData.setClearingForms(workListHeaderEntity.getClearingForms());
                        filterData.setSorts(workListHeaderEntity.getSortRules());
                        filterView.setFilterData(context, filterData);

                        // The floating filter stays hidden until onScroll finds the in-list filter
                        // stuck at the top.
                        filterView.setVisibility(View.GONE);
                        // Listeners are bound each time filter data arrives, not in initView.
                        bindFilterListeners();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    /**
     * A null or empty result leaves the adapter's existing tag list unchanged.
     */
    private void loadBanner() {
        Map<String, String> request = new HashMap<>();
        request.put("resourceType", "20");
        ServiceFactory.create(FamousListService.class).getFamousJobsBanner(request)
                .compose(new HttpResponseTransformer<>(context))
                .compose(this.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<JumpEntity>>(getContext()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(List<JumpEntity> jumpEntities) {
                        if (ActivityUtil.assertISDestroyed(context)) return;
                        if (jumpEntities != null && jumpEntities.size() > 0) {
                            workAdapter.setTagList(jumpEntities);
                        }
                    }
                });
    }

    /**
     * Posted so that it runs after any spinner start posted earlier, such as the one from
     * showLoadingState.
     */
    private void hideLoading() {
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    } // loading区域去除


    /**
     * Marks every tracked view as not shown, so the next exposure pass reports whatever is in view
     * again. This runs on the main thread, so it never overlaps an exposure pass; ConcurrentHashMap
     * iterators never throw ConcurrentModificationException while the map changes.
     */
    private void hideView() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                if (viewDataMap != null && viewDataMap.size() > 0) {
                    Iterator iterator = viewDataMap.entrySet().iterator();
                    Map.Entry entry;
                    while (iterator.hasNext()) {
                        entry = (Map.Entry) iterator.next();
                        ViewAndDataEntity value = (ViewAndDataEntity) entry.getValue();
                        value.isShow = false;
                    }
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Logged-out users go to login instead of the resume editor.
     */
    private void jumpToResume() {
        if (LoginUtil.isLogout(getActivity())) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity());
        } else {
            NavigationBuilderImpl.newInstance("/me/resume_step_one").navigation(context);
        }
    }

    /**
     * 初始化页面 适配器等
     */
    private void initView() {
        // Example: a 1920 px screen and 110 dp rows at density 3 (330 px) give 3840 / 330 = 11,
        // plus 1 = 12 rows.
        int halfSreenHeight = (ScreenUtil.getScreenHeight(context)) * 2;
        int itemHeight = ScreenUtil.dp2px(context, 110);
        screenItemCount = halfSreenHeight / itemHeight + 1;

        refreshLayout = (LoadMoreSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        listView = (SmoothListView) rootView.findViewById(R.id.listView);
        listView.setDivider(null);
        filterView = (FilterView) rootView.findViewById(R.id.real_filterView);
        defaultView = rootView.findViewById(R.id.default_view);
        emptyView = (QtsEmptyView) rootView.findViewById(R.id.empty);
        emptyView.setOnClickListener(view -> {
            showLoadingState();//防止重新加载的时候没有loading状态
            loadData();
        });

        // Headers are created once and added in this order; filterPosition relies on the filter
        // header being the last one.
        if (headerView == null) {
            headerView = new ChannelTagHeader(context);
            headerView.setComputerViews(viewDataMap);
            headerView.fillView(new ArrayList<>(), listView);
        }

        if (tagView == null) {
            tagView = new DividerHeader(context);
            tagView.fillView("", listView);
        }

        if (filterHeader == null) {
            filterHeader = new FilterHeader(context);
            filterHeader.fillView(new Object(), listView);
        }

        goTopButton = (ImageView) rootView.findViewById(R.id.iv_go_top);
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listView.setSelection(0);
                animateGoTopButton(false);
            }
        });

        // The same position ids (1010, 1001) are used by the item-click tracking in bindListeners.
        TrackPositionIdEntity positionIdEntity = new TrackPositionIdEntity(1010L, 1001L);
        workAdapter = new WorkListAdapter(context, workList, positionIdEntity);
        workAdapter.setComputerMap(viewDataMap);
        listView.setAdapter(workAdapter);

        bindListeners();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        jobService = ServiceFactory.create(JobApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, view setup, the first loads and the event subscription happen only on the
        // first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_part_jab, container, false);
            initPage();

            subscribeEvents();
        }
        // A View can have only one parent, so the cached root is removed from its previous
        // container before it is returned.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * initView must run first because the loads below use refreshLayout, listView and the adapter.
     */
    private void initPage() {
        initView();

        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        loadBanner();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        hideView();
        if (filterView.isShowing()) {
            filterView.hide();
        }
    }

    /**
     * The static flag is checked first; resume completeness is re-checked on every resume and may
     * trigger a second refreshAll.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefreshOnResume) {
            refreshAll();
            needRefreshOnResume = false;
        }
        checkResumePerfection();
    }

    /**
     * Refreshes when the global refresh counter rose since it was last seen or a flag was raised
     * while hidden; the first call only records the baseline, e.g. count 3 at first, then 4 later
     * triggers refreshAll.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            reShow();
        }
        if (lastSeenRefreshCount == -1) {
            lastSeenRefreshCount = RefreshConstant.refreshCount.get();
        }
        if (visible && (RefreshConstant.refreshCount.get() > lastSeenRefreshCount || needRefreshOnVisible)) {
            lastSeenRefreshCount = RefreshConstant.refreshCount.get();
            needRefreshOnVisible = false;
            refreshAll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reShow();
        } else {
            hideView();
            if (filterView != null && filterView.isShowing()) {
                filterView.hide();
            }
        }
    }

    /**
     * Skipped before the views exist and while a refresh is running; otherwise the rows are
     * redrawn and an exposure pass runs.
     */
    private void reShow() {
        if (workAdapter == null || refreshLayout == null || refreshLayout.isRefreshing()) {
            return;
        }
        workAdapter.notifyDataSetChanged();
        handler.sendEmptyMessage(MSG_REPORT_VISIBLE);
    }

    /**
     * 列表满 15 条时在第 15 位插入 objectType 3 条目
     */
    private void addPositionType3Item() {
        if (workList == null) {
            return;
        }

        // Inserted once per page-1 cycle; e.g. with 20 items the row goes to index 15 and the item
        // that was there moves to 16.
        if (workList.size() >= 15) {
            if (positionType3Index == 0) {
                positionType3Index = 15;
                WorkEntity entity = new WorkEntity();
                entity.setObjectType(3);
                workList.add(positionType3Index, entity);
            }
        }

    }

    /**
     * 兼职 岗位列表 页面上方筛选栏所在position(有banner等其他header之后会变)
     */
    private int filterPosition = 2;

    /**
     * Wires item clicks, paging and refresh on the outer layout, and the scroll handling for
     * exposure, the sticky filter and the go-top button.
     */
    private void bindListeners() {
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            // Adapter positions include the headers, so the header count is subtracted for the
            // tracking slot.
            int headerViewsCount = listView.getHeaderViewsCount();
            WorkEntity work = (WorkEntity) parent.getAdapter().getItem(position);
            if (work == null) {
                return;
            }

            // Example: with 3 headers, the first job at position 3 gives slot 3 + 1001 - 3 = 1001.
            EventEntity.EventBuider eventBuider = new EventEntity.EventBuider()
                    .setThreePositionId(1010L, 1001L, position + 1001 - headerViewsCount)
                    .setBusinessType(1)
                    .setEventType(2)
                    .setDistance(work.getDistance())
                    .setBusinessId(work.getPartJobId());

            // A source tag is sent as a JSON remark with the event.
            if (!TextUtils.isEmpty(work.sourceTag)) {
                Remark remark = new Remark();
                remark.sourceTag = work.sourceTag;
                eventBuider.setRemark(JSON.toJSONString(remark));
            }

            //点击入口和标签
            if (work.getObjectType() == 2) {
                // A missing resource location toasts and returns before any tracking or hideView.
                JumpEntity resourceLocation = work.getResourceLocation();
                if (resourceLocation == null) {
                    ToastUtil2.showCustomizeToast(context, "参数错误");
                    return;
                } else {
                    JumpUtil.jump(context, resourceLocation);
                }

                eventBuider.setDistance(resourceLocation.distance);

                //设置广告转化
                eventBuider.setBusinessType(0);
                eventBuider.setContentId(resourceLocation.contentId);
                TrackEventUtil.addEvent(eventBuider.builder(true));
            } else if (work.getObjectType() == 4) {
                jumpToResume();
                //统计上报
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1010L, 1003L), 1L);
            } else if (work.getObjectType() == 5) {
                Bundle bundle = new Bundle();
                bundle.putString("classificationId", "10139");
                bundle.putString("classificationName", "线上兼职");
                NavigationBuilderImpl.newInstance("/job/job_archive")
                        .withBundle(bundle)
                        .navigation(getContext());
                //统计上报
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1010L, 1004L), 1L);
            } else if (work.getObjectType() == 6) {
                // The refresh-hint row runs a full refresh and arms the update toast shown by
                // loadData.
                needShowUpdateToast = true;
                refreshAll();
            } else {
                NavigationBuilderImpl workDetailRouter = NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", work.getPartJobId());

                // The label-apply source is only passed when jobType is "singer" (ignoring case)
                // and tagId is not "0".
                if (!StringUtil2.isEmpty(jobType) && jobType.equalsIgnoreCase("singer") && !tagId.equalsIgnoreCase("0")) {
                    workDetailRouter.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                } else {
                    workDetailRouter.withString("applySourceType", "");
                }
                workDetailRouter.navigation(context);
                // Marks the job as seen and hides the clicked row's new tag directly, without a
                // list refresh.
                SPUtil.setJobListNew(getContext(), work.getPartJobId(), false);
                view1.findViewById(R.id.tv_tag_new).setVisibility(View.GONE);
                //统计上报
                TrackEventUtil.addEvent(eventBuider.builder(true));
            }

            // Clears shown flags so rows still on screen are reported again when the user comes
            // back.
            hideView();
        });

        // The inner list's own refresh and load-more are turned off; the outer layout drives both.
        listView.setRefreshEnable(false);
        listView.setLoadMoreEnable(false);
        listView.setHeaderDividersEnabled(false);
        // Load-more requests the next page with the current filters kept.
        refreshLayout.setOnLoadListener(() -> {
            pageNum += 1;
            needReloadFromStart = false;
            loadData();
        });

        // Pull-to-refresh keeps the current filters, unlike refreshAll, and also re-checks resume
        // completeness and reloads the banner.
        refreshLayout.setOnRefreshListener(() -> {
            pageNum = 1;
            needReloadFromStart = false;
            initRefresh();
            loadData();
        });

        refreshLayout.setOnScrollListener(new LoadMoreSwipeRefreshLayout.ScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Exposure passes run only while the fragment is visible to the user.
                if (getUserVisibleHint()) {
                    handler.sendEmptyMessage(MSG_REPORT_VISIBLE);
                }
                if (stickyView == null) {
                    stickyView = listView.getChildAt(filterPosition - firstVisibleItem);
                }
                if (stickyView != null) {
                    scrollOffset = stickyView.getTop();
                    scrollOffset = ScreenUtil.px2dp(context, scrollOffset);
                }
                // Example: the filter header 12 dp below the top with first visible 0 and
                // filterPosition 2 keeps the floating filter hidden; once it reaches 0 dp or
                // scrolls past, the floating filter is shown.
                if (scrollOffset > 0 && firstVisibleItem < filterPosition) {
                    filterStuck = false;
                    filterView.setVisibility(View.GONE);
                } else {
                    filterStuck = true;
                    filterView.setVisibility(View.VISIBLE);
                }
                // Completes a tap on the in-list filter header: the panel opens only after the
                // scroll has brought the filter to the top.
                if (showFilterOnScroll && filterStuck) {
                    showFilterOnScroll = false;
                    filterView.show(selectedFilterIndex);
                }
            }

            @Override
            public void onScrollSate(boolean lastOne, int firstVIsiblePo) {

                // The go-top button shows only when the layout reports lastOne and the first
                // visible position is beyond screenItemCount, e.g. past 12.
                if (lastOne && firstVIsiblePo > screenItemCount) {
                    animateGoTopButton(true);
                } else {
                    animateGoTopButton(false);
                }
            }
        });
    }

    private void bindFilterListeners() {
        // A tap on the in-list header remembers the tab and scrolls the filter to the top; the
        // panel opens later from onScroll.
        filterHeader.getFilterView().setOnFilterClickListener(index -> {
            selectedFilterIndex = index;
            showFilterOnScroll = true;
            if (!filterStuck) {
                listView.smoothScrollToPositionFromTop(filterPosition, ScreenUtil.dp2px(context, 0));
            }
        });

        // A tap on the floating filter opens its panel immediately.
        filterView.setOnFilterClickListener(index -> {
            selectedFilterIndex = index;
            filterView.show(index);
            if (!filterStuck) {
                listView.smoothScrollToPositionFromTop(filterPosition, ScreenUtil.dp2px(context, 0));
            }
        });

        // When the second-level entry's name is "全部", the first-level name is shown as the title.
        // A new category reloads from page 1 and jumps to the filter bar.
        filterView.setOnItemCategoryClickListener((first, second) -> {
            filterHeader.setTvCategoryTitle("全部".equals(second.getName()) ? first.getName() : second.getName());
            classLevel = second.getClassLevel();
            classId = second.getClassificationId();
            pageNum = 1;
            needReloadFromStart = true;
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            loadData();
        });

        // Sort changes store the sort key and reload from page 1 in the same way.
        filterView.setOnItemSortClickListener((sortEntity, index) -> {
            filterHeader.setTvSortTitle(sortEntity.getValue());
            sortRules = sortEntity.getKey();
            pageNum = 1;
            needReloadFromStart = true;
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            loadData();
        });


        // The callback's map and list are adopted by reference, and loadData reads them on the
        // next load.
        filterView.setOnItemFilterClickListener((filterMap, clearing, gender, activeWorkTime) -> {
            selectedFilterMap = filterMap;
            clearingFormList = clearing;
            sexRequire = gender;
            workTime = activeWorkTime;
            pageNum = 1;
            needReloadFromStart = true;
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            loadData();
        });
    }

    public static PartJobListFragment newInstance() {
        return new PartJobListFragment();
    }

    /**
     * 按简历完善度插入 objectType 4（完善简历）和 5（线上兼职）条目
     */
    private void addType4And5Items() {
        if (workList == null) {
            return;
        }

        if (resumePerfection < 0) {
            return;
        }

        // Complete resumes get only the type 5 row at 35. Incomplete ones get type 4 at 35 and
        // then type 5 at 47, checked after the first insert, e.g. 47 items become 48 and then 49.
        if (resumePerfection == 1) {
            if (workList.size() >= 35) {
                if (positionType5Index == 0) {
                    positionType5Index = 35;
                    WorkEntity entity = new WorkEntity();
                    entity.setObjectType(5);
                    workList.add(positionType5Index, entity);
                }
            }
        } else {
            if (workList.size() >= 35) {
                if (positionType4Index == 0) {
                    positionType4Index = 35;
                    WorkEntity entity = new WorkEntity();
                    entity.setObjectType(4);
                    workList.add(positionType4Index, entity);
                }
            }

            if (workList.size() >= 47) {
                if (positionType5Index == 0) {
                    positionType5Index = 47;
                    WorkEntity entity = new WorkEntity();
                    entity.setObjectType(5);
                    workList.add(positionType5Index, entity);
                }
            }
        }
    }
}
