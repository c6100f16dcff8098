/*
 * Shows a paged list of part-time jobs under three tabs (category, filters, sort), each of which
 * opens a popup built from the filter options in headerEntity. initView wires the list, the
 * pull-to-refresh layout and the tab clicks, then starts loadHeaderData and initData side by side;
 * intent extras can first set a search query, sort rule or tag. The popups write shared fields
 * (classId, classLevel, selectedAreaIds, selectedClearingForms, sexRequire, workTime, sortRule).
 * Choosing a category or sort rule, or confirming the filter popup, resets pageNum to 1 and calls
 * initData, which turns those fields into request parameters. Its response handler replaces or
 * extends works, and refreshList binds that list to the ListView.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.WorkAreaClassEntity;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.share.entity.ShareType;

import filter.adapter.LeftListAdapter;
import filter.adapter.RightListAdapter;
import app.share.ShareHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.FileUtil2;
import app.util.ListUtils;
import app.util.NetworkUtils;
import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.job.adapter.KvBeanAdapter;
import app.job.adapter.WorkListAdapter;
import app.jobs.contract.PlainContract;
import api.jobdetail.JobApi;
import e.g0.d.e.c.support.PopupUtils;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import router.util.JumpUtil;
import app.core.sharekit.media.ShareImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opened through its router path. onCreate may forward a tagged launch to the tag page and finish
 * before this screen is ever used.
 */
@Route(path = "/job/all_job")
public class HomeJianZhiActivity extends AbsBackActivity<PlainContract.PlainPresenter> implements PlainContract.PlainView {
    /**
     * Rows bound to the list. A page-1 response replaces this reference with the response's own
     * list and later pages append to it, which is why page 1 also nulls worksAdapter so
     * refreshList builds a new adapter over the new list.
     */
    public List<WorkEntity>
            works = new ArrayList<>(); //全部数据
    /**
     * Area and clearing-form tag models taken from headerEntity when the filter popup is built;
     * their selected flags persist between popup openings and are cleared only by the popup's
     * cancel button.
     */
    public List<WorkAreaClassEntity> areas;
    public List<KVBean> clearingForms;
    /**
     * Set to firstClassifications when the category popup is first built; both item click handlers
     * index into it by list position.
     */
    public List<WorkFirstClassEntity> firstClassList;
    public List<WorkFirstClassEntity> firstClassifications;
    /**
     * Backing list handed to RightListAdapter; updateSecondClasses refills this same object so the
     * adapter keeps seeing it.
     */
    public List<WorkSecondClassEntity> secondClassList;
    public WorkListAdapter worksAdapter;
    /**
     * Created on the first opening of the sort popup and refreshed with the current sortText on
     * later openings.
     */
    public KvBeanAdapter
            sortAdapter; //排序
    public Context context;
    public TextView sortText2, areaText, workTypeText, addButtonText;
    public ImageView selectAllIcon, selectSortIcon, selectSortIcon2;
    public ListView listView;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    /**
     * Holds the "from" extra; for label launches it is overwritten with the tag title, and the
     * value "search" picks the no-search-result message in showEmptyView.
     */
    public String fromSource = "";
    public WorkListHeaderEntity
            headerEntity; //筛选条件
    /**
     * Label shown on the sort tab and given to the sort adapter to mark the current rule, while
     * sortRule is the key sent as the sortRules parameter.
     */
    public String sortText = ""; //排序规则（中文描述)
    public String
            sortRule = ""; //排序规则
    public String categoryName2 = "", className = "", areaName = "";
    /**
     * Set by the gender radio group: "1" male, "2" female, empty for no requirement; sent only
     * when non-empty.
     */
    public String sexRequire; //性别
    /**
     * Keys of the selected clearing-form tags; "99" is the key of the 不限 tag, and initData leaves
     * it out of the request.
     */
    public List<String>
            selectedClearingForms = new ArrayList<>(); //兼职结算方式,selectedIds
    /**
     * tagId "0" means no tag, and any other value is sent as tagId. workTime is "1" while the
     * work-time tag is on and empty otherwise.
     */
    public String tagId = "0", companyType = "", workTime = "";
    public ListView leftClassListView, rightClassListView, sortListView;
    public LinearLayout cityRegionLayout, payMethodLayout;
    public View anchorView;
    public PopupWindow sortPopup, filterPopup, categoryPopup;
    public View emptyView;
    /**
     * Maps each selected area id to its string form; id 0 is the 不限 tag and is never sent by
     * initData.
     */
    public HashMap<Integer, String> selectedAreaIds = new HashMap<>(); //选中的区域id
    /**
     * pageNum is the 1-based page requested next, and loadedCount counts rows received so far,
     * which initData compares with totalCount to decide whether load-more stays on. classId 0
     * means no class filter.
     */
    public int pageNum = 1, classId, classLevel, pageSize = 20, loadedCount;
    /**
     * Also read by every popup's dismiss listener to reset that tab's highlight, so it is set
     * before the popup is shown.
     */
    public int popupType; //0：类别 1：筛选 2：排序
    /**
     * Both come from intent extras and are sent only when non-empty.
     */
    public String searchQuery, excludePcIds;
    /**
     * Reused across requests and emptied at the start of each initData call before the
     * comma-joined ids are rebuilt.
     */
    public StringBuffer areaIdsBuffer;
    public StringBuilder clearingFormsBuilder;
    //没有数据的情况
    public ImageView emptyImage;
    public TextView emptyText;
    /**
     * Filled by splitWorks from each response, sorted by objectType; page 1 clears both first.
     */
    public List<WorkEntity> normalWorks; //普通职位
    public List<WorkEntity> resourceWorks; //坑位职位
    /**
     * Recreated whenever the adapter is built or page 1 is refreshed, and passed with each item
     * tap to the click tracker.
     */
    public TrackPositionIdEntity trackPosition;
    /**
     * Mirrors workTime; the work-time tag's style is drawn from this flag.
     */
    public boolean workTimeSelected;
    public TextView workTimeView;
    /**
     * Filled from the page-1 response when it carries a share logo, and shareEnabled becomes true
     * at the same moment.
     */
    public ShareBean shareBean;
    public boolean shareEnabled = false;

    @Override
    public int getLayoutId() {
        return R.layout.homejianzhi_activity;
    }

    @Override
    public void initView() {
        // Returns without building anything when tagId already holds a real tag; such launches are
        // forwarded to the tag page by onCreate.
        String tag = tagId;
        if (!StringUtil2.isEmpty(tag) && !"0".equals(tag))
            return;
        context = this;
        setTitle("全部兼职");
        //初始化组件
        selectAllIcon = (ImageView) findViewById(R.id.select_1);
        selectSortIcon = (ImageView) findViewById(R.id.select_2);
        selectSortIcon2 = (ImageView) findViewById(R.id.select_3);
        workTypeText = (TextView) findViewById(R.id.work);
        areaText = (TextView) findViewById(R.id.diqu);
        sortText2 = (TextView) findViewById(R.id.sort);
        listView = (ListView) findViewById(R.id.main_list);
        anchorView = findViewById(R.id.selection);

        emptyView = findViewById(R.id.default_view);
        emptyImage = (ImageView) findViewById(R.id.null_data_img);
        emptyText = (TextView) findViewById(R.id.nulldata);
        addButtonText = (TextView) findViewById(R.id.add_button);

        // Item taps lead either to a resource jump or to the job detail page, then optionally
        // report the browse.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            int headerCount = listView.getHeaderViewsCount();
            // Positions at or past the end of works, after header rows are subtracted, are
            // ignored. Example: 20 works and 1 header, tap at position 21 gives index 20, which
            // returns early.
            if (works.size() <= position - headerCount) { return; } //位置不对
            WorkEntity entity = (WorkEntity) parent.getAdapter().getItem(position);
            if (entity == null) { return; }
            // Reports a 1-based row index among data rows: with 1 header, a tap at position 3 is
            // reported as 3.
            TrackEventUtil.statisticPartimeJobNewEventActionC(trackPosition, position + 1 - headerCount, entity.getPartJobId(), entity.getDistance());
            // objectType 2 marks a resource entry whose target is a JumpEntity; without one the
            // tap only shows a toast.
            if (entity.getObjectType() == 2) {//跳转到资源位
                JumpEntity jumpEntity = entity.getResourceLocation();
                if (jumpEntity == null) {
                    ToastUtil2.showCustomizeToast(context, "参数错误");
                    return;
                }
                JumpUtil.jump(context, jumpEntity);
            } else {
                // Regular jobs open the detail page with their partJobId.
                NavigationBuilderImpl builder = NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", entity.getPartJobId());
                // Passes a non-empty browserJob extra on to the detail page.
                if (getIntent().hasExtra("browserJob")
                        && !TextUtils.isEmpty(getIntent().getStringExtra("browserJob"))) {
                    builder.withString("browserJob", getIntent().getStringExtra("browserJob"));
                }
                // Label applies are tagged only when fromSource is "label" and a real tag id is
                // set; every other tap sends an empty applySourceType.
                if (!StringUtil2.isEmpty(fromSource) && fromSource.equalsIgnoreCase("label")
                        && !tagId.equalsIgnoreCase("0")) {
                    builder.withString("applySourceType", "PART_JOB_LABEL_APPLY");
                } else {
                    builder.withString("applySourceType", "");
                }
                builder.navigation(this);
            }
            // When browserJob is "1" the tap is also reported to the server, through the V2
            // endpoint when a browserV2 extra is present.
            if (getIntent() != null && getIntent().hasExtra("browserJob")
                    && "1".equals(getIntent().getStringExtra("browserJob"))) {
                if (getIntent().hasExtra("browserV2")) {
                    browseJobV2(entity.getPartJobId());
                } else {
                    browseJob(entity.getPartJobId());
                }
            }
        });

        //下拉刷新控件
        refreshLayout = (LoadMoreSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // A pull restarts paging: pageNum back to 1 and loadedCount to 0, so the response replaces
        // works instead of appending.
        refreshLayout.setOnRefreshListener(() -> runOnUiThread(() -> {
            pageNum = 1;
            loadedCount = 0;
            initData();
        }));
        // Load-more asks for the next page; if that request fails, onLoadFailed steps pageNum back
        // so the same page is asked for again.
        refreshLayout.setOnLoadListener(() -> {
            pageNum++;
            initData();
        });
        // The three tabs; each handler toggles its popup and needs headerEntity to be loaded
        // first.
        findViewById(R.id.allJob).setOnClickListener(this::changeWorkCategory);
        findViewById(R.id.filterJob).setOnClickListener(this::changeWorkArea);
        findViewById(R.id.sortJob).setOnClickListener(this::changeWorkSort);
        //获取搜索关键字
        Bundle bundle = getIntent().getExtras();

        // The dialog is dismissed in initData's onComplete, or straight away when there is no
        // network.
        showLoadingDialog();
        // The header request runs alongside the list request; the list does not wait for it, only
        // the popups do.
        loadHeaderData();

        //开始初始化兼职列表数据
        if (bundle == null) {
            // Without extras the first page loads with default filters.
            initData();
            return;
        }

        // Extras that preset the list; tagId falls back to "0" and fromSource to empty when
        // absent.
        String alltype = BundleUtils.parse(bundle, "alltype", null);
        searchQuery = BundleUtils.parse(bundle, "query", null);
        sortRule = BundleUtils.parse(bundle, "sortRule", null);
        String clearingForm = BundleUtils.parse(bundle, "clearingForm", null); //结算方式
        tagId = BundleUtils.parse(bundle, "tagId", "0");
        fromSource = BundleUtils.parse(bundle, "from", "");
        excludePcIds = BundleUtils.parse(bundle, "excludePCIds", "");

        // Label launches use the tag title as the page title when one is given.
        if (!StringUtil2.isEmpty(fromSource) && "label".equals(fromSource)) {
            //标签过来的
            fromSource = BundleUtils.parse(bundle, "tagTitle", null);
            if (!TextUtils.isEmpty(fromSource)) {
                setTitle(fromSource);
            }
        }

        // Only the first matching branch runs: alltype resets all tab labels, a sortRule restores
        // its label, and otherwise the tagId branch, which tagId's "0" default normally satisfies,
        // loads the list directly.
        if (!StringUtil2.isEmpty(alltype)) {
            //点击全部兼职过来的
            resetFilters();
        } else if (!StringUtil2.isEmpty(sortRule)) {
            resetToSortRule();
        } else if (!StringUtil2.isEmpty(clearingForm) && "DAY_JOB".equals(sortRule)) {
            resetToSortRule();
        } else if (!StringUtil2.isEmpty(tagId)) {
            initData();
        }
        bundle.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-"0" tagId forwards the same extras to the tag page and finishes this one, so it
        // never shows its own list.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tagId = BundleUtils.parse(bundle, "tagId", "0");//特殊标签id
            if (!StringUtil2.isEmpty(tagId) && !"0".equals(tagId)) {
                NavigationBuilderImpl.newInstance("/jobs/work_tag").withBundle(getIntent().getExtras()).navigation(this);
                finish();
                return;
            }
        }
    }

    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }

    /**
     * Needs shareBean, which is created by the first page-1 response; an empty target URL stops
     * with a toast instead of sharing.
     */
    public void toShare() {
        //分享
        if (StringUtil2.isEmpty(shareBean.getTargetUrl())) {
            showToast("参数错误");
            return;
        }
        ShareHelper.getInstance()
                .withType(ShareType.ALLWEB)
                .withTitle(shareBean.getTitle())
                .withDesc(shareBean.getShareContent())
                .withQmImage(new ShareImage(shareBean.getLogo()))
                .withTargetUrl(shareBean.getTargetUrl())
                .withTrackerSecId(1008L)
                .build(this);
    }

    public void changeWorkArea(View view) {
        // Needs loaded header data with at least one area, otherwise only a toast is shown.
        if (headerEntity == null || headerEntity.getAreas().size() <= 0) {
            showToast("分类数据加载失败,请重新刷新页面");
        } else {
            // The popup is built once and reused; later taps toggle it. popupType is set before
            // showing so its dismiss listener resets the right tab.
            if (filterPopup == null) {
                initFilterPopup();
            }
            if (filterPopup.isShowing()) {
                dismissPopup(filterPopup);
            } else {
                popupType = 1;
                highlightFilterTab(popupType);
                showPopup(filterPopup, anchorView); //显示工作区域布局
            }
        }
    }


    public void changeWorkCategory(View view) {
        // Stops with a toast until loadHeaderData has returned.
        if (headerEntity == null) {
            showToast("请等待兼职数据加载完成");
            return;
        }
        firstClassifications = headerEntity.getClassifications(); //一级分类
        // canRead is true when the first-level list is empty, in which case no popup is built.
        boolean canRead = ListUtils.isEmpty(firstClassifications);
        if (canRead) {
            showToast("参数异常");
            return;
        }
        if (categoryPopup == null) {
            initCategoryPopup();
        }
        if (categoryPopup.isShowing()) {
            dismissPopup(categoryPopup);
        } else {
            popupType = 0;
            highlightFilterTab(popupType);
            showPopup(categoryPopup, anchorView);
        }
    }

    public void changeWorkSort(View view) {
        // Does nothing at all until the header data carries at least one sort rule.
        if (headerEntity != null && headerEntity.getSortRules().size() > 0) {
            if (sortPopup == null) {
                initSortPopup();
            }
            if (sortPopup.isShowing()) {
                dismissPopup(sortPopup);
            } else {
                popupType = 2;
                highlightFilterTab(popupType);
                // The adapter is built on the first opening; later openings refresh it with the
                // current sortText so the chosen rule stays marked.
                if (sortAdapter == null) {
                    sortAdapter = new KvBeanAdapter(context, sortText, headerEntity.getSortRules());
                    sortListView.setAdapter(sortAdapter);
                } else {
                    sortAdapter.setData(headerEntity.getSortRules(), sortText);
                }
                showPopup(sortPopup, anchorView);
            }
        }
    }


    /**
     * Click target for the sort popup's dismiss area.
     */
    public void diss(View view) {
        dismissPopup(sortPopup);
    }


    /**
     * Click target for the category popup's dismiss area.
     */
    public void muldiss(View view) {
        dismissPopup(categoryPopup);
    }

    /**
     * 点击职位
     */
    private void browseJob(final long partJobId) {
        // Reports a job tap with taskType 8; both callbacks are empty, so the result has no effect
        // on the screen.
        Map<String, String> params = new HashMap<>();
        params.put("taskType", "8");
        params.put("partJobId", partJobId + "");
        ApiFactory.create(JobApi.class).jobBrowser(params).compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new HttpObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 点击职位（V2）
     */
    private void browseJobV2(long partJobId) {
        // Same report through the V2 endpoint, sent without taskType.
        Map<String, String> params = new HashMap<>();
        params.put("partJobId", partJobId + "");
        ApiFactory.create(JobApi.class).jobBrowserV2(params).compose(new ErrorHandlingSubscriber<>(this))
                .subscribe(new HttpObserver<BaseResponse>(this) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示顶部筛选
     */
    private void highlightFilterTab(int type) {
        // type uses popupType's values: 0 category tab, 1 filter tab, 2 sort tab; the tab turns
        // green with an up arrow.
        switch (type) {
            case 0:
                selectAllIcon.setImageResource(R.drawable.search_up_selected);
                workTypeText.setTextColor(getResources().getColor(R.color.normal_green));
                break;
            case 1:
                selectSortIcon.setImageResource(R.drawable.search_up_selected);
                areaText.setTextColor(getResources().getColor(R.color.normal_green));
                break;
            case 2:
                selectSortIcon2.setImageResource(R.drawable.search_up_selected);
                sortText2.setTextColor(getResources().getColor(R.color.normal_green));
                break;
        }
    }

    /**
     * 隐藏顶部筛选
     */
    private void resetFilterTab(int type) {
        // Called from every popup's dismiss listener with the popupType that was current when the
        // popup closed.
        switch (type) {
            case 0:
                selectAllIcon.setImageResource(R.drawable.search_down_normal);
                workTypeText.setTextColor(getResources().getColor(R.color.gray8));
                break;
            case 1:
                selectSortIcon.setImageResource(R.drawable.search_down_normal);
                areaText.setTextColor(getResources().getColor(R.color.gray8));
                break;
            case 2:
                selectSortIcon2.setImageResource(R.drawable.search_down_normal);
                sortText2.setTextColor(getResources().getColor(R.color.gray8));
                break;
        }
    }

    /**
     * 初始化筛选Popup
     */
    private void initFilterPopup() {
        // Built once from headerEntity; filter choices live in fields and only take effect when
        // the confirm button reloads the list.
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View mPopView = mLayoutInflater.inflate(R.layout.jianzhi_filter_popup_view, null);
        filterPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filterPopup.setAnimationStyle(R.style.popup_filter_top);
        filterPopup.setFocusable(true);
        filterPopup.setOutsideTouchable(true);
        // A transparent background drawable, together with focusable and outside-touchable, lets
        // touches outside the content close the popup.
        filterPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        filterPopup.setOnDismissListener(() -> resetFilterTab(popupType));

        //关闭popup
        LinearLayout dissLL = (LinearLayout) mPopView.findViewById(R.id.filter_dis_ll);
        dissLL.setOnClickListener(view -> {
            if (filterPopup != null) {
                dismissPopup(filterPopup);
            }
        });

        cityRegionLayout = (LinearLayout) mPopView.findViewById(R.id.city_region_ll);
        payMethodLayout = (LinearLayout) mPopView.findViewById(R.id.pay_method_ll);
        TextView cancelButton = (TextView) mPopView.findViewById(R.id.cancel_confirm_ll);
        //确认搜索
        TextView confirmButton = (TextView) mPopView.findViewById(R.id.confirm_filter_button);

        //得到男女单选按钮栏的引用
        RadioGroup genderRadioGroup = (RadioGroup) mPopView.findViewById(R.id.gender_radio_group);
        // Only writes sexRequire; nothing reloads until confirm.
        genderRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.female) {
                sexRequire = "2";
            } else if (checkedId == R.id.male) {
                sexRequire = "1";
            } else if (checkedId == R.id.unlimited) {
                sexRequire = "";
            }
        });
        //兼职方式
        workTimeView = (TextView) mPopView.findViewById(R.id.work_time);
        // Drawn from workTimeSelected, so the tag keeps its state when the popup is built.
        styleFilterTag(workTimeSelected, workTimeView);
        //判断是否有空余的时间

        workTimeView.setOnClickListener(view -> {
            // Toggles between workTime "1" (selected) and empty (not sent).
            if (workTimeSelected) {
                workTime = "";
                workTimeSelected = false;
            } else {
                workTime = "1";
                workTimeSelected = true;
            }
            styleFilterTag(workTimeSelected, workTimeView);
        });

        // Tags are built only when the header supplies areas or clearing forms; otherwise those
        // containers keep their layout content.
        areas = headerEntity.getAreas();
        if (areas != null && areas.size() > 0) { //有城市信息
            cityRegionLayout.removeAllViews();
            cityRegionLayout.addView(buildFilterTags(areas)); //填充标签
        }
        clearingForms = headerEntity.getClearingForms();
        if (clearingForms != null && clearingForms.size() > 0) {
            payMethodLayout.removeAllViews();
            payMethodLayout.addView(buildFilterTags(clearingForms));
        }

        // Cancel resets every filter choice but does not reload; since both selection sets are
        // empty, the rebuilt tags auto-select 不限 again.
        cancelButton.setOnClickListener(view -> {
            areaName = "";
            selectedAreaIds.clear();
            selectedClearingForms.clear();
            sexRequire = ""; //取消搜索，重置筛选条件
            genderRadioGroup.check(R.id.unlimited);//默认不限

            if (workTimeSelected) {
                workTime = "";
                workTimeSelected = false;
                styleFilterTag(false, workTimeView);
            }

            for (WorkAreaClassEntity entity : areas) {//把被选中的状态改为未被选中
                entity.setSelected(false);
            }
            cityRegionLayout.removeAllViews();
            cityRegionLayout.addView(buildFilterTags(areas));

            for (KVBean bean : clearingForms) {
                bean.setSelected(false);
            }
            selectedClearingForms.clear();
            payMethodLayout.removeAllViews();
            payMethodLayout.addView(buildFilterTags(clearingForms));
        });
        // Confirm closes the popup and reloads from page 1 using the current filter fields.
        confirmButton.setOnClickListener(view -> {
            dismissPopup(filterPopup);
            pageNum = 1;
            refreshLayout.setRefreshing(true);
            loadedCount = 0;
            initData();
        });
    }

    /**
     * 初始化排序Popup
     */
    private void initSortPopup() {
        LayoutInflater mLayoutInflater = this.getLayoutInflater();
        View mPopView = mLayoutInflater.inflate(R.layout.jianzhi_sort_popup_list, null);
        // Full-screen sort popup, built once; its list gets its adapter in changeWorkSort.
        sortPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopup.setAnimationStyle(R.style.popup_filter_top);
        sortListView = (ListView) mPopView.findViewById(R.id.mlist);
        View dissLL = mPopView.findViewById(R.id.diss_ll);
        dissLL.setOnClickListener(this::diss);
        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        sortPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        sortPopup.setOnDismissListener(() -> resetFilterTab(popupType));
        // position indexes headerEntity's sort rules: the tapped rule's value becomes the tab
        // label and its key becomes sortRule, then page 1 reloads.
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            dismissPopup(sortPopup);
            if (popupType == 1) {
                areaName = headerEntity.getAreas().get(position).getAreaName();
                selectedAreaIds.put(headerEntity.getAreas().get(position).getAreaId(), String.valueOf(headerEntity.getAreas().get(position).getAreaId()));
                areaText.setText(areaName);
            } else if (popupType == 2) {
                sortText = headerEntity.getSortRules().get(position).getValue();
                sortRule = headerEntity.getSortRules().get(position).getKey();
                sortText2.setText(sortText);
            }
            pageNum = 1;
            loadedCount = 0;
            refreshLayout.setRefreshing(true);
            initData();
        });
    }

    /**
     * 显示没有数据显示View
     */
    private void showEmptyView() {
        // Stops the refresh spinner, hides the list and shows the empty view with a message that
        // depends on fromSource.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);

        // Both branches use the same image; only the text differs between search and ordinary
        // launches.
        if (!StringUtil2.isEmpty(fromSource) && fromSource.equals("search")) { //来自搜索
            emptyImage.setImageResource(R.drawable.data_empty);
            emptyText.setText(getString(R.string.have_no_search_result));
        } else { //来自全部
            emptyImage.setImageResource(R.drawable.data_empty);
            emptyText.setText(getString(R.string.have_no_work));
        }
        emptyText.setVisibility(View.VISIBLE);
        addButtonText.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示有数据Listview
     */
    private void showListView() {
        // Undoes showEmptyView and showNetworkError by showing the list and hiding the empty view.
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void dismissPopup(PopupWindow popupWindow) {
        // Does nothing for a null popup or one that is not showing; the content background is
        // cleared before the dismiss.
        if (null != popupWindow && popupWindow.isShowing()) {
            if (null != popupWindow.getContentView()) {
                popupWindow.getContentView().setBackgroundColor(Color.TRANSPARENT);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * 创建城市、商圈标签
     */
    private View buildFilterTags(List list) {
        // Lays out one tag view per item in rows of four equal-width cells and returns the stacked
        // rows; an empty list returns an empty container.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout singleLine = new LinearLayout(context);
        //一行排四个标签
        int screenWidth = ScreenUtil2.getScreenWidth(context);
        int sl_white = screenWidth - ScreenUtil2.dp2px(context, 24);
        // Cell width is a quarter of the screen minus 24dp. Example: 1080px wide at 3x density
        // gives 1008px usable and 252px per cell.
        int per = sl_white / 4;
        float sum = 0;
        int num = 0;
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(per, ScreenUtil2.dp2px(context, 25)); //每个标签宽度，和高度
        LinearLayout.LayoutParams ll_singleLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);//每行有线性布局
        ll_singleLine.setMargins(0, ScreenUtil2.dp2px(context, 15), 0, 0); //设置布局间隔

        for (Object o : list) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.intern_filter_box, null);//一个标签view
            final TextView textView = (TextView) view.findViewById(R.id.gray_button_text);
            if (o instanceof WorkAreaClassEntity) {
                WorkAreaClassEntity entity = (WorkAreaClassEntity) o;
                // The area with id 0 (不限) is auto-selected when no area is chosen yet, so a fresh
                // or cancelled popup always shows one selection.
                if (entity.getAreaId() == 0 && selectedAreaIds.size() == 0) {
                    //初始化“不限”标签选中
                    entity.setSelected(true);
                    selectedAreaIds.put(entity.getAreaId(), String.valueOf(entity.getAreaId()));
                }
                if (entity.isSelected()) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.gray6));
                    textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                textView.setText(entity.getAreaName());
                view.setTag(entity);
            }
            if (o instanceof KVBean) {
                KVBean entity = (KVBean) o;
                // Likewise the clearing form whose value is 不限 is auto-selected, with its key
                // added, when none is chosen.
                if (entity.getValue().equals("不限") && selectedClearingForms.size() == 0) {
                    //初始化“不限”标签选中
                    entity.setSelected(true);
                    selectedClearingForms.add(entity.getKey());
                }
                if (entity.isSelected()) {
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                } else {
                    textView.setTextColor(context.getResources().getColor(R.color.gray6));
                    textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                }
                textView.setText(entity.getValue());
                view.setTag(entity);
            }
            // sum tracks the width used in the current row. With 252px cells and 1008px usable,
            // four tags reach 1008 and fit, and the fifth makes 1260, so the row is closed and a
            // new one starts.
            sum += per;
            if (sl_white >= sum) {
                singleLine.addView(view, layoutParams1);
            } else {
                // The first row is added without the top margin; each later row gets the 15dp
                // margin.
                if (container.getChildCount() > 0) {
                    singleLine.setLayoutParams(ll_singleLine);
                }
                container.addView(singleLine);
                singleLine = new LinearLayout(context);
                singleLine.addView(view, layoutParams1);//layoutParams1 是每个标签的宽高设置
                sum = per;
            }
            num++;
            // After the last item, the open row is added whatever its fill level, so a partly
            // filled final row still appears.
            if (list.size() == num) {
                singleLine.setLayoutParams(ll_singleLine);//ll_singleLine 是每行的布局高度
                container.addView(singleLine);
            }
            // Each tap toggles the captured model and its selection set, then enforces that 不限 and
            // specific choices exclude each other.
            textView.setOnClickListener(view1 -> {
                if (o instanceof WorkAreaClassEntity) {
                    WorkAreaClassEntity entity = (WorkAreaClassEntity) o;
                    if (entity.isSelected()) {
                        entity.setSelected(false);
                        selectedAreaIds.remove(entity.getAreaId());
                        textView.setTextColor(context.getResources().getColor(R.color.gray6));
                        textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                    } else {
                        entity.setSelected(true);
                        selectedAreaIds.put(entity.getAreaId(), String.valueOf(entity.getAreaId()));
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                        //多选逻辑，如果选“不限”这个标签，
                        //则去除其他标签选中，
                        //如果之前已经选“不限”，再选“其他”标签情况，则去除“不限”标签
                        if (entity.getAreaName().equals("不限") && selectedAreaIds.size() > 1) {
                            for (Object object : list) {
                                if (object instanceof WorkAreaClassEntity) {
                                    WorkAreaClassEntity itemEntity = (WorkAreaClassEntity) object;
                                    if (!itemEntity.getAreaName().equals("不限")) {
                                        itemEntity.setSelected(false);
                                        selectedAreaIds.remove(itemEntity.getAreaId());
                                    }
                                }
                            }
                            //去掉选中状态,手动调用重置布局
                            cityRegionLayout.removeAllViews();
                            cityRegionLayout.addView(buildFilterTags(list)); //填充标签
                        }
                        // Picking a specific area while id 0 is still selected deselects 不限 and
                        // rebuilds the rows.
                        if (selectedAreaIds.containsKey(0) && selectedAreaIds.size() > 1) {
                            //如果之前选择了“不限”标签，再选择“其他”标签情况，去除“不限”标签
                            for (Object object : list) {
                                if (object instanceof WorkAreaClassEntity) {
                                    WorkAreaClassEntity itemEntity = (WorkAreaClassEntity) object;
                                    if (itemEntity.getAreaName().equals("不限")) {
                                        itemEntity.setSelected(false);
                                        selectedAreaIds.remove(itemEntity.getAreaId());
                                    }
                                }
                            }
                            cityRegionLayout.removeAllViews();
                            cityRegionLayout.addView(buildFilterTags(list)); //填充标签
                        }
                    }
                    selectedAreaIds.toString();
                }
                if (o instanceof KVBean) {
                    KVBean entity = (KVBean) o;
                    if (entity.isSelected()) {
                        entity.setSelected(false);
                        // Removing by key takes out one matching entry from the list of selected
                        // keys.
                        selectedClearingForms.remove(entity.getKey());
                        textView.setTextColor(context.getResources().getColor(R.color.gray6));
                        textView.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
                    } else {
                        entity.setSelected(true);
                        selectedClearingForms.add(entity.getKey());
                        textView.setTextColor(context.getResources().getColor(R.color.white));
                        textView.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
                        //多选逻辑
                        if (entity.getValue().equals("不限") && selectedClearingForms.size() > 1) {
                            for (Object object : list) {//如果选“不限”这个标签，则去除其他标签选中
                                if (object instanceof KVBean) {
                                    KVBean itemEntity = (KVBean) object;
                                    if (!itemEntity.getValue().equals("不限")) {
                                        itemEntity.setSelected(false);
                                        selectedClearingForms.remove(itemEntity.getKey());
                                    }
                                }
                            }
                            payMethodLayout.removeAllViews();
                            payMethodLayout.addView(buildFilterTags(list)); //填充标签
                        }
                        // Picking another form while "99" (不限) is selected deselects 不限 and
                        // rebuilds the rows.
                        if (selectedClearingForms.contains("99") && selectedClearingForms.size() > 1) {
                            //如果之前选择了“不限”标签，再选择“其他”标签情况，去除“不限”标签
                            for (Object object : list) {
                                if (object instanceof KVBean) {
                                    KVBean itemEntity = (KVBean) object;
                                    if (itemEntity.getValue().equals("不限")) {
                                        itemEntity.setSelected(false);
                                        selectedClearingForms.remove(itemEntity.getKey());
                                    }
                                }
                            }
                            payMethodLayout.removeAllViews();
                            payMethodLayout.addView(buildFilterTags(list)); //填充标签
                        }
                    }
                    selectedClearingForms.toString();
                }
            });
        }
        return container;
    }

    /**
     * 初始化城市、商圈、分类、排序规则等
     */
    private void loadHeaderData() {
        // Requests the area, clearing-form, classification and sort lists with an empty parameter
        // map; bindToLifecycle ties the request to this activity's lifecycle.
        Map<String, String> params = new HashMap<>();
        ApiFactory.create(JobApi.class).getPartJobInitList(params).compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle()).map(BaseResponse::getData).
                subscribe(new HttpObserver<WorkListHeaderEntity>(this) {
                    @Override
                    public void onNext(WorkListHeaderEntity baseResponse) {
                        // Stored even when null, in which case the tab handlers keep showing their
                        // toasts; only a non-null result is passed to
                        // FileUtil2.SaveLocalWorkClass.
                        headerEntity = baseResponse; //筛选列表
                        SPUtil.setCityChange(context, false);
                        if (headerEntity != null) {
                            FileUtil2.SaveLocalWorkClass(context, baseResponse);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 返回中文描述
     */
    private String sortRuleLabel(String sortRule) {
        String label = "";
        // Maps a sort key to its tab label, e.g. "2" gives 离我最近, and any unlisted key gives 默认排序.
        // The switch needs a non-null key; the only caller passes a non-empty sortRule.
        switch (sortRule) {
            case "3":
                label = "最新发布";
                break;
            case "2":
                label = "离我最近";
                break;
            case "4":
                label = "热门兼职";
                break;
            case "5":
                label = "薪资最高";
                break;
            default:
                label = "默认排序";
        }
        return label;
    }

    /**
     * 根据排序规则还原界面上的参数显示
     */
    private void resetToSortRule() {
        // Clears only the area selection and classId and resets the three tab labels, keeping
        // sortRule; other filters such as classLevel or sexRequire keep their values.
        selectedAreaIds.clear();
        classId = 0;
        areaName = getResources().getString(R.string.class_area);
        sortText = sortRuleLabel(sortRule);
        categoryName2 = getResources().getString(R.string.class_category);
        areaText.setText(areaName);
        sortText2.setText(sortText);
        workTypeText.setText(categoryName2);
        initData();
    }

    /**
     * 初始化全部分类
     */
    private void initCategoryPopup() {
        // Relies on changeWorkCategory having checked that firstClassifications is non-empty,
        // since element 0 is read at once.
        firstClassList = firstClassifications;
        className = firstClassList.get(0).getName();
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View mPopView = mLayoutInflater.inflate(R.layout.mulpopup_layout, null);
        leftClassListView = (ListView) mPopView.findViewById(R.id.pop_listview_left);
        rightClassListView = (ListView) mPopView.findViewById(R.id.pop_listview_right);
        View disslayout = mPopView.findViewById(R.id.muldiss_ll);
        disslayout.setOnClickListener(this::muldiss);
        categoryPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        categoryPopup.setAnimationStyle(R.style.popup_filter_top);
        categoryPopup.setFocusable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        // Sized to the full screen, matching the MATCH_PARENT layout parameters.
        categoryPopup.setHeight(ScreenUtil2.getScreenHeight(this));
        categoryPopup.setWidth(ScreenUtil2.getScreenWidth(this));
        // On close, both lists scroll back to the top and the category tab loses its highlight.
        categoryPopup.setOnDismissListener(() -> {
            leftClassListView.setSelection(0);
            rightClassListView.setSelection(0);
            resetFilterTab(popupType);
        });
        final LeftListAdapter leftAdapter = new LeftListAdapter(this, firstClassList);
        leftClassListView.setAdapter(leftAdapter);

        secondClassList = new ArrayList<>();

        // The right list starts with the subclasses of the first top-level class.
        if (null != firstClassList && firstClassList.size() > 0 && null != firstClassList.get(0).getSecondClassifications()) {
            //默认加载第一个一级分类的二级分类信息
            secondClassList.addAll(firstClassList.get(0).getSecondClassifications());
        }
        final RightListAdapter rightAdapter = new RightListAdapter(this, secondClassList);
        rightClassListView.setAdapter(rightAdapter);

        leftClassListView.setOnItemClickListener((parent, view, position, id) -> {
            List<WorkSecondClassEntity> secondClassEntityList = firstClassList.get(position).getSecondClassifications();
            className = firstClassList.get(position).getName();
            // A top-level class without subclasses is a final choice, applied with -1 as the
            // second id.
            if (secondClassEntityList == null || secondClassEntityList.size() == 0) {
                //如果一级分类直接对应最终搜索条件classId
                dismissPopup(categoryPopup);
                applyClassFilter(firstClassList.get(position).getClassificationId(), -1, firstClassList.get(position).getName(), firstClassList.get(position).getClassLevel());
            } else {
                LeftListAdapter adapter = (LeftListAdapter) parent.getAdapter();
                // Tapping the already selected top-level class does nothing; another one is
                // highlighted and its subclasses replace the right list.
                if (adapter.getSelectedPosition() == position) {
                    return;
                }
                //记录当前选中项position
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                updateSecondClasses(secondClassEntityList, rightAdapter);
            }
        });

        rightClassListView.setOnItemClickListener((parent, view, position, id) -> {
            dismissPopup(categoryPopup);
            // The right list always shows the subclasses of the left list's selected position, so
            // that position finds the tapped subclass.
            int firstPosition = leftAdapter.getSelectedPosition(); //被选中的一级元素在父数组中的下标
            int oneClassId = firstClassList.get(firstPosition).getClassificationId();
            int twoClassId = firstClassList.get(firstPosition).getSecondClassifications().get(position).getClassificationId();
            String name = firstClassList.get(firstPosition).getSecondClassifications().get(position).getName();
            int classLevel = firstClassList.get(firstPosition).getSecondClassifications().get(position).getClassLevel(); //二级分类等级
            // A subclass named 全部 takes the top-level name for the tab label. className holds the
            // most recently tapped top-level name, or the first one by default.
            if (name.equals("全部")) {
                name = className;
            }
            refreshLayout.setRefreshing(true); //刷新
            applyClassFilter(oneClassId, twoClassId, name, classLevel);
        });
    }

    /**
     * Refills the list object owned by the right adapter rather than swapping it, then tells the
     * adapter to redraw.
     */
    private void updateSecondClasses(List<WorkSecondClassEntity> newClasses, RightListAdapter adapter) {
        secondClassList.clear();
        secondClassList.addAll(newClasses);
        adapter.notifyDataSetChanged();
    }

    private void applyClassFilter(int firstClassId, int secondClassId, String label, int level) {
        classLevel = level;
        categoryName2 = label;
        workTypeText.setText(label);
        // A level-2 choice filters by the subclass id, anything else by the top-level id. Example:
        // ids 5 and 17 at level 2 give classId 17; at level 1 they give 5.
        classId = (classLevel == 2) ? secondClassId : firstClassId;
        pageNum = 1;
        loadedCount = 0;

        initData();
    }

    /**
     * 初始化兼职列表数据
     */
    private void initData() {
        // Without a network, no request is made; onLoadFailed shows the error view with its retry
        // button on page 1 instead.
        if (!NetworkUtils.isNetWork(context)) {
            dismissLoadingDialog();
            onLoadFailed();
            return;
        }

        // The same buffer is emptied and reused on every call.
        if (areaIdsBuffer == null) {
            areaIdsBuffer = new StringBuffer();
        } else {
            areaIdsBuffer.delete(0, areaIdsBuffer.length());
        }

        // Joins the selected area ids with commas and leaves out 0 (不限). Example: ids 12 and 30
        // become "12,30", in the map's iteration order, and only 0 gives an empty string.
        for (String id : selectedAreaIds.values()) {
            if (!id.equals("0")) {
                areaIdsBuffer.append(id).append(",");
            }
        }

        if (areaIdsBuffer.length() > 0) {
            areaIdsBuffer.deleteCharAt(areaIdsBuffer.lastIndexOf(","));
        }

        if (clearingFormsBuilder == null) {
            clearingFormsBuilder = new StringBuilder();
        } else {
            clearingFormsBuilder.delete(0, clearingFormsBuilder.length());
        }

        // Same joining for clearing-form keys without "99". Example: ["1", "3"] becomes "1,3".
        if (selectedClearingForms.size() > 0) {
            for (int i = 0; i < selectedClearingForms.size(); i++) {
                if (!selectedClearingForms.get(i).equals("99")) { //"99" 为“不限”，不作为条件
                    clearingFormsBuilder.append(selectedClearingForms.get(i)).append(",");
                }
            }
        }

        if (clearingFormsBuilder.length() > 0) {
            clearingFormsBuilder.deleteCharAt(clearingFormsBuilder.lastIndexOf(","));
        }

        // Filters are added only when set; pageNum, pageSize and the stored longitude and latitude
        // are always sent.
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortRule)) {
            params.put("sortRules", sortRule);
        }
        if (!TextUtils.isEmpty(areaIdsBuffer.toString())) {
            params.put("areaIds", areaIdsBuffer.toString());
        }
        if (classId != 0) {
            params.put("classId", classId + "");
        }
        if (classLevel != 0) {
            params.put("classLevel", String.valueOf(classLevel));
        }
        if (!TextUtils.isEmpty(searchQuery)) {
            params.put("query", searchQuery);
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        if (!StringUtil2.isEmpty(sexRequire)) {
            params.put("sexRequire", sexRequire);
        }

        if (!StringUtil2.isEmpty(clearingFormsBuilder.toString())) {
            params.put("clearingForms", clearingFormsBuilder.toString());
        }
        if (!StringUtil2.isEmpty(tagId) && !tagId.equals("0")) {
            params.put("tagId", tagId);
        }
        params.put("longitude", SPUtil.getLongitude(context) + "");
        params.put("latitude", SPUtil.getLatitude(context) + "");

        if (!TextUtils.isEmpty(companyType)) {
            params.put("companyType", companyType);
        }
        if (!TextUtils.isEmpty(workTime)) {
            params.put("workTime", workTime);
        }
        if (!TextUtils.isEmpty(excludePcIds)) {
            params.put("excludePCIds", excludePcIds);
        }

        // BaseObserver receives the whole BaseResponse, so success and null data are checked here
        // instead of being unwrapped.
        ApiFactory.create(JobApi.class).getPartJobList(params).compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<WorkListEntity>>(this) {

                    @Override
                    public void onNext(BaseResponse<WorkListEntity> baseResponse) {
                        // A missing or failed response shows the network error view, even on later
                        // pages.
                        if (baseResponse == null) {
                            HomeJianZhiActivity.this.showToast(getString(R.string.connect_server_fail_retry));
                            showNetworkError();
                            return;
                        }
                        if (!baseResponse.getSuccess()) {
                            HomeJianZhiActivity.this.showToast(baseResponse.getMsg());
                            showNetworkError();
                            return;
                        }
                        WorkListEntity entity = baseResponse.getData();
                        // Missing data counts as an empty result and turns load-more off.
                        if (entity == null) {
                            refreshLayout.setPullLoadEnable(false);
                            showEmptyView();
                            return;
                        }
                        // Empty results end paging: page 1 shows the empty view and later pages
                        // only toast no more data.
                        if (entity.getResults() == null || entity.getResults().size() == 0) {
                            refreshLayout.setPullLoadEnable(false);
                            if (pageNum == 1) { //第一页数据
                                showEmptyView();
                            } else {
                                HomeJianZhiActivity.this.showToast(getString(R.string.no_more_data));
                            }
                            return;
                        }
                        // Splits the rows by objectType before works is updated; splitWorks reads
                        // pageNum to decide whether to clear first.
                        splitWorks(entity.getResults());
                        // Page 1 takes the response list as works and drops the old adapter; the
                        // first share logo seen fills shareBean and rebuilds the options menu.
                        if (pageNum == 1) {  //第一页需要处理的事情
                            works = entity.getResults();
                            worksAdapter = null; //专用于职位列表刷新
                            if (null == shareBean) {
                                shareBean = new ShareBean();
                            }
                            if (!StringUtil2.isEmpty(entity.getPartJobShareLogo())) {
                                shareBean.setLogo(entity.getPartJobShareLogo());
                                shareBean.setShareContent(entity.getPartJobShareContent());
                                shareBean.setTargetUrl(entity.getPartJobShareUrl());
                                shareBean.setMiniAppShare(entity.getMiniAppShare());
                                shareBean.setTitle(entity.getPartJobShareTitle());
                                shareEnabled = true;
                                invalidateOptionsMenu();
                            }
                        } else {
                            works.addAll(entity.getResults());
                        }

                        // Load-more stays on while the total exceeds the rows received. Example:
                        // total 45 with 20 per page: page 1 has 45 > 20 (on), page 2 has 45 > 40
                        // (on), page 3 brings 5 rows, 45 > 45 fails, so it turns off and
                        // loadedCount becomes 45.
                        if (entity.getTotalCount() > entity.getResults().size() + loadedCount) {
                            refreshLayout.setPullLoadEnable(true); //打开加载更多
                        } else {
                            refreshLayout.setPullLoadEnable(false); //没下一页数据了
                        }
                        loadedCount += entity.getResults().size();
                        refreshList(); //显示兼职列表
                    }

                    @Override
                    public void onComplete() {
                        // Runs after success or early return and hides the dialog, the refresh
                        // spinner and the loading footer.
                        HomeJianZhiActivity.this.dismissLoadingDialog();
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.setRefreshing(false);
                        }
                        if (refreshLayout.isLoading()) {
                            refreshLayout.setLoading(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Toasts, then onLoadFailed either steps back one page or shows the error
                        // view for page 1.
                        super.onError(e);
                        HomeJianZhiActivity.this.showToast(getString(R.string.connect_server_fail_retry));
                        onLoadFailed();
                    }
                });
    }

    /**
     * A failed later page steps pageNum back and keeps the loaded rows. A failed page 1 shows the
     * error view.
     */
    private void onLoadFailed() {
        if (pageNum > 1) {
            // Example: loading page 3 fails, pageNum goes back to 2, so the next pull asks for
            // page 3 again.
            pageNum--;
            if (refreshLayout.isLoading()) {
                refreshLayout.setLoading(false);
            }
        } else {
            showNetworkError();
        }
    }

    /**
     * 显示无网络或加载失败
     */
    private void showNetworkError() {
        // Stops the spinner, hides the list and reuses the empty view with the no-connection
        // image, hiding its text and showing the add_button text.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setVisibility(View.GONE);

        emptyImage.setImageResource(R.drawable.no_connect_img);
        emptyText.setVisibility(View.GONE);

        addButtonText.setText("加载失败，再试试");
        addButtonText.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新兼职列表数据
     */
    private void refreshList() {
        // An empty works list shows the empty view; otherwise the list is shown and the adapter
        // built or notified.
        if (ListUtils.isEmpty(works)) {
            showEmptyView();
        } else {
            showListView();
            // Null after every page-1 response, so a new adapter and tracking position are created
            // over the new works list.
            if (worksAdapter == null) {
                worksAdapter = new WorkListAdapter(context, works);
                trackPosition = new TrackPositionIdEntity(1082L, 1001L);
                worksAdapter.setPositionIdEntity(trackPosition);
                worksAdapter.setUploadNewTracker(true);
                listView.setAdapter(worksAdapter);
            } else {
                // When the adapter is kept, page 1 still gets a fresh tracking position; later
                // pages only notify.
                if (pageNum == 1) {//第一页时重置统计位置
                    trackPosition = new TrackPositionIdEntity(1082L, 1001L);
                    worksAdapter.setPositionIdEntity(trackPosition);
                }
                worksAdapter.notifyDataSetChanged();
            }
        }
    }

    private void splitWorks(List<WorkEntity> entities) {
        // Page 1 clears both lists so they hold only the current result set; later pages append.
        if (pageNum == 1) { //清空之前数据
            if (resourceWorks != null) {
                resourceWorks.clear();
            }
            if (normalWorks != null) {
                normalWorks.clear();
            }
        }
        for (WorkEntity entity : entities) { //分开处理不同job，两种数据
            if (entity.getObjectType() == 2) { //资源位
                if (resourceWorks == null) {
                    resourceWorks = new ArrayList<>();
                }
                resourceWorks.add(entity);
            } else { //普通职位
                if (normalWorks == null) {
                    normalWorks = new ArrayList<>();
                }
                normalWorks.add(entity);
            }
        }
    }

    private void styleFilterTag(boolean isSelected, TextView tagText) {//改变筛选标签样式
        // Selected tags are white on green, others gray on gray; the same styling is used by
        // buildFilterTags.
        if (isSelected) {
            tagText.setTextColor(getResources().getColor(R.color.white));
            tagText.setBackgroundResource(R.drawable.green_round_solid_bg_v44_2);
        } else {
            tagText.setTextColor(getResources().getColor(R.color.gray6));
            tagText.setBackgroundResource(R.drawable.gray_round_solid_bg_2);
        }
    }

    /**
     * Clears the area selection, sortRule and classId and resets all three tab labels before
     * loading; other filter fields keep their values.
     */
    private void resetFilters() {
        selectedAreaIds.clear();
        sortRule = "";
        classId = 0;
        areaName = getResources().getString(R.string.class_area);
        sortText = getResources().getString(R.string.class_sort);
        categoryName2 = getResources().getString(R.string.class_category);
        areaText.setText(areaName);
        sortText2.setText(sortText);
        workTypeText.setText(categoryName2);
        initData();
    }

    /**
     * Shows the popup below the anchor through PopupUtils.
     */
    private void showPopup(PopupWindow popupWindow, View anchor) {
        PopupUtils.showPopwindow(popupWindow, anchor, this);
    }
}
