/*
 * Shows a paged list of the user's job applications for one sign type, with two drop-down filters
 * (job type and time range) above a swipe-to-refresh list. The sign type comes from the arguments
 * written by newInstance and read in onCreate, which also picks the tracking position ids and, for
 * "all" and "signed_up", listens for contact updates. Every load goes through initData, which
 * shows a login prompt, a network error or sends the request. The presenter answers through
 * onGetSignJobList and hideProgress. pageIndex is the shared paging state: refreshes and filter
 * picks reset it to 1, loadMore raises it, and onGetSignJobList reads it to replace or append.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.IconFontTextView;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.SignBean;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.customer.jobs.job.popupwindow.SignFilterPopupWindow;
import com.obdatix.customer.jobs.job.viewholder.SignArchiveViewHolder;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import e.g0.b.f.footer.NoMoreLoadMoreDelegate;
import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.f.loadmore.LoadMoreStatusDelegate;
import app.message.PartJobApply;
import app.util.EmptyViewHelper;
import app.util.ListUtils;
import app.util.LoginUtil;
import app.util.NetworkUtils;
import app.util.ScreenUtil2;
import app.util.ThreadUtils;
import router.navigation.NavigationBuilderImpl;
import app.model.entity.IntPair;
import app.model.entity.JobModel;
import app.jobs.contract.SignListContract;
import app.jobs.presenter.JobHistoryPresenter;
import app.eventbus.EventBus2;
import app.tracking.ClickTracker;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 报名档案的tab一级列表
 */
public class SignFragment extends AbsFragment<SignListContract.SignListPresenter> implements SignListContract.SignListView,
        SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    /**
     * Cached so inflation, presenter creation and initViews run once per fragment instance; later
     * onCreateView calls reuse this view.
     */
    public View rootView;
    public QtsEmptyView emptyView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public CommonSimpleAdapter<SignBean> listAdapter;
    /**
     * Replaced by each response's results, so it holds only the latest page, and may be null after
     * a response without results.
     */
    public List<SignBean> signBeans = new ArrayList<>();
    public TrackPositionIdEntity trackerPositionId;
    /**
     * jobTypeKey and timeKey are sent with every request; an empty key is the "all" option of its
     * filter.
     */
    public String jobTypeKey = ALL_TYPE_KEY;
    public String timeKey = ALL_TIME_KEY;
    public Context context;

    /**
     * Read from the "signType" argument in onCreate and compared with "all", "signed_up",
     * "admitted" and "isOver".
     */
    public String signType = "";

    public LinearLayout filterLayout;
    public FrameLayout jobTypeButton;
    public TextView jobTypeText;
    public IconFontTextView jobTypeArrow;
    public FrameLayout timeButton;
    public TextView timeText;
    public IconFontTextView timeArrow;
    public View defaultView;
    public View maskView;
    /**
     * Both popups are built in initViews only when the fragment has an activity, and bindListener
     * uses them right after.
     */
    public SignFilterPopupWindow jobTypePopup;
    public SignFilterPopupWindow timePopup;
    /**
     * Set in onCreate for the four known sign types and passed to the popups in initViews, which
     * runs later, from onCreateView.
     */
    public TrackPositionIdEntity jobTypeTrackerPositionId;
    public TrackPositionIdEntity timeTrackerPositionId;
    /**
     * Created only for the "all" and "signed_up" types; disposed in onDestroy.
     */
    public Disposable contactSubscription;
    public List<KVBean> jobTypeOptions = new ArrayList<>();
    public List<KVBean> timeOptions = new ArrayList<>();

    /**
     * Re-created in onResume only when absent or disposed, so repeated resumes do not stack
     * listeners.
     */
    public Disposable resumeSubscription;

    /**
     * 1-based page number; pageSize is the page length sent with each request.
     */
    public int pageIndex = 1;
    public int pageSize = 10;

    public boolean isFirstLoad = true;
    /**
     * When true, the next time the tab turns visible it clears the flag and runs refresh.
     */
    public boolean isNeedFresh = false;

    /**
     * Request code for the detail screen; onActivityResult only passes results on to the
     * superclass.
     */
    public final int REQUEST_CODE_TO_SIGN_DETAIL = 99;

    /**
     * These keys become jobTypeKey and are sent as the type filter; the time keys below are day
     * counts sent as timeKey.
     */
    public static final String PART_TIME_TYPE = "0";      //兼职类型
    public static final String FULL_TIME_TYPE = "1";      //全职类型
    public static final String INTERN_TYPE = "3";         //实习类型
    public static final String ALL_TYPE_KEY = "";
    public static final String ALL_TIME_KEY = "";
    public static final String LAST_7_DAYS = "7";
    public static final String LAST_30_DAYS = "30";
    public static final String LAST_60_DAYS = "60";


    private void initViews(View view) {
        filterLayout = view.findViewById(R.id.ll_filter);
        jobTypeButton = view.findViewById(R.id.ll_job_type_btn);
        jobTypeText = view.findViewById(R.id.tv_job_type);
        jobTypeArrow = view.findViewById(R.id.ift_job_type_arrow);
        timeButton = view.findViewById(R.id.ll_time_btn);
        timeText = view.findViewById(R.id.tv_time);
        timeArrow = view.findViewById(R.id.ift_time_arrow);
        maskView = view.findViewById(R.id.view_mask);

        defaultView = view.findViewById(R.id.default_view);
        emptyView = view.findViewById(R.id.empty);
        // The empty view is pinned to the top and its margin scales 88 units of a 375-unit-wide
        // design to the screen width, e.g. a 1080 px screen gives 1080 * 88 / 375 = 253 px after
        // integer division.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.topMargin = ScreenUtil2.getScreenWidth(getActivity()) * 88 / 375;

        new EmptyViewHelper().transformNewStyle(emptyView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.green_v46);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        listAdapter = new CommonSimpleAdapter<>(SignArchiveViewHolder.class, getViewActivity());
        // The footer turns on paging; when the list scrolls to it the adapter calls loadMore on
        // this fragment.
        listAdapter.setLoadMoreView(new NoMoreLoadMoreDelegate());
        listAdapter.setLoadMoreEnable(true);
        listAdapter.setLoadMoreListener(this);
        recyclerView.setAdapter(listAdapter);
        // The option lists are filled here and initViews runs once per rootView, so they are not
        // duplicated; the first entry of each list is the all-key and is the only one built with
        // the extra true flag.
        if (getActivity() != null) {
            jobTypePopup = new SignFilterPopupWindow(context, getActivity().getWindow());
            jobTypeOptions.add(new KVBean(ALL_TYPE_KEY, "全部类型", true));
            jobTypeOptions.add(new KVBean(PART_TIME_TYPE, "兼职"));
            jobTypeOptions.add(new KVBean(INTERN_TYPE, "实习"));
            jobTypeOptions.add(new KVBean(FULL_TIME_TYPE, "全职"));
            jobTypePopup.setFilterData(jobTypeOptions, jobTypeTrackerPositionId);

            timePopup = new SignFilterPopupWindow(context, getActivity().getWindow());
            timeOptions.add(new KVBean(ALL_TIME_KEY, "全部时间", true));
            timeOptions.add(new KVBean(LAST_7_DAYS, "近7天"));
            timeOptions.add(new KVBean(LAST_30_DAYS, "近30天"));
            timeOptions.add(new KVBean(LAST_60_DAYS, "近60天"));
            timePopup.setFilterData(timeOptions, timeTrackerPositionId);
        }
        // Must come after the popups are built, since it sets listeners on them.
        bindListener();
    }

    /**
     * Three outcomes: logged out clears any shown rows and shows the login prompt; online shows
     * the list and requests page pageIndex with both filters; offline shows the network error.
     * loadMore, refresh, pull-to-refresh and retry all reuse it.
     */
    private void initData() {
        if (LoginUtil.isLogout(context)) {
            if (listAdapter != null && listAdapter.getDataCount() > 0) {
                signBeans.clear();
                listAdapter.setDatas(signBeans);
            }
            showNotLoggedIn();
        } else if (NetworkUtils.isNetWork(context)) {
            showContent();
            presenter.getSignJobList(pageIndex, pageSize, signType, "", jobTypeKey, timeKey);
        } else {
            netNull();
        }
    }

    private void openJobTypeFilter() {
        showJobTypeFilter();
    }

    /**
     * Guarded so a second tap while open does nothing; the mask, button, text and arrow are marked
     * selected, and the adapter's onPageResume is queued on the UI thread after the popup is
     * shown.
     */
    private void showJobTypeFilter() {
        if (jobTypePopup != null && !jobTypePopup.isShowing()) {
            maskView.setVisibility(View.VISIBLE);
            jobTypeButton.setSelected(true);
            jobTypeText.setSelected(true);
            jobTypeArrow.setSelected(true);
            jobTypePopup.showAsDropDown(filterLayout);
            ThreadUtils.INSTANCE.ui(() -> jobTypePopup.getAdapter().onPageResume());
        }
    }

    /**
     * Resets the selected state and mask even when the popup is already closed, because it is also
     * the dismiss listener; an item pick calls it directly and again through dismiss, and the
     * second call only resets state.
     */
    private void hideJobTypeFilter() {
        if (jobTypePopup != null) {
            jobTypeButton.setSelected(false);
            jobTypeText.setSelected(false);
            jobTypeArrow.setSelected(false);
            maskView.setVisibility(View.GONE);
            if (jobTypePopup.isShowing()) {
                jobTypePopup.dismiss();
            }
        }
    }

    private void openTimeFilter() {
        showTimeFilter();
    }

    private void showTimeFilter() {
        if (timePopup != null && !timePopup.isShowing()) {
            maskView.setVisibility(View.VISIBLE);
            timeButton.setSelected(true);
            timeText.setSelected(true);
            timeArrow.setSelected(true);
            timePopup.showAsDropDown(filterLayout);
            ThreadUtils.INSTANCE.ui(() -> timePopup.getAdapter().onPageResume());
        }
    }

    private void hideTimeFilter() {
        if (timePopup != null) {
            timeButton.setSelected(false);
            timeText.setSelected(false);
            timeArrow.setSelected(false);
            maskView.setVisibility(View.GONE);
            if (timePopup.isShowing()) {
                timePopup.dismiss();
            }
        }
    }

    /**
     * Tapping a button opens its filter, dismissing a popup restores the bar, list rows open the
     * detail screen, and picking an option reloads page 1.
     */
    private void bindListener() {
        this.jobTypeButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            openJobTypeFilter();
        });
        this.timeButton.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            openTimeFilter();
        });
        this.jobTypePopup.setOnDismissListener(() -> this.hideJobTypeFilter());
        this.timePopup.setOnDismissListener(() -> this.hideTimeFilter());

        this.listAdapter.registerHolderCallBack(new SignArchiveViewHolder.SignArchiveCallback() {
            @Override
            public void onItemClick(SignBean bean) {
                // LogisticsCenter.completion fills in the route's destination class and extras, so
                // a plain Intent can be started for a result with REQUEST_CODE_TO_SIGN_DETAIL.
                Postcard postcard =
                        ARouter.getInstance().build("/jobs/sign_detail").withLong("partJobApplyId", bean.getPartJobApplyId()).withSerializable("SignBean", bean);
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, REQUEST_CODE_TO_SIGN_DETAIL);
            }

            @Override
            public void onRecommendClick(SignBean bean) {
                // Same route as a row click, with an extra isToRecommend flag set to true.
                Postcard postcard =
                        ARouter.getInstance().build("/jobs/sign_detail").withBoolean("isToRecommend", true).withLong("partJobApplyId", bean.getPartJobApplyId()).withSerializable("SignBean", bean);
                LogisticsCenter.completion(postcard);
                Intent intent = new Intent(getActivity(), postcard.getDestination());
                intent.putExtras(postcard.getExtras());
                startActivityForResult(intent, REQUEST_CODE_TO_SIGN_DETAIL);
            }

            @Override
            public TrackPositionIdEntity getTrackerPositionId() {
                return trackerPositionId;
            }
        });

        this.jobTypePopup.setOnItemClickListener(new SignFilterPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes jobTypeOptions, the same list given to the popup, so the
                // picked key matches the shown label.
                hideJobTypeFilter();
                KVBean kvBean = jobTypeOptions.get(position);
                jobTypeKey = kvBean.getKey();
                // page_args stores only the job type key, so only this filter refreshes it; the
                // time filter below skips this step.
                updatePageArgs();
                // The spinner is stopped by hideProgress once the presenter finishes.
                swipeRefreshLayout.setRefreshing(true);
                jobTypeText.setText(kvBean.getValue());
                pageIndex = 1;
                presenter.getSignJobList(pageIndex, pageSize, signType, "", jobTypeKey, timeKey);
            }
        });

        this.timePopup.setOnItemClickListener(new SignFilterPopupWindow.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hideTimeFilter();
                KVBean kvBean = timeOptions.get(position);
                timeKey = kvBean.getKey();
                timeText.setText(kvBean.getValue());
                swipeRefreshLayout.setRefreshing(true);
                pageIndex = 1;
                presenter.getSignJobList(pageIndex, pageSize, signType, "", jobTypeKey, timeKey);
            }
        });
    }

    /**
     * Turns the spinner on first because initData does not, then reloads page 1; run for JobModel
     * events and for isNeedFresh.
     */
    private void refresh() {
        swipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        initData();
    }

    /**
     * The type is passed as an argument so onCreate can read it back after the fragment is
     * re-created.
     */
    public static SignFragment newInstance(String type) {
        SignFragment fragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putString("signType", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showContent() {
        defaultView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadMore() {
        // Raised before loading so initData asks for the next page; onGetSignJobList then appends
        // because pageIndex is no longer 1.
        pageIndex++;
        initData();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.base_list_layout, container, false);

            new JobHistoryPresenter(this, getArguments());
            initViews(rootView);
        }

        // A View may have only one parent, so the cached root is detached from the container it
        // was last in before the framework attaches it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    /**
     * Dismisses both popups so no window outlives the fragment, and stops the contact listener.
     */
    @Override
    public void onDestroy() {
        if (jobTypePopup != null) {
            this.jobTypePopup.dismiss();
            jobTypePopup = null;
        }
        if (timePopup != null) {
            this.timePopup.dismiss();
            timePopup = null;
        }
        if (contactSubscription != null) {
            contactSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * Marks the row whose id matches the event as contacted and redraws only that row. The id is
     * compared as text, so event id "42" matches a bean whose getPartJobApplyId() is 42. Events
     * with an empty id, or an empty list, are ignored, and the loop stops at the first match.
     */
    private void subscribeContactUpdates() {
        contactSubscription = EventBus2.getInstance().toObservable(this, PartJobApply.class)
                .subscribe(new Consumer<PartJobApply>() {
                    @Override
                    public void accept(PartJobApply partJobApply) throws Exception {
                        if (TextUtils.isEmpty(partJobApply.getPartJobApplyId())) {
                            return;
                        }
                        if (listAdapter == null || ListUtils.isEmpty(listAdapter.getDatas())) {
                            return;
                        }
                        for (int i = 0, length = listAdapter.getDatas().size(); i < length; i++) {
                            if (partJobApply.getPartJobApplyId().equals(listAdapter.getDatas().get(i).getPartJobApplyId() + "")) {
                                listAdapter.getDatas().get(i).setUserContacted(true);
                                listAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                });
    }


    /**
     * Handles one page. Empty page 1 shows the no-applications screen and clears the list, except
     * for "all" with a nonzero advance apply count, where nothing changes. An empty later page
     * ends paging if the fragment is still attached. A full page replaces the list on page 1 or is
     * appended otherwise, and hasNext decides whether more pages can load.
     */
    @Override
    public void onGetSignJobList(@NotNull SignListBean signListBean) {
        signBeans = signListBean.getResults();

        if (signBeans == null || signBeans.size() == 0) {
            if (pageIndex == 1) {
                if (signType.equals("all") && signListBean.getPartJobAdvanceApplyCount() != 0) {
                    return;
                }
                showNoRelationEmpty();
                listAdapter.removeAll();
            } else if (isAdded() && context != null) {
                listAdapter.loadMoreEnd();
            }
        } else {
            showContent();
            String.valueOf(pageIndex);

            if (pageIndex == 1) {
                listAdapter.setDatas(signBeans);
            } else {
                listAdapter.addDatas(signBeans);
            }
            if (signListBean.isHasNext()) {
                listAdapter.loadMoreComplete();
            } else {
                listAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showComplainDialog(int position, @NotNull ComplainInfoResp complainInfoResp) {
    }

    @Override
    public void showProgress() {

    }

    /**
     * Ends both loading states so neither the pull spinner nor a loading footer is left running
     * after a request.
     */
    @Override
    public void hideProgress() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (listAdapter.getLoadMoreStatus() == LoadMoreStatusDelegate.companion.getSTATUS_LOADING()) {
            listAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the list and shows the error screen; its tap handler retries initData at the current
     * pageIndex with the spinner on.
     */
    @Override
    public void netNull() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.img_empty_error);
        emptyView.setTitle("网络错误？团子检查维修中～");
        emptyView.setButtonText("立即刷新");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(view -> {
            swipeRefreshLayout.setRefreshing(true);
            initData();
        });

    }

    /**
     * context is also reset to the activity in onCreate and onStart.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

        Bundle args = getArguments();
        // An empty type matches none of the branches below, so the tracking ids stay null and no
        // contact listener is added.
        signType = args != null ? args.getString("signType") : "";

        if ("all".equals(signType)) {
            // Each type has its own first id; the second id is 1001 for list rows, 1002 for the
            // job type filter and 1003 for the time filter.
            trackerPositionId = new TrackPositionIdEntity(1055L, 1001L);
            jobTypeTrackerPositionId = new TrackPositionIdEntity(1055L, 1002L);
            timeTrackerPositionId = new TrackPositionIdEntity(1055L, 1003L);
            subscribeContactUpdates();
        } else if ("signed_up".equals(signType)) {
            trackerPositionId = new TrackPositionIdEntity(1056L, 1001L);
            jobTypeTrackerPositionId = new TrackPositionIdEntity(1056L, 1002L);
            timeTrackerPositionId = new TrackPositionIdEntity(1056L, 1003L);
            subscribeContactUpdates();
        } else if ("admitted".equals(signType)) {
            trackerPositionId = new TrackPositionIdEntity(1057L, 1001L);
            jobTypeTrackerPositionId = new TrackPositionIdEntity(1057L, 1002L);
            timeTrackerPositionId = new TrackPositionIdEntity(1057L, 1003L);
        } else if ("isOver".equals(signType)) {
            trackerPositionId = new TrackPositionIdEntity(1058L, 1001L);
            jobTypeTrackerPositionId = new TrackPositionIdEntity(1058L, 1002L);
            timeTrackerPositionId = new TrackPositionIdEntity(1058L, 1003L);
        }
        updatePageArgs();
    }

    /**
     * Writes jobTypeKey and a fixed business type into the list tracking id as JSON, e.g. key "3"
     * gives an object with businessId "3" and businessType "23". It is skipped for unknown types,
     * where the id is null.
     */
    private void updatePageArgs() {
        if (trackerPositionId != null) {
            Map pageArgs = new HashMap();
            pageArgs.put("businessId", jobTypeKey);
            pageArgs.put("businessType", "23");
            trackerPositionId.page_args = JSON.toJSONString(pageArgs);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        context = getActivity();
    }

    /**
     * On each show, open popups refresh their adapters, the first-load and isNeedFresh reloads
     * run, and if rows exist the adapter's onPageResume runs 300 ms later.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            if (jobTypePopup != null && jobTypePopup.isShowing()) {
                jobTypePopup.getAdapter().onPageResume();
            }
            if (timePopup != null && timePopup.isShowing()) {
                timePopup.getAdapter().onPageResume();
            }

            // The first time the tab becomes visible, it loads only if nothing is shown yet.
            // The spinner and the load are posted together so the spinner appears once the layout
            // is ready and a logged-out or offline load can still stop it.
            if (isFirstLoad) {
                isFirstLoad = false;
                if (listAdapter == null || listAdapter.getDataCount() == 0) {
                    swipeRefreshLayout.post(() -> {
                        swipeRefreshLayout.setRefreshing(true);
                        initData();
                    });
                }
            }
            if (isNeedFresh) {
                isNeedFresh = false;
                refresh();
            }
            if (listAdapter != null && listAdapter.getDataCount() != 0) {
                ThreadUtils.INSTANCE.uiDelay(300L, new Runnable() {
                    @Override
                    public void run() {
                        listAdapter.onPageResume();
                    }
                });
            }
        }
    }


    /**
     * Opens the login route with the stored context.
     */
    public void toLogin() {
        NavigationBuilderImpl.newInstance("/login/login").navigation(context);
    }

    /**
     * Any JobModel event posted on the bus reloads page 1 with the spinner shown.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (resumeSubscription == null || resumeSubscription.isDisposed()) {
            resumeSubscription = EventBus2.getInstance().toObservable(this, JobModel.class)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) {
                            if (event instanceof JobModel) {
                                refresh();
                            }
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        // The swipe gesture already shows its spinner, so only the page is reset before loading.
        pageIndex = 1;

        initData();
    }

    /**
     * Empty-list screen; its button opens the main route with index 0 and tabIndex 0, and posts
     * IntPair(1, 1) on the bus, only while the activity is not finishing.
     */
    private void showNoRelationEmpty() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setTitle(getString(R.string.have_no_relation));
        emptyView.setImage(R.drawable.img_empty_no_data);
        emptyView.setButtonText("去兼职");
        emptyView.setOnClickListener(view -> {
            ClickTracker.onClick(view);
            swipeRefreshLayout.setRefreshing(true);
            if (getActivity() != null && !getActivity().isFinishing()) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putInt("tabIndex", 0);
                NavigationBuilderImpl.newInstance("/main/mainfragment").withBundle(bundle).navigation(getActivity());
                IntPair mainRefresh = new IntPair(1, 1);
                EventBus2.getInstance().post(mainRefresh);
                getActivity().isFinishing();
            }
        });
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows the login prompt, whose tap opens the login route through toLogin.
     */
    private void showNotLoggedIn() {
        emptyView.setTitle(getString(R.string.no_login));
        emptyView.setButtonText("立即登录");
        emptyView.showButton(true);
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }

        swipeRefreshLayout.setVisibility(View.GONE);
        emptyView.setImage(R.drawable.img_empty_no_data);
        defaultView.setVisibility(View.VISIBLE);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLogin();
            }
        });
    }
}
