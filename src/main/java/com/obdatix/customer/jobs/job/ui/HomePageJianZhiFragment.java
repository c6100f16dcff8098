/*
 * Shows a filterable list of part-time jobs inside a fragment, acting as the view side of a search
 * presenter. The presenter pushes list pages, filter header data, search history and hot words in
 * through the view callbacks. User actions go back out as presenter setters, followed by
 * setPageNo(1) and initData(). Three popups are built lazily on the tab bar (category,
 * area/filter, sort); each records its tab in popupType so its dismiss listener can un-highlight
 * the same tab. Area and payment selections live in areaIdSelected and clearingFormSelected, which
 * buildFilterBoxes keeps in step with each entity's selected flag. The filter header is loaded
 * from a local file in onCreate and onResume, and replaced whenever the presenter calls
 * onGetInitSortList.
 */
package com.obdatix.customer.jobs.job.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SearchHistoryBean;
import com.obdatix.customer.jobs.job.entity.SearchHistoryItemBean;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.customer.jobs.job.entity.SearchHotWordBean;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.quanovan.qtracker.entity.EventEntity;

import filter.adapter.LeftListAdapter;
import filter.adapter.RightListAdapter;
import app.util.FileUtil2;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtil;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.job.adapter.JobListAdapter;
import app.job.adapter.KvBeanAdapter;
import app.job.adapter.SearchHistoryAdapter;
import app.jobs.contract.SearchHintContract;
import app.jobs.contract.SearchJobContract;
import app.jobs.presenter.JobSearchPresenter;
import e.g0.d.e.c.support.PopupUtils;
import app.tracker.EventTracker;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also acts as the search-history delete listener, forwarding each delete to the presenter; the
 * presenter type comes from the AbsFragment generic parameter.
 */
public class HomePageJianZhiFragment extends AbsFragment<SearchJobContract.SearchJobPresenter> implements SearchHistoryAdapter.OnHistoryDeleteListener, SearchJobContract.SearchJobView {
    public static final String TAG = HomePageJianZhiFragment.class.getSimpleName();
    public TextView workTypeView, areaView, sortView;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public ListView mainListView, sortListView, leftListView, rightListView, searchHistoryList;
    public View rootView, defaultView, searchHistoryFooter, selectionView;
    public JobListAdapter jobAdapter;
    public KvBeanAdapter sortAdapter;
    /**
     * Tab that owns the open popup: 0 category, 1 area/filter, 2 sort. It is set just before a
     * popup is shown and read by every dismiss listener and by the sort list click, so only one
     * popup's tab is tracked at a time.
     */
    public int popupType;
    public PopupWindow filterPopup, sortPopup, classPopup;
    public ImageView nullDataImage, goTopButton;
    public TextView nullDataText, addButton;
    public Context context;
    /**
     * Last value passed to setCurrentShow; addData copies it into the job adapter after every
     * batch, including the first one created after the flag was set.
     */
    public boolean uploadNewTracker = false;
    /**
     * Filter header data (classifications, areas, payment forms, sort rules); when null, the three
     * tab toggles refuse to open their popups.
     */
    public WorkListHeaderEntity workListHeader;
    //筛选框
    public String searchKeyword = "";
    public TextView workTimeView;
    public LinearLayout areaContainer, payMethodContainer, searchRecommendLayer, searchRecommendJobLayout, searchHistoryLayout, searchRecommendItem;
    public String sortText = "", areaText = "";
    public List<WorkAreaClassEntity> areaList;
    public List<KVBean> clearingFormList;
    /**
     * Keys of the selected payment forms, kept in step with each KVBean's selected flag;
     * getClearingForm returns this same list instance.
     */
    public List<String> clearingFormSelected = new ArrayList<>();
    /**
     * Selected area ids mapped to their string form; while it is empty, buildFilterBoxes
     * auto-selects the area whose id is 0. getAreaId returns this same map.
     */
    public HashMap<Integer, String> areaIdSelected = new HashMap<>();
    /**
     * Mirrors the work-time chip: the presenter gets "1" when it turns on and "" when it turns
     * off, and the reset button turns it off.
     */
    public boolean workTimeChecked;
    //分类弹窗
    public List<WorkFirstClassEntity> firstClasses, classList;
    /**
     * Backing list of the right-hand category adapter; it is refilled in place so the adapter
     * keeps the same list object.
     */
    public List<WorkSecondClassEntity> secondClassList;
    //搜索历史记录
    public SearchHistoryAdapter searchHistoryAdapter;
    public String firstClassName = "";
    /**
     * When true, the next area toggle rebuilds the area chips from the current header before
     * showing the popup, then clears the flag.
     */
    public boolean needRefreshArea = false;
    public ObjectAnimator goTopAnimator;
    public boolean showGoTop;
    /**
     * Count of list rows that must scroll past before the go-top button appears; initView
     * recomputes it from the screen height.
     */
    public int goTopThreshold = 12;
    /**
     * Current target state of the go-top button, used to skip re-animating to the state it is
     * already in.
     */
    public boolean goTopShown;

    public HomePageJianZhiFragment() {
    }

    /**
     * Argument keys differ from parameter names: classificationLevel is stored as "classLevel" and
     * positionId as "viewType". These arguments are handed to the presenter in onCreate.
     */
    public static HomePageJianZhiFragment newInstance(String parentId, int classificationId, int classificationLevel, int positionId, long partPositionIdFir, long partPositionIdSec, boolean isShowGoTop) {
        HomePageJianZhiFragment fragment = new HomePageJianZhiFragment();
        Bundle args = new Bundle();
        args.putInt("classificationId", classificationId);
        args.putInt("classLevel", classificationLevel);
        args.putInt("viewType", positionId);
        args.putLong("positionIdFir", partPositionIdFir);
        args.putLong("positionIdSec", partPositionIdSec);
        args.putBoolean("isShowGoTop", isShowGoTop);
        args.putString("parentId", parentId);
        fragment.setArguments(args);
        // No adapter exists yet at this point, so this only presets uploadNewTracker to true.
        fragment.setCurrentShow(true);
        return fragment;

    }

    @Override
    public void setPullLoadEnable(boolean enable) {
        // Turns the layout's load-more gesture on or off, so the presenter can stop paging when
        // there is nothing more to load.
        refreshLayout.setPullLoadEnable(enable);
    }

    /**
     * 列表加载完成
     */
    @Override
    public void onLoadComplete() {
        hideLoading();
        // Posted so the indicator changes run after any pending layout pass; both the pull-refresh
        // and the load-more spinners are stopped, because either may have started the request.
        refreshLayout.post(() -> {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoading()) {
                refreshLayout.setLoading(false);
            }
        });
    }

    /**
     * 数据加载成功
     */
    @Override
    public void setDataSuccess() {
        // Swaps the empty/error view for the list and reveals the filter tab bar, which initView
        // may have hidden while the search recommendation layer was showing.
        refreshLayout.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.GONE);
        hideLoading();
        if(selectionView!=null)
            selectionView.setVisibility(View.VISIBLE);
    }

    /**
     * 网络错误
     */
    @Override
    public void setNetError() {
        //设置错误界面
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            refreshLayout.setVisibility(View.GONE);
        }
        // The same default view serves both the error state and the empty state; here the text
        // line is hidden and addButton becomes a retry button, which initView wires to reloadData.
        nullDataImage.setImageResource(R.drawable.no_connect_img);
        nullDataText.setVisibility(View.GONE);
        addButton.setText("加载失败，再试试");
        addButton.setVisibility(View.VISIBLE);
        defaultView.setVisibility(View.VISIBLE);
    }

    /**
     * 数据为空
     */
    @Override
    public void setNoData() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);
        // The empty state shows a message and hides the retry button, so the user can only recover
        // by pulling to refresh or changing filters.
        nullDataImage.setImageResource(R.drawable.data_empty);
        nullDataText.setText(getString(R.string.have_no_work));
        nullDataText.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);

    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Posted for the same reason as in onLoadComplete: calling setRefreshing directly before
        // the layout is measured may not show the spinner.
        refreshLayout.post(() -> refreshLayout.setRefreshing(refreshing));
    }

    private void setFilterTextStyle(boolean isSelect, TextView view) {
        // Shared chip look for selected and unselected filter options, used here for the work-time
        // chip and repeated inline for the area and payment chips.
        if (isSelect) {
            view.setTextColor(getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
        } else {
            view.setTextColor(getResources().getColor(R.color.gray6));
            view.setBackgroundResource(R.drawable.white_round_solid_bg_50);
        }
    }

    private void showRefreshing() {
        // Shows the list container with a spinner and hides the empty/error view; used before a
        // retry so the old error screen disappears at once.
        refreshLayout.setVisibility(View.VISIBLE);
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        defaultView.setVisibility(View.GONE);
    }

    /** 滑动距离后展示回到顶部按钮，滑到顶部时隐藏 **/
    private void animateGoTopButton(boolean visible) {
        // Does nothing when the fragment was created with isShowGoTop false, or when the button is
        // already heading to the requested state. The scroll listener calls this on every scroll
        // event, so the early exit prevents restarting the animation each time.
        if (!showGoTop || (goTopShown == visible)) {
            return;
        }
        goTopShown = visible;
        // Cancelling fires the old animator's end callback, which may set the old visibility, but
        // the new animator's start callback sets the button VISIBLE again.
        if (goTopAnimator != null && goTopAnimator.isRunning()) {
            goTopAnimator.cancel();
        }
        // Scales both axes to 1 when showing and to 0 when hiding, so the button grows from or
        // shrinks into its own centre.
        PropertyValuesHolder hideX = PropertyValuesHolder.ofFloat("scaleX", visible ? 1f : 0f);
        PropertyValuesHolder hideY = PropertyValuesHolder.ofFloat("scaleY", visible ? 1f : 0f);
        // The animation runs for 200 ms.
        goTopAnimator = ObjectAnimator.ofPropertyValuesHolder(goTopButton, hideX, hideY).setDuration(200);
        goTopAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility is only changed to GONE after the shrink has finished; set earlier,
                // the hide animation would not be seen.
                goTopButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Forces VISIBLE at the start so a grow animation from scale 0 is drawn even when
                // the button was GONE.
                goTopButton.setVisibility(View.VISIBLE);
            }
        });
        goTopAnimator.start();
    }

    /**
     * 初始化筛选框
     */
    private void initFilterPopup() {
        // Builds the area/payment/gender/work-time popup once; later toggles reuse it, so choices
        // made here persist between openings.
        View filter = LayoutInflater.from(context).inflate(R.layout.jianzhi_filter_popup_view, null);
        filterPopup = new PopupWindow(filter, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_30)));
        filterPopup.setAnimationStyle(R.style.popup_filter_top);
        // The dismiss listener reads popupType at dismiss time, which toggleAreaPopup sets to 1
        // before showing.
        filterPopup.setOnDismissListener(() -> resetFilterTab(popupType));
        filter.findViewById(R.id.filter_dis_ll).setOnClickListener(v -> {
            if (filterPopup != null) {
                filterPopup.dismiss();
            }
        });
        areaContainer = filter.findViewById(R.id.city_region_ll);//地域
        payMethodContainer = filter.findViewById(R.id.pay_method_ll);//支付方式
        TextView cancelButton = filter.findViewById(R.id.cancel_confirm_ll);//取消
        TextView filterButton = filter.findViewById(R.id.confirm_filter_button);//确认
        RadioGroup sexGroup = filter.findViewById(R.id.gender_radio_group);//性别
        // Gender maps to presenter values "2" for the female button, "1" for the male button and
        // "" for unlimited; nothing is reloaded until the confirm button is pressed.
        sexGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.female) {
                presenter.setSexType("2");
            } else if (i == R.id.male) {
                presenter.setSexType("1");
            } else if (i == R.id.unlimited) {
                presenter.setSexType("");
            }
        });
        workTimeView = filter.findViewById(R.id.work_time);
        setFilterTextStyle(workTimeChecked, workTimeView);
        // Toggling work time updates the presenter immediately but, like gender, waits for confirm
        // before the list is reloaded.
        workTimeView.setOnClickListener(v -> {
            if (workTimeChecked) {
                presenter.setWorkTime("");
                workTimeChecked = false;
            } else {
                presenter.setWorkTime("1");
                workTimeChecked = true;
            }
            setFilterTextStyle(workTimeChecked, workTimeView);
        });

        // Area and payment chips are only built when the header has entries; an empty or null list
        // leaves the container as inflated.
        areaList = workListHeader.getAreas();
        if (areaList != null && areaList.size() > 0) {
            areaContainer.removeAllViews();
            areaContainer.addView(buildFilterBoxes(areaList));
        }

        clearingFormList = workListHeader.getClearingForms();
        if (clearingFormList != null && clearingFormList.size() > 0) {
            payMethodContainer.removeAllViews();
            payMethodContainer.addView(buildFilterBoxes(clearingFormList));
        }
        // 重置
        cancelButton.setOnClickListener(v -> {
            // Reset clears the shared selection state first, so the rebuilds below re-apply the
            // defaults: buildFilterBoxes re-selects area id 0 and the "不限" payment form because
            // both collections are empty at that point.
            areaText = "";
            areaIdSelected.clear();
            clearingFormSelected.clear();
            presenter.setSexType("");
            // Checking the unlimited button also fires the group's listener, which sets the sex
            // type to "" a second time.
            sexGroup.check(R.id.unlimited);
            if (workTimeChecked) {
                presenter.setWorkTime("");
                workTimeChecked = false;
                setFilterTextStyle(false, workTimeView);
            }
            // The entity flags must be cleared before rebuilding, because buildFilterBoxes colours
            // each chip from isSelected.
            for (WorkAreaClassEntity entity : areaList) {
                entity.setSelected(false);
            }
            areaContainer.removeAllViews();
            areaContainer.addView(buildFilterBoxes(areaList));
            for (KVBean bean : clearingFormList) {
                bean.setSelected(false);
            }
            payMethodContainer.removeAllViews();
            payMethodContainer.addView(buildFilterBoxes(clearingFormList));
        });

        // 确认数据处理
        filterButton.setOnClickListener(v -> {
            // Confirm applies every filter at once: restart from page 1 and reload. The area and
            // payment choices reach the outside only through getAreaId and getClearingForm.
            filterPopup.dismiss();
            presenter.setPageNo(1);
            refreshLayout.setRefreshing(true);
            presenter.initData();
        });
    }

    /**
     * 智能排序选择框
     */
    private void initSortPopup() {
        View sort = LayoutInflater.from(context).inflate(R.layout.jianzhi_sort_popup_list, null);
        // This popup fills the screen; tapping the dimmed area wrapper dismisses it.
        sortPopup = new PopupWindow(sort, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout dissLayout = sort.findViewById(R.id.diss_ll);
        dissLayout.setOnClickListener(v -> {
            if (sortPopup != null) {
                sortPopup.dismiss();
            }
        });
        sortListView = (ListView) sort.findViewById(R.id.mlist);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_30)));
        sortPopup.setAnimationStyle(R.style.popup_filter_top);
        sortPopup.setOnDismissListener(() -> resetFilterTab(popupType));
        // Rows map by index into the header's lists: for popupType 2 the row index selects a sort
        // rule, whose key goes to the presenter and whose value becomes the tab text.
        sortListView.setOnItemClickListener((parent, view, i, id) -> {
            sortPopup.dismiss();
            // The popupType 1 branch reads the area list by row index instead of a sort rule.
            if (popupType == 1) {
                areaText = workListHeader.getAreas().get(i).getAreaName();
                areaIdSelected.put(workListHeader.getAreas().get(i).getAreaId(), String.valueOf(workListHeader.getAreas().get(i).getAreaId()));
                areaView.setText(areaText);
            } else if (popupType == 2) {
                // sortText is also handed to KvBeanAdapter when it is first created in
                // toggleSortPopup.
                sortText = workListHeader.getSortRules().get(i).getValue();
                presenter.setSortRules(workListHeader.getSortRules().get(i).getKey());
                sortView.setText(sortText);
            }
            // Every pick reloads from page 1 with the spinner shown, even when the same rule is
            // chosen again.
            presenter.setPageNo(1);
            refreshLayout.setRefreshing(true);
            presenter.initData();

        });
    }

    /**
     * 岗位分类选择弹窗
     */
    private void initClassPopup() {
        // Requires a non-empty classList, which toggleClassPopup checks before calling. The popup
        // keeps this snapshot, so later header updates do not change its lists.
        firstClasses = classList;
        // Starts with the first top-level name, because the left adapter initially shows the first
        // entry's second-level list.
        firstClassName = firstClasses.get(0).getName();
        View jianzhi_pupup_view = LayoutInflater.from(context).inflate(R.layout.mulpopup_layout, null);
        leftListView = (ListView) jianzhi_pupup_view.findViewById(R.id.pop_listview_left);
        rightListView = (ListView) jianzhi_pupup_view.findViewById(R.id.pop_listview_right);
        LinearLayout dissTrainingLayout = jianzhi_pupup_view.findViewById(R.id.muldiss_ll);
        dissTrainingLayout.setOnClickListener(v -> {
            if (classPopup != null) {
                classPopup.dismiss();
            }
        });

        classPopup = new PopupWindow(jianzhi_pupup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        classPopup.setFocusable(true);
        classPopup.setOutsideTouchable(true);
        classPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_30)));
        int screenHeight = ScreenUtil.getScreenHeight(context);
        // Height and width are set to the full screen after construction, overriding the
        // WRAP_CONTENT height given to the constructor.
        classPopup.setHeight(screenHeight);
        classPopup.setWidth(ScreenUtil.getScreenWidth(context));
        classPopup.setAnimationStyle(R.style.popup_filter_top);
        // Scrolling both lists back to the top on dismiss makes the popup reopen at the start,
        // while the adapters keep their selected positions.
        classPopup.setOnDismissListener(() -> {
            leftListView.setSelection(0);
            rightListView.setSelection(0);
            resetFilterTab(popupType);
        });

        final RightListAdapter rightadapter;
        final LeftListAdapter leftadapter;
        leftadapter = new LeftListAdapter(context, firstClasses);
        leftListView.setAdapter(leftadapter);
        // Seeded from the first top-level class; this assumes that entry's second-level list is
        // non-null.
        secondClassList = new ArrayList<>();
        secondClassList.addAll(firstClasses.get(0).getSecondClassifications());
        rightadapter = new RightListAdapter(context, secondClassList);
        rightListView.setAdapter(rightadapter);

        // firstClassName is updated before the checks, so a later "全部" pick shows the name of the
        // last tapped top-level entry.
        leftListView.setOnItemClickListener((parent, view, i, id) -> {
            List<WorkSecondClassEntity> secondClasses = firstClasses.get(i).getSecondClassifications();
            firstClassName = firstClasses.get(i).getName();
            if (secondClasses != null && secondClasses.size() != 0) {
                LeftListAdapter leftListAdapter = (LeftListAdapter) parent.getAdapter();
                // Re-tapping the current left entry returns before the right list is touched,
                // keeping its selection.
                if (leftListAdapter.getSelectedPosition() == i) {
                    return;
                }
                leftListAdapter.setSelectedPosition(i);
                leftListAdapter.notifyDataSetChanged();
                // Switching top-level class clears the right-hand highlight, since its positions
                // now refer to a different list.
                rightadapter.setSelectedPosition(-1);
                refreshSecondClassList(secondClasses, rightadapter);
            } else {
                // A top-level class without children is applied directly: -1 stands in for the
                // second-level id and the popup closes.
                classPopup.dismiss();
                int firstClassificationId = firstClasses.get(i).getClassificationId();
                String showName = firstClasses.get(i).getName();
                int classificationLevel = firstClasses.get(i).getClassLevel();
                String parentId = firstClasses.get(i).getParentId();
                presenter.handleResult(firstClassificationId, -1, showName, classificationLevel,parentId);
            }
        });

        rightListView.setOnItemClickListener((parent, view, i, id) -> {
            classPopup.dismiss();
            // The right-hand row is resolved against whichever left entry is currently selected in
            // the adapter, not the one first shown.
            int firstPosition = leftadapter.getSelectedPosition();
            int firstClassificationId = firstClasses.get(firstPosition).getClassificationId();
            int secondClassficationId = firstClasses.get(firstPosition).getSecondClassifications().get(i).getClassificationId();
            String showName = firstClasses.get(firstPosition).getSecondClassifications().get(i).getName();
            int classificationLevel = firstClasses.get(firstPosition).getSecondClassifications().get(i).getClassLevel();
            // A "全部" (all) row is labelled with its parent's name on the tab; for example, picking
            // "全部" under a class named "Sales" sets the tab text to "Sales".
            if (showName.equals("全部")) {
                showName = firstClassName;
            }
            RightListAdapter rightListAdapter = (RightListAdapter) parent.getAdapter();
            // The popup is dismissed before this check, so re-picking the current row just closes
            // it without a reload.
            if (rightListAdapter.getSelectedPosition() == i) {
                return;
            }
            rightListAdapter.setSelectedPosition(i);
            rightListAdapter.notifyDataSetChanged();
            // The spinner is shown here, while the reload itself is left to
            // presenter.handleResult.
            refreshLayout.setRefreshing(true);
            String parentId = firstClasses.get(firstPosition).getParentId();
            presenter.handleResult(firstClassificationId, secondClassficationId, showName, classificationLevel,parentId);
        });

    }

    private void refreshSecondClassList(List<WorkSecondClassEntity> list, RightListAdapter rightListAdapter) {
        // Refills the shared backing list in place and notifies, so the right adapter never needs
        // a new list reference.
        secondClassList.clear();
        secondClassList.addAll(list);
        rightListAdapter.notifyDataSetChanged();
    }

    /**
     * 重新请求筛选数据和职位列表
     */
    private void reloadData() {
        showRefreshing();
        // The filter header is refetched only when a network is available, while the job list
        // request is always made and reports its own failure.
        if (NetworkUtils.isNetWork(context)) {
            presenter.getInitSortList();
        }
        presenter.initData();
    }

    /**
     * 重新加载界面
     */
    private void reShow() {
        // Skipped while a refresh is running, because a new page is about to replace the rows
        // anyway.
        if (jobAdapter != null && refreshLayout != null && !refreshLayout.isRefreshing()) {
            jobAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 加载历史记录
     */
    @Override
    public void onHistoryDataInited(SearchHistoryBean alldata, List<SearchHistoryItemBean> list) {
        // A null bean removes the footer and adapter only when the footer is present, then hides
        // the whole history block. Dropping the adapter means the next non-empty result creates a
        // fresh one.
        if (alldata == null) {
            if (searchHistoryList.getFooterViewsCount() > 0) {
                searchHistoryList.removeFooterView(searchHistoryFooter);
                searchHistoryList.setAdapter(null);
                searchHistoryAdapter = null;
            }
            searchHistoryLayout.setVisibility(View.GONE);
            return;
        }
        // An empty list keeps the adapter but removes the footer, so the footer count is zero the
        // next time history arrives.
        if (ListUtils.isEmpty(list)) {
            searchHistoryList.removeFooterView(searchHistoryFooter);
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            // The footer is added once and the block shown at that moment; a footer count above
            // zero means both already happened.
            if (searchHistoryList.getFooterViewsCount() == 0) {
                searchHistoryList.addFooterView(searchHistoryFooter);
                searchHistoryLayout.setVisibility(View.VISIBLE);
            }
            // The adapter is created lazily with this fragment as delete listener; later results
            // only swap its list.
            if (searchHistoryAdapter == null) {
                searchHistoryAdapter = new SearchHistoryAdapter(context, list, this);
                searchHistoryList.setAdapter(searchHistoryAdapter);
            } else {
                searchHistoryAdapter.setSearchHistoryItemBeanList(list);

            }
        }
    }
    @Override
    public void hideLoading() {
        // Hiding the loading state here only means stopping the pull-refresh spinner, posted like
        // the others.
        refreshLayout.post(() -> refreshLayout.setRefreshing(false));
    }
    /**
     * 按关键字搜索
     */
    public void showSearchResult(String query) {
        // An empty query brings back the recommendation/history layer instead of searching; the
        // layer is null unless initView received isNewTracker true.
        if (StringUtil2.isEmpty(query)) {
            if (searchRecommendLayer != null && searchRecommendLayer.getVisibility() == View.GONE) {
                searchRecommendLayer.setVisibility(View.VISIBLE);
            }
        } else {
            if (searchRecommendLayer != null && searchRecommendLayer.getVisibility() == View.VISIBLE) {
                searchRecommendLayer.setVisibility(View.GONE);
            }
            // Query, page reset and history save all run before initData, so the request uses the
            // new query from page 1 and the history includes it.
            presenter.setQuery(query);
            presenter.setPageNo(1);
            presenter.saveHistory(query);
            if (null != refreshLayout) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            }
            presenter.initData();
        }
    }

    private void highlightFilterTab(int selection) {
        // On API 23 and above the list gets a dark foreground once, and its alpha is kept at 0 so
        // the list is not dimmed while a popup is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mainListView.getForeground() == null) {
                mainListView.setForeground(new ColorDrawable(0x90000000));
            }
            mainListView.getForeground().setAlpha(0);
        }
        // Highlights the tab for the popup about to open: green text and an up arrow. Values other
        // than 0 to 2 change nothing.
        switch (selection) {
            case 0:
                workTypeView.setTextColor(getResources().getColor(R.color.height_green));
                workTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_up_selected), null);
                break;
            case 1:
                areaView.setTextColor(getResources().getColor(R.color.height_green));
                areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_up_selected), null);
                break;
            case 2:
                sortView.setTextColor(getResources().getColor(R.color.height_green));
                sortView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_up_selected), null);
                break;
        }
    }

    private void resetFilterTab(int selection) {
        // Reverse of highlightFilterTab for the same tab index: grey text and a down arrow. Every
        // popup's dismiss listener calls it.
        switch (selection) {
            case 0:
                workTypeView.setTextColor(getResources().getColor(R.color.gray3));
                workTypeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_down_normal), null);
                break;
            case 1:
                areaView.setTextColor(getResources().getColor(R.color.gray3));
                areaView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_down_normal), null);
                break;
            case 2:
                sortView.setTextColor(getResources().getColor(R.color.gray3));
                sortView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.search_down_normal), null);
                break;
        }
    }

    private void toggleAreaPopup() {
        // The area popup needs a non-empty area list, so a toast asks for a reload and nothing is
        // built.
        if (workListHeader == null || workListHeader.getAreas() == null || workListHeader.getAreas().size() <= 0) {
            ToastUtil2.showCustomizeToast(context, "数据加载失败,请重新刷新页面");
            return;
        }
        if (filterPopup == null) {
            initFilterPopup();
        }
        // The rebuild runs even when the popup is about to be dismissed by this same tap.
        if(needRefreshArea){
            areaList = workListHeader.getAreas();
            if (areaList != null && areaList.size() > 0) {
                areaContainer.removeAllViews();
                areaContainer.addView(buildFilterBoxes(areaList));
            }
            needRefreshArea = false;
        }
        // A second tap on the tab closes the open popup, and dismiss resets the tab style.
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        } else {
            // popupType must be set before showing, because the dismiss listener and the sort
            // click read it later.
            popupType = 1;
            highlightFilterTab(popupType);
            PopupUtils.showPopwindow(filterPopup, selectionView, context);
        }
    }

    private void toggleClassPopup() {
        // A null header means the filter data has not loaded yet.
        if (workListHeader == null) {
            ToastUtil2.showCustomizeToast(context, "请等待兼职数据加载完成");
            return;
        }
        // The class list is re-read from the header on every tap, but an already built popup keeps
        // the list it captured.
        classList = workListHeader.getClassifications();
        if (ListUtils.isEmpty(classList)) {
            ToastUtil2.showCustomizeToast(context, "参数异常");
            return;
        }
        // The popup is built on the first successful tap only.
        if (classPopup == null) {
            initClassPopup();
        }
        if (classPopup.isShowing()) {
            classPopup.dismiss();
        } else {
            // Tab 0 is the category tab.
            popupType = 0;
            highlightFilterTab(popupType);
            PopupUtils.showPopwindow(classPopup, selectionView, context);
        }
    }

    private void toggleSortPopup() {
        // Returns silently for a missing header or no sort rules, unlike the other tabs, which
        // show a toast.
        if (workListHeader == null || workListHeader.getSortRules().size() <= 0) {
            return;
        }
        if (sortPopup == null) {
            initSortPopup();
        }
        if (sortPopup.isShowing()) {
            sortPopup.dismiss();
        } else {
            popupType = 2;
            highlightFilterTab(popupType);
            // The adapter is created once with the sortText current at that time; later openings
            // only pass it the header's latest rules.
            if (sortAdapter == null) {
                sortAdapter = new KvBeanAdapter(context, sortText, workListHeader.getSortRules());
                sortListView.setAdapter(sortAdapter);
            } else {
                sortAdapter.setData(workListHeader.getSortRules());
            }
            PopupUtils.showPopwindow(sortPopup, selectionView, context);
        }
    }

    /**
     * 构建筛选按钮
     */
    private View buildFilterBoxes(List<?> data) {
        // Lays out one chip per item in rows of four equal cells, returning a vertical container
        // of horizontal rows. The same method serves area entities and payment KVBeans, and
        // callers only pass non-empty lists.
        LinearLayout filterBoxLayout = new LinearLayout(context);
        filterBoxLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout temp = new LinearLayout(context);
        // Worked example: a 1080 px wide screen at 3x density gives 1080 - 72 = 1008 px usable, so
        // each cell is 252 px and four cells fill a row exactly.
        int layoutWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 24);
        int width = layoutWidth / 4;
        LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(width, ScreenUtil.dp2px(context, 25));
        LinearLayout.LayoutParams bigLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bigLineParams.setMargins(0, ScreenUtil.dp2px(context, 15), 0, 0);
        // Running width of the current row; it is compared with layoutWidth after adding each
        // cell.
        float tempWidth = 0.0f;
        int i = 0;
        for (Object cc : data) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.intern_filter_box, null);
            TextView text = view.findViewById(R.id.gray_button_text);
            if (cc instanceof WorkAreaClassEntity) {
                WorkAreaClassEntity workAreaClassEntity = (WorkAreaClassEntity) cc;
                // With no area chosen yet, the area whose id is 0 is selected and recorded, which
                // gives the default after a first build or a reset.
                if (workAreaClassEntity.getAreaId() == 0 && areaIdSelected.size() == 0) {
                    workAreaClassEntity.setSelected(true);
                    areaIdSelected.put(workAreaClassEntity.getAreaId(), String.valueOf(workAreaClassEntity.getAreaId()));
                }
                if (workAreaClassEntity.isSelected()) {
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    text.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
                } else {
                    text.setTextColor(context.getResources().getColor(R.color.gray6));
                    text.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                }
                text.setText(workAreaClassEntity.getAreaName());
                view.setTag(workAreaClassEntity);
            }
            if (cc instanceof KVBean) {
                KVBean kvBean = (KVBean) cc;
                // The payment counterpart of the default above: the "不限" (unlimited) entry is
                // selected when nothing is chosen.
                if (kvBean.getValue().equals("不限") && clearingFormSelected.size() == 0) {
                    kvBean.setSelected(true);
                    clearingFormSelected.add(kvBean.getKey());
                }
                if (kvBean.isSelected()) {
                    text.setTextColor(context.getResources().getColor(R.color.white));
                    text.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);
                } else {
                    text.setTextColor(context.getResources().getColor(R.color.gray6));
                    text.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                }
                text.setText(kvBean.getValue());
                view.setTag(kvBean);
            }
            // Continuing the example, cells 1 to 4 bring the running width to 1008, which still
            // fits; cell 5 reaches 1260, so the finished row is added and a new row starts with
            // the running width set back to 252.
            tempWidth += width;
            if (layoutWidth >= tempWidth) {
                temp.addView(view, bigParams);
            } else {
                // Rows after the first get bigLineParams, which adds a 15 dp top gap between rows.
                if (filterBoxLayout.getChildCount() > 0) {
                    temp.setLayoutParams(bigLineParams);
                }
                filterBoxLayout.addView(temp);
                temp = new LinearLayout(context);
                temp.addView(view, bigParams);
                tempWidth = width;
            }
            // After the last item the open row is added as well; otherwise a partly filled final
            // row would be lost.
            if (++i == data.size()) {
                temp.setLayoutParams(bigLineParams);
                filterBoxLayout.addView(temp);
            }
            // Each chip toggles its own item, updating both the entity flag and the shared
            // selection collection, and repaints itself without rebuilding the grid.
            text.setOnClickListener(view1 -> {
                if (cc instanceof WorkAreaClassEntity) {
                    WorkAreaClassEntity areaClassEntity = (WorkAreaClassEntity) cc;
                    if (areaClassEntity.isSelected()) {
                        areaClassEntity.setSelected(false);
                        areaIdSelected.remove(areaClassEntity.getAreaId());
                        text.setTextColor(context.getResources().getColor(R.color.gray6));
                        text.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                    } else {
                        areaClassEntity.setSelected(true);
                        areaIdSelected.put(areaClassEntity.getAreaId(), String.valueOf(areaClassEntity.getAreaId()));
                        text.setTextColor(context.getResources().getColor(R.color.white));
                        text.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);

                        // Choosing "不限" while other areas are selected deselects every other area
                        // and rebuilds the grid, so that only "不限" stays lit.
                        if (areaClassEntity.getAreaName().equals("不限") && areaIdSelected.size() > 1) {
                            for (Object o : data) {
                                if (o instanceof WorkAreaClassEntity) {
                                    WorkAreaClassEntity entity = (WorkAreaClassEntity)o;
                                    if (!entity.getAreaName().equals("不限")) {
                                        entity.setSelected(false);
                                        areaIdSelected.remove(entity.getAreaId());
                                    }
                                }
                            }
                            areaContainer.removeAllViews();
                            areaContainer.addView(buildFilterBoxes(data));
                        }

                        // If area id 0 is still selected alongside another area, every area named
                        // "不限" is deselected and the grid is rebuilt. Picking a specific district
                        // therefore drops the unlimited choice.
                        if (areaIdSelected.containsKey(0) && areaIdSelected.size() > 1) {
                            for (Object o : data) {
                                if (o instanceof WorkAreaClassEntity) {
                                    WorkAreaClassEntity entity = (WorkAreaClassEntity)o;
                                    if (entity.getAreaName().equals("不限")) {
                                        entity.setSelected(false);
                                        areaIdSelected.remove(entity.getAreaId());
                                    }
                                }
                            }
                            areaContainer.removeAllViews();
                            areaContainer.addView(buildFilterBoxes(data));
                        }
                    }
                    areaIdSelected.toString();
                }
                if (cc instanceof KVBean) {
                    KVBean kvBean = (KVBean) cc;
                    if (kvBean.isSelected()) {
                        kvBean.setSelected(false);
                        clearingFormSelected.remove(kvBean.getKey());
                        text.setTextColor(context.getResources().getColor(R.color.gray6));
                        text.setBackgroundResource(R.drawable.white_round_solid_bg_50);
                    } else {
                        kvBean.setSelected(true);
                        clearingFormSelected.add(kvBean.getKey());
                        text.setTextColor(context.getResources().getColor(R.color.white));
                        text.setBackgroundResource(R.drawable.green_round_solid_bg_v44_50);

                        // Same exclusive rule for payment forms: picking "不限" clears all other
                        // choices and rebuilds.
                        if (kvBean.getValue().equals("不限") && clearingFormSelected.size() > 1) {
                            for (Object o : data) {
                                if (o instanceof KVBean) {
                                    KVBean ke = (KVBean)o;
                                    if (!ke.getValue().equals("不限")) {
                                        ke.setSelected(false);
                                        clearingFormSelected.remove(ke.getKey());
                                    }
                                }
                            }
                            payMethodContainer.removeAllViews();
                            payMethodContainer.addView(buildFilterBoxes(data));
                        }

                        // If the key "99" is selected together with others, every payment form
                        // named "不限" is deselected and the grid is rebuilt.
                        if (clearingFormSelected.contains("99") && clearingFormSelected.size() > 1) {
                            for (Object o : data) {
                                if (o instanceof KVBean) {
                                    KVBean ke = (KVBean)o;
                                    if (ke.getValue().equals("不限")) {
                                        ke.setSelected(false);
                                        clearingFormSelected.remove(ke.getKey());
                                    }
                                }
                            }
                            payMethodContainer.removeAllViews();
                            payMethodContainer.addView(buildFilterBoxes(data));
                        }
                    }
                    clearingFormSelected.toString();
                }
            });
        }
        return filterBoxLayout;

    }

    /**
     * 构建热搜标签按钮
     */
    private View buildHotWordView(List<SearchHotWordBean> hotGridList) {
        // Wraps hot-word tags into rows of varying width. Each row holds as many tags as fit,
        // measured from their text instead of fixed cells.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(ScreenUtil.dp2px(context, 8), 0, ScreenUtil.dp2px(context, 8), 0);
        LinearLayout tempLayout = new LinearLayout(context);
        // The usable width subtracts the 8 dp padding set on each side above.
        int layoutWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(context, 16);
        float tempWidth = 0f;

        for (int i = 0; i < hotGridList.size(); i++) {
            SearchHotWordBean hotItem = hotGridList.get(i);
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.search_hotgrid_item, null);
            TextView text = (TextView) view.findViewById(R.id.tv_name);
            text.setText(hotItem.getKeywords());

            text.setOnClickListener(v -> {
                // The tag only triggers a search when the hosting activity implements the search
                // hint view; it fills the search box, then searches at once.
                if (context instanceof SearchHintContract.SearchHintView) {
                    ((SearchHintContract.SearchHintView) context).setSearchText(hotItem.getKeywords());
                    ((SearchHintContract.SearchHintView) context).searchNow(hotItem.getKeywords());
                }
            });
            // 计算该view的宽度
            float viewWidth = TextViewUtils.GetAllTextViewWidth(text) + text.getPaddingLeft()
                    + text.getPaddingRight() + text.getScaleX() * (hotItem.getKeywords().length() - 1);
            // The margins are added to the measured text width and paddings, so a tag is moved to
            // a new row when its whole footprint would overflow.
            viewWidth = viewWidth + ((LinearLayout.LayoutParams) text.getLayoutParams()).leftMargin
                    + ((LinearLayout.LayoutParams) text.getLayoutParams()).rightMargin;
            tempWidth += viewWidth;
            // Wrapping works like buildFilterBoxes: when a tag overflows, the finished row is
            // added and the overflowing tag starts the next row.
            if (layoutWidth >= tempWidth) {
                tempLayout.addView(view);
            } else {
                layout.addView(tempLayout);
                tempLayout = new LinearLayout(context);
                tempLayout.addView(view);
                tempWidth = viewWidth;
            }
            // The last row is added after the final tag.
            if (hotGridList.size() - 1 == i) {
                layout.addView(tempLayout);
            }
        }
        return layout;
    }

    /**
     * 加载搜索热词数据
     */
    @Override
    public void onGetHotKeyWords(SearchHotListBean searchHotListBean) {
        // A null result or an empty hot-job list hides the recommendation block instead of leaving
        // old tags visible.
        if (searchHotListBean == null) {
            searchRecommendItem.setVisibility(View.GONE);
            return;
        }
        if (ListUtils.isEmpty(searchHotListBean.getPartJobSearchs())) {
            searchRecommendItem.setVisibility(View.GONE);
            return;
        }
        // Old tags are cleared before the rebuilt layout is added.
        searchRecommendJobLayout.removeAllViews();
        searchRecommendJobLayout.addView(buildHotWordView(searchHotListBean.getPartJobSearchs()));
        searchRecommendItem.setVisibility(View.VISIBLE);
    }

    /**
     * 加载求职分类
     */
    @Override
    public void onGetInitSortList(WorkListHeaderEntity workListHeaderEntity) {
        // Only replaces the header reference; popups that are already built keep the data they
        // copied.
        workListHeader = workListHeaderEntity;
    }

    /**
     * 删除历史记录
     */
    @Override
    public void deleteHistory(SearchHistoryItemBean item) {
        // Deletion is handed to the presenter, which answers through onHistoryDataInited.
        presenter.deleteHistory(item);
    }

    @Override
    public void initView(boolean isNewTracker, String keyword, long partJobId, long sPartJobId, String sourceType) {
        // Rows needed to pass about two screen heights, taking each row as 100 dp. Example: a 1920
        // px screen at 3x density gives 3840 / 300 = 12, plus 1 = 13.
        goTopThreshold = ScreenUtil.getScreenHeight(context) * 2 / ScreenUtil.dp2px(context, 100) + 1;//上滑距离
        workTypeView = rootView.findViewById(R.id.work);
        areaView = rootView.findViewById(R.id.diqu);
        sortView = rootView.findViewById(R.id.sort);
        mainListView = rootView.findViewById(R.id.main_list);
        selectionView = rootView.findViewById(R.id.selection);
        // The search-specific views are looked up only in this mode; in the other mode they stay
        // null, which the null checks in showSearchResult allow for.
        if (isNewTracker) {
            searchRecommendLayer = rootView.findViewById(R.id.search_recommend_layer);//推荐搜索框＋历史搜索
            searchRecommendItem = rootView.findViewById(R.id.search_recommend_job_item);
            searchRecommendJobLayout = rootView.findViewById(R.id.search_recommend_job_ll);
            searchHistoryLayout = rootView.findViewById(R.id.search_history_item);
            searchHistoryList = rootView.findViewById(R.id.search_history_list);
            searchHistoryList.setOnItemClickListener((adapterView, view, i, l) -> {
                if (context instanceof SearchHintContract.SearchHintView) {
                    SearchHistoryItemBean item = (SearchHistoryItemBean) adapterView.getAdapter().getItem(i);
                    ((SearchHintContract.SearchHintView) context).setSearchText(item.getHistoryName());
                    ((SearchHintContract.SearchHintView) context).searchNow(item.getHistoryName());
                }
            });
            // The history footer clears all history through the presenter when tapped.
            searchHistoryFooter = LayoutInflater.from(context).inflate(R.layout.searchlist_footview, null);
            searchHistoryFooter.setOnClickListener(view -> presenter.clearHistory());
            // Without a keyword the page opens on the recommendation/history layer and hides the
            // filter bar; with one, the filtered list is shown right away.
            if (StringUtil2.isEmpty(keyword)) {
                searchRecommendLayer.setVisibility(View.VISIBLE);
                selectionView.setVisibility(View.GONE);
            } else {
                if (null != searchRecommendLayer && searchRecommendLayer.getVisibility() == View.VISIBLE) {
                    searchRecommendLayer.setVisibility(View.GONE);
                }
                if (selectionView.getVisibility() == View.GONE) {
                    selectionView.setVisibility(View.VISIBLE);
                }
            }
        }
        goTopButton = rootView.findViewById(R.id.iv_go_top);//返回顶部按钮
        goTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Jumps straight to the first row without a smooth scroll, then hides the button.
                mainListView.setSelection(0);
                animateGoTopButton(false);
            }
        });
        defaultView = rootView.findViewById(R.id.default_view);
        nullDataImage = rootView.findViewById(R.id.null_data_img);
        nullDataText = rootView.findViewById(R.id.nulldata);
        addButton = rootView.findViewById(R.id.add_button);
        // The retry button shown by setNetError reloads both the filter header and the list.
        addButton.setOnClickListener(view -> reloadData());
        //兼职列表
        mainListView.setOnItemClickListener((adapterView, convertView, i, id) -> {
            // Rows can return null, for example a header or footer row, and tapping them does
            // nothing.
            WorkEntity workItem = (WorkEntity) adapterView.getAdapter().getItem(i);
            if (workItem == null) {
                return;
            }
            // Each click is logged at position i + 1001, so the first row is reported as 1001.
            EventEntity.EventBuider eventBuider = new EventEntity.EventBuider().setThreePositionId(partJobId, sPartJobId, i + 1001)
                    .setBusinessType(1).setEventType(2)
                    .setCurrentId(EventTracker.getCurrentPageId()).setBusinessId(workItem.getPartJobId());
            // Rows with object type 2 are routed through their JumpEntity and logged with business
            // type 0; a missing jump target shows a toast and returns before any event is logged.
            if (workItem.getObjectType() == 2) {
                JumpEntity jump = workItem.getResourceLocation();
                if (jump == null) {
                    ToastUtil2.showCustomizeToast(context, "参数错误");
                    return;
                }
                JumpUtil.jump(context, jump);
                eventBuider.setBusinessType(0);
            } else {
                NavigationBuilderImpl builder = NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", workItem.getPartJobId());
                // The apply source is tagged only when the search keyword equals "singer"
                // (case-insensitive) and sourceType is not "0"; otherwise an empty value is
                // passed.
                if (!StringUtil2.isEmpty(searchKeyword) && searchKeyword.equalsIgnoreCase("singer")
                        && !sourceType.equalsIgnoreCase("0")) {
                    builder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                } else {
                    builder.withString("applySourceType", "");
                }
                builder.navigation(context);
            }
            // The event is recorded after navigation has been started, for both kinds of row.
            TrackEventUtil.addEvent(eventBuider.builder(true));
        });
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh and load-more are both delegated to the presenter, which ends them
        // through onLoadComplete.
        refreshLayout.setOnRefreshListener(() -> presenter.setListReload());
        refreshLayout.setOnLoadListener(() -> presenter.setListLoadMore());
        workTypeView.setOnClickListener(v -> toggleClassPopup());
        areaView.setOnClickListener(v -> toggleAreaPopup());
        sortView.setOnClickListener(v -> toggleSortPopup());
        refreshLayout.setOnScrollListener(new LoadMoreSwipeRefreshLayout.ScrollListener() {
            @Override
            public void onScrollSate(boolean isVisibleToUser, int firstVisibleItem) {
                // The button is shown only while the list is visible to the user and scrolled past
                // goTopThreshold rows; any other scroll state hides it.
                if (isVisibleToUser && (firstVisibleItem > goTopThreshold)) {
                    animateGoTopButton(true);
                } else {
                    animateGoTopButton(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * 设置当前显示的页面
     */
    public void setCurrentShow(boolean currentShow) {
        // The flag is stored even without an adapter, and addData applies it later.
        uploadNewTracker = currentShow;
        if (jobAdapter != null) {
            jobAdapter.setUploadNewTracker(currentShow);
            // A notify is only issued when the presenter reports it has not refreshed, so the rows
            // rebind with the new tracking flag.
            if (presenter != null && presenter.hasNotRefresh()) {
                jobAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is used as context throughout, so the hot-word and history clicks depend on
        // the activity type.
        this.context = getActivity();
        // The presenter is built from this view and the newInstance arguments before onCreateView
        // calls presenter.task().
        new JobSearchPresenter(this, getArguments());
        if (getArguments() != null) {
            showGoTop = getArguments().getBoolean("isShowGoTop", false);
        }
        // A locally stored header lets the tabs work before the network responds; it may be null.
        workListHeader = FileUtil2.GetLocalWorkClass(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused, so presenter.task() runs only on the first
        // creation of the view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_jianzhi, container, false);
            presenter.task();
        }
        // A reused root is still attached to its old container; it must be detached, because
        // Android refuses to add a view that already has a parent.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible only rebinds the existing rows; no new data is requested.
        if (isVisibleToUser) {
            String message = "setUserVisibleHint=" + isVisibleToUser;
            reShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same rebind on resume, but only for the visible page.
        if (getUserVisibleHint()) {
            reShow();
        }

        // When no header is held, it is reloaded from the local file. A remote fetch is started if
        // that is also missing, if the city has changed, or if the areas are null or number
        // exactly 2.
        if (workListHeader == null) {
            workListHeader = FileUtil2.GetLocalWorkClass(context);

            if (workListHeader == null
                    || SPUtil.getCityChanged(context)
                    || workListHeader.getAreas() == null
                    || workListHeader.getAreas().size() == 2) {
                presenter.getInitSortList();
            }
        }
    }

    @Override
    public void addData(List<WorkEntity> workData, TrackPositionIdEntity positionIdEntity) {
        // The first batch creates the adapter with workData and resets the go-top button. Later
        // calls ignore the workData argument and only refresh the position ids and notify.
        if (jobAdapter == null) {
            jobAdapter = new JobListAdapter(context, workData);
            jobAdapter.setPositionIdEntity(positionIdEntity);
            mainListView.setAdapter(jobAdapter);
            animateGoTopButton(false);
        } else {
            jobAdapter.setPositionIdEntity(positionIdEntity);
            jobAdapter.notifyDataSetChanged();
        }
        // Reapplied after every batch so the adapter follows the latest setCurrentShow value.
        jobAdapter.setUploadNewTracker(uploadNewTracker);
    }

    @Override
    public void setWorkText(String name) {
        workTypeView.setText(name);
    }

    @Override
    public void setAdapterNull() {
        // Forces the next addData to build a fresh adapter from its argument.
        this.jobAdapter = null;
    }

    @Override
    public HashMap<Integer, String> getAreaId() {
        // Returns the live map, not a copy, so later chip taps change what the caller holds.
        return areaIdSelected;
    }

    @Override
    public List<String> getClearingForm() {
        // Returns the live list, with the same sharing as getAreaId.
        return clearingFormSelected;
    }
}
