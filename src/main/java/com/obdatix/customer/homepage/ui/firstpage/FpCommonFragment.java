/*
 * Shared base for the home page's job-list tabs: it holds the filter and paging state, turns that
 * state into a module request, and manages the filter-header request, the banner and the
 * recommended-jobs tip. On the first visible pass, onVisibilityChanged reads the tab from the
 * arguments and then calls initView, initAdapter and loadInitialPage in that order. Later visible
 * passes restart the banner and, after a delay, resume the adapter. Filter callbacks write the
 * sort, area, class and sex fields, set filterChanged and call onPageRefresh; the subclass resets
 * pageNum there and calls loadPage, which reads these fields through buildModule. Header data is
 * cached in headerEntity, and headerRequesting stops a second fetch while one is running.
 */
package com.obdatix.customer.homepage.ui.firstpage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonpage.PageFragment;
import com.obdatix.common.commonwidget.convenientbanner.ConvenientBanner;
import com.obdatix.common.commonwidget.filter.FilterLayoutNew;
import com.obdatix.common.commonwidget.filter.HomeFilterLayout;
import com.obdatix.common.component.WrapLinearLayoutManager;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.entity.WorkSecondClassEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;
import com.obdatix.customer.homepage.ui.FirstPageFragment;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.FileUtil2;
import app.util.ThreadUtils;
import homepage.api.HomeApi;
import app.http.ApiFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页职位列表Tab的通用基类：筛选条件、分页参数与轮播控制
 */
public abstract class FpCommonFragment extends PageFragment {
    public RecyclerView recyclerView;
    public TextView tvRecommend;             //推荐职位数量提示
    public HomeFilterLayout filterLayout;
    /**
     * buildModule treats levels 1 and 2 differently; 0 means no level is sent.
     */
    public int classLevel;             //工种分类层级
    public int classId;        //工种id
    /**
     * Always sent when non-empty, so the default "1" goes out until the user picks another order.
     */
    public String sortRules = "1";  //排序规则
    public String sexRequire = ""; //性别要求
    /**
     * Null until a filter is chosen; buildModule leaves out null or empty values.
     */
    public String clearingForms;              //用于存储结算方式
    public String areaIds;                      //用于存储区域的筛选信息
    /**
     * Reset to 1 by the subclass on refresh and raised after each page that is not the last; the
     * value 1 triggers the first-page logic.
     */
    public int pageNum = 1;             //当前页码
    public int pageSize = 20;           //每页条数
    public String recommendType = "";//推荐类别
    public String existsJobIds = "";// 已存在的岗位id
    public String pitType = "";//坑位类型
    public String tabKey; //首页的tab对应的key
    public long pageId; //埋点的pageId
    /**
     * True only inside setHiddenChange, so that onHiddenChanged forwards to super only during that
     * call.
     */
    public boolean allowHiddenChange; //是否由setHiddenChange触发
    public CommonMuliteAdapter adapter;
    public Context context;  // 上下文
    public ConvenientBanner banner;
    public ModuleInitEntity.TabBean tabBean;
    public WorkListHeaderEntity headerEntity;
    public View rootView;
    /**
     * Cleared after the first visible pass runs the lazy setup; the subclass sets it again when it
     * inflates a new view.
     */
    public boolean isFirstVisible = true; // 是否第一次可见

    /**
     * Set by every filter callback and cleared by the subclass in loadPage, after it has decided
     * whether to show the loading dialog.
     */
    public boolean filterChanged;//筛选项是否改变
    public int parentClassId;  //父工种类别id
    /**
     * Set after a guarded header fetch starts and cleared in that fetch's onComplete.
     */
    public boolean headerRequesting; //筛选数据接口是否请求中

    /**
     * Set by onPageRefreshWithToast and consumed by the next showToast call, so the tip appears at
     * most once per refresh.
     */
    public boolean showRecommendToast;  //是否显示推荐职位提示

    /**
     * Fetches only while no header is cached. loadHeaderData(true) returns at once if a request is
     * already running, and the flag is then set so that later calls skip until onComplete clears
     * it.
     */
    private void requestHeaderIfNeeded() {
        if (headerEntity == null) {
            loadHeaderData(true);
            headerRequesting = true;
        }
    }

    /**
     * With check false the in-flight guard is bypassed, as initFilter does. Builds one header
     * module that carries the tab's classType and jobType when they are non-empty, plus
     * needAllClassification. tabBean must already be set.
     */
    private void loadHeaderData(boolean check) {
        if (check && headerRequesting) return;
        GeneralModule generalModule = new GeneralModule();
        Map<String, String> recommendParams = new HashMap<>();
        if (!TextUtils.isEmpty(tabBean.getClassType())) {
            recommendParams.put("classType", tabBean.getClassType());
        }
        if (!TextUtils.isEmpty(tabBean.getJobType())) {
            recommendParams.put("jobType", tabBean.getJobType());
        }
        recommendParams.put("needAllClassification", "true");
        generalModule.addModule(HPModuleConstant.Companion.getGROUP_ID_1105(),recommendParams);

        ApiFactory.create(HomeApi.class)
                .getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle())
                .subscribe(new ObjectGroupResultCallback<HomePageModleEntry>(context) {
                    @Override
                    public void onComplete() {
                        headerRequesting = false;
                    }

                    @Override
                    public void onResult(SparseArray<Object> data) {
                        // Only a WorkListHeaderEntity is cached. A user sex of "1" or "2" switches
                        // the filter to its sex-based sort, and on tab key "1" the header is also
                        // saved locally.
                        Object bean = data.get(HPModuleConstant.Companion.getGROUP_ID_1105());
                        if (bean instanceof WorkListHeaderEntity) {
                            headerEntity = (WorkListHeaderEntity) bean;
                            if (filterLayout != null && ("1".equals(headerEntity.userSex) || "2".equals(headerEntity.userSex))) {
                                filterLayout.setSortForSex();
                            }
                            if ("1".equals(tabKey)) {
                                FileUtil2.SaveLocalWorkClass(context, headerEntity);
                            }
                        }
                    }
                });
    }

    public abstract void initView();

    /**
     * Must run after initView, which finds recyclerView. Load-more calls loadPage, which reads the
     * current pageNum.
     */
    public void initAdapter() {
        adapter = new CommonMuliteAdapter(context);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Lets the RecyclerView take focus before its children.
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        adapter.setLoadMoreListener(this::loadPage);
    }

    public abstract void loadPage();

    public abstract void loadInitialPage();

    /**
     * 配置查询条件
     *
     * @param groupId 列表模块id
     */
    public GeneralModule buildModule(int groupId) {
        GeneralModule generalModule = new GeneralModule();
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(sortRules)) {
            params.put("sortRules", sortRules);
        }

        if (!TextUtils.isEmpty(areaIds)) {
            params.put("areaIds", areaIds);
        }

        if (classId != 0) {
            params.put("classId", classId + "");
        }

        if (classLevel != 0) {
            params.put("classLevel", String.valueOf(classLevel));
        }

        // Example: level 2, parent 10 and class 25 give classId=25, classLevel=2,
        // parentClassIds=10 and classIds=25. Level 1 with class 10 gives classId=10, classLevel=1
        // and parentClassIds=10.
        if (classLevel == 2) {
            if (parentClassId != 0) {
                params.put("parentClassIds", parentClassId + "");
            }
            if (classId != 0) {
                params.put("classIds", String.valueOf(classId));
            }
        } else if (classLevel == 1) {
            if (classId != 0) {
                params.put("parentClassIds", classId + "");
            }
        }
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        // A null sexRequire is sent as an empty string rather than left out.
        params.put("sexRequire", sexRequire == null ? "" : sexRequire);

        if (!TextUtils.isEmpty(clearingForms)) {
            params.put("clearingForms", clearingForms);
        }
        if (!TextUtils.isEmpty(tabKey)) {
            params.put("tabType", tabKey);
        }
        if (!TextUtils.isEmpty(recommendType)) {
            params.put("recommendType", recommendType);
        }
        // The city id is read from SPUtil on every call, so each page uses the location that is
        // stored at that moment.
        params.put("actualTownId", SPUtil.getLocationCityId(context) + "");
        if (!TextUtils.isEmpty(tabBean.getJobType())) {
            params.put("jobTypes", tabBean.getJobType());
        }
        // A non-empty tab classIds replaces any classIds put for level 2 above, because the map
        // keeps the last value put under a key.
        if (!TextUtils.isEmpty(tabBean.getClassIds())) {
            params.put("classIds", tabBean.getClassIds());
        }
        if (!TextUtils.isEmpty(existsJobIds)) {
            params.put("existsJobIds", existsJobIds);
        }
        if (!TextUtils.isEmpty(pitType)) {
            params.put("pitType", pitType);
        }

        generalModule.addModule(groupId,params);
        return generalModule;
    }

    /**
     * 筛选项修改监听
     *
     * @param filter
     * @param rootView
     */
    public void initFilter(HomeFilterLayout filter, View rootView) {
        // Fetches the header without the in-flight guard, then wires the filter. Each selection
        // callback writes its fields, marks filterChanged and reloads page 1 through
        // onPageRefresh(false).
        loadHeaderData(false);
        filter.setPageId(pageId);

        filter.setCallback(new FilterLayoutNew.Callback() {
            @NotNull
            @Override
            public WorkListHeaderEntity getSortEntry() {
                // Starts a fetch when nothing is cached, then returns whatever headerEntity holds
                // at that moment.
                requestHeaderIfNeeded();
                return headerEntity;
            }

            @NotNull
            @Override
            public View getRootView() {
                return rootView;
            }

            @NotNull
            @Override
            public Window getRootViewWindow() {
                if (getActivity() == null) return null;
                return getActivity().getWindow();
            }

            @Override
            public void onSelectJobType(@NotNull WorkSecondClassEntity dataBean) {
                // Stores the parent, level and id so that buildModule can choose the class
                // parameters.
                parentClassId = dataBean.getParentId();
                classLevel = dataBean.getClassLevel();
                classId = dataBean.getClassificationId();
                filterChanged = true;
                onPageRefresh(false);
            }

            @Override
            public void onSelectFilter(@NotNull String area, @NotNull String clearForm, @NotNull String sex) {
                areaIds = area;
                clearingForms = clearForm;
                sexRequire = sex;
                filterChanged = true;
                onPageRefresh(false);
            }

            @Override
            public void onSelectOrder(@NotNull String order) {
                sortRules = order;
                filterChanged = true;
                onPageRefresh(false);
            }
        });
    }

    public void onAppBarScroll() {
        if (adapter != null) {
            adapter.onAppbarScrollHolder();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the request, adapter and header code, all of which run after onCreate.
        context = getContext();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Framework-driven hide and show calls are dropped; only setHiddenChange gets through to
        // super.
        if (allowHiddenChange) {
            super.onHiddenChanged(hidden);
        }
    }

    /**
     * Arms the recommended-jobs tip for the result of this refresh.
     */
    public void onPageRefreshWithToast() {
        showRecommendToast = true;
        onPageRefresh(false);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // Lazy setup on the first visible pass. tabBean and tabKey must be set before initView
        // reads them, initView finds recyclerView before initAdapter uses it, and loadInitialPage needs
        // the adapter.
        if (isFirstVisible && visible) {
            // The tab is taken from the arguments only when present; otherwise any tabBean already
            // set is kept.
            if (getArguments() != null && getArguments().getSerializable("tabBean") != null) {
                tabBean = (ModuleInitEntity.TabBean) getArguments().getSerializable("tabBean");
            }
            if (tabBean != null && tabBean.getTab() != null) {
                tabKey = tabBean.getTab().getKey();
            }
            // Normalizes a missing key to "" so later equality checks and buildModule can read it.
            if (TextUtils.isEmpty(tabKey)) {
                tabKey = "";
            }
            if (rootView instanceof ViewGroup) {
                setPageStateView((ViewGroup) rootView);
            }
            // Found here, before initView, so that showToast can use it once the first page
            // arrives.
            tvRecommend = rootView.findViewById(R.id.tvRecommed);
            initView();
            initAdapter();
            loadInitialPage();
            isFirstVisible = false;
        }

        if (visible) {
            startBanner();
            // With no rows there is nothing to resume, so the delayed resume is not scheduled.
            if (adapter == null || adapter.getDataCount() == 0) return;
            ThreadUtils.INSTANCE.uiDelay(300L, () -> {
                // 父页面标记跳过时，本次不触发onPageResume
                if (getParentFragment() instanceof FirstPageFragment && ((FirstPageFragment) getParentFragment()).pendingResumeRefresh) {
                    ((FirstPageFragment) getParentFragment()).pendingResumeRefresh = false;
                    return;
                }
                // Checked again because the adapter or its data may change during the 300 ms
                // delay.
                if (adapter != null && adapter.getDataCount() > 0) {
                    adapter.onPageResume();
                }
            });
        } else {
            stopBanner();
        }
    }

    @Override
    public void pageResumeNeedRefresh() {
        super.pageResumeNeedRefresh();
        if (getParentFragment() instanceof FirstPageFragment && ((FirstPageFragment) getParentFragment()).pendingResumeRefresh) {
            return;
        }
        onPageRefresh(false);
    }

    /**
     * Does nothing before the view exists. The banner is looked up once and cached, and is started
     * only if the layout contains it.
     */
    public void startBanner() {

        if (rootView == null) return;

        // 获取轮播的view并开始轮播
        if (banner == null) {
            banner = rootView.findViewById(R.id.bannerHolder);
        }
        if (banner != null) {
            banner.startTurning();

        }
    }

    /**
     * Clears the rows and shows the shared empty layout; used when the first page has no results.
     */
    public void showEmpty() {
        if (adapter != null) {
            adapter.setDatas(new ArrayList());
            adapter.setEmptyView(R.layout.common_layout_list_empty);
        }
    }

    /**
     * Opens the onHiddenChanged gate only for this one call and closes it again straight after.
     */
    public void setHiddenChange(boolean hidden) {
        allowHiddenChange = true;
        onHiddenChanged(hidden);
        allowHiddenChange = false;
    }

    /**
     * Example: size 12 shows the recommended-jobs text formatted with 12, then hides it after 2000
     * ms; it only runs when armed by showRecommendToast.
     */
    public void showToast(int size) {
        if (tvRecommend != null && showRecommendToast) {
            showRecommendToast = false;
            tvRecommend.setText(getResources().getString(R.string.home_recommed_jobs, size));
            tvRecommend.setVisibility(View.VISIBLE);
            tvRecommend.postDelayed(() -> tvRecommend.setVisibility(View.GONE), 2000L);
        }
    }

    /**
     * Mirrors startBanner and shares the same cached banner lookup.
     */
    public void stopBanner() {

        if (rootView == null) return;

        if (banner == null) {
            banner = rootView.findViewById(R.id.bannerHolder);
        }
        if (banner != null) {
            banner.stopTurning();
        }
    }

    /**
     * Called with false by the filter callbacks, onPageRefreshWithToast and pageResumeNeedRefresh.
     */
    public abstract void onPageRefresh(boolean showLoading);

    public abstract void onStateChanged(AppBarLayout appBarLayout, AppBarChangeListener.State state);

}
