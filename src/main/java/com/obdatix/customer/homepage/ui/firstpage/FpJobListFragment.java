/*
 * Concrete job-list tab: it chooses module ids, a tracking page id and the hidden filter items
 * from the tab key, pages the job list through SimpleFirstPageHelper, and on one tab shows a
 * header that asks the user to turn on location. initView finds the views and applies the tab
 * config before initFilter, and initAdapter runs after initView, so the filter and the page helper
 * both receive the tab's pageId. loadPage requests the list module, adds the template modules on
 * page 1, and advances pageNum while the server reports more results. onPageRefresh resets to page
 * 1, updates the location header and reloads; onActivityResult checks location again when the
 * settings screen returns.
 */
package com.obdatix.customer.homepage.ui.firstpage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;
import com.obdatix.customer.homepage.ui.FirstPageFragment;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import e.g0.b.pagestate.PageStateHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.AppUtil;
import app.util.ListUtils;
import app.util.LocationHelper;
import app.homepage.delegate.SimpleFirstPageHelper;
import homepage.api.HomeApi;
import app.http.ApiFactory;

import io.reactivex.Observable;
/**
 * 首页职位列表Tab
 */
public class FpJobListFragment extends FpCommonFragment {
    /**
     * Request code for the location-settings screen, matched in onActivityResult.
     */
    public static final int REQUEST_LOCATION_SETTINGS = 999;

    /**
     * Set only for tab "3"; used for both the click and the exposure tracking of the location
     * header.
     */
    public TraceData locationTraceData;
    /**
     * 未开启定位时的顶部提示
     */
    public View locationHeader;
    /**
     * Created in initAdapter over the adapter; it receives the template and job-list results.
     */
    public SimpleFirstPageHelper pageHelper;
    /**
     * 列表拉取模块id
     */
    public int listGroupId;
    /**
     * 第一页模板模块id
     */
    public int templateGroupId;
    /**
     * 第一页第二个模板模块id
     */
    public int secondTemplateGroupId;
    /**
     * True only for tab "3"; updateLocationHeader returns at once unless it is set.
     */
    public boolean needLocationTip;

    /**
     * filterLayout must already be found, because several cases hide its items. An unmatched key
     * leaves all three module ids at 0. Tab "13" sets only a list id, so loadPage skips the
     * template modules, whose ids stay 0.
     */
    private void initTabConfig() {
        if (tabBean == null || tabBean.getTab() == null)
            return;
        String tabKey = tabBean.getTab().getKey();
        // Example: key "2" selects list module 1031, templates 1015 and 1016, hides the sort and
        // nearby-order items, and sets pageId 1003.
        switch (tabKey) {
            case "2":
                listGroupId = 1031;
                templateGroupId = 1015;
                secondTemplateGroupId = 1016;

                filterLayout.setGoneFilterItem(filterLayout.getSORT_FILTER());
                filterLayout.setGoneFilterItem(filterLayout.getORDER_NEAR());

                pageId = 1003L;
                break;

            case "3":
                listGroupId = 1032;
                templateGroupId = 1017;
                secondTemplateGroupId = 1018;

                needLocationTip = true;
                pageId = 1002L;
                locationTraceData = new TraceData(1002L, 1018L, 1L);
                break;

            case "5":
                listGroupId = 1039;
                templateGroupId = 1051;
                secondTemplateGroupId = 1052;

                filterLayout.setGoneFilterItem(filterLayout.getJOBTYPE_FILTER());
                filterLayout.setGoneFilterItem(filterLayout.getSORT_FILTER());
                filterLayout.setGoneFilterItem(filterLayout.getORDER_NEAR());

                pageId = 3008L;
                break;

            case "6":
                listGroupId = 1059;
                templateGroupId = 1053;
                secondTemplateGroupId = 1054;

                filterLayout.setGoneFilterItem(filterLayout.getJOBTYPE_FILTER());

                pageId = 3009L;
                break;

            case "7":
                listGroupId = 1060;
                templateGroupId = 1055;
                secondTemplateGroupId = 1056;

                filterLayout.setGoneFilterItem(filterLayout.getJOBTYPE_FILTER());

                pageId = 3010L;
                break;

            case "8":
                listGroupId = 1061;
                templateGroupId = 1057;
                secondTemplateGroupId = 1058;

                filterLayout.setGoneFilterItem(filterLayout.getJOBTYPE_FILTER());

                pageId = 3011L;
                break;

            case "9":
                listGroupId = 1034;
                templateGroupId = 1021;
                secondTemplateGroupId = 1022;

                pageId = 3002L;
                break;

            case "10":
                listGroupId = 1035;
                templateGroupId = 1023;
                secondTemplateGroupId = 1024;

                pageId = 3003L;
                break;

            case "13":
                listGroupId = HPModuleConstant.Companion.getGROUP_ID_1042();

                filterLayout.setGoneFilterItem(filterLayout.getJOBTYPE_FILTER());
                filterLayout.setGoneFilterItem(filterLayout.getSORT_FILTER());
                filterLayout.setGoneFilterItem(filterLayout.getORDER_NEAR());

                pageId = 3012L;
                break;

            default:
                break;
        }
    }

    /**
     * Stores the tab under the "tabBean" key, which the base class reads on the first visible
     * pass.
     */
    public static FpJobListFragment newInstance(ModuleInitEntity.TabBean tabBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabBean", tabBean);
        FpJobListFragment jobListFragment = new FpJobListFragment();
        jobListFragment.setArguments(bundle);
        return jobListFragment;
    }

    private boolean isLocationEnabled() {
        return AppUtil.isLocationAble(getContext());
    }

    /**
     * 更新顶部定位tip
     */
    private void updateLocationHeader() {
        // Adds the header when location is off and removes it when location is on, so that
        // repeated calls follow the current setting.
        if (!needLocationTip || adapter == null) return;
        if (isLocationEnabled()) {
            if (locationHeader != null) {
                // Drops the first header and unregisters its tracked view from the head holder.
                adapter.removeHeader(0);
                locationHeader = null;
                if (adapter.getHeadHolder() != null) {
                    adapter.getHeadHolder().removePartHolderView(R.id.clRoot);
                }
            }
        } else {
            // Already shown, so no second header is added.
            if (locationHeader != null) return;
            locationHeader = View.inflate(context, R.layout.home_fp_layout_no_location, null);

            TextView tipTv = locationHeader.findViewById(R.id.tvSeeCityJobs);
            // Uses the city chosen in the parent page, or a fixed fallback name when there is no
            // FirstPageFragment parent.
            String selectCity =getParentFragment() instanceof FirstPageFragment ? ((FirstPageFragment) getParentFragment()).getSelectCity() : "杭州";
            tipTv.setText(context.getString(R.string.home_see_city_jobs, selectCity));
            // Opens the system location settings for a result and records the click.
            locationHeader.setOnClickListener(v -> {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
                TraceDataUtil.instance.traceClickEvent(locationTraceData);
            });

            adapter.addHeaderView(locationHeader, 1);
            // Registration is posted so that it runs on a later UI pass, after the header has been
            // added to the adapter.
            recyclerView.post(() -> {
                if (adapter.getHeadHolder() != null)
                    adapter.getHeadHolder().registerPartHolderView(R.id.clRoot, locationTraceData);
            });

            // Exposure is recorded only when the list already shows rows.
            if (pageNum > 0 && adapter.getDataCount() > 0) {
                TraceDataUtil.instance.traceExposureEvent(locationTraceData);
            }
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Built after super creates the adapter; pageId is already set by initTabConfig through
        // initView.
        pageHelper = new SimpleFirstPageHelper(adapter);
        pageHelper.setTrackData(pageId);
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerCommonView);
        filterLayout = rootView.findViewById(R.id.filterLayout);
        // Must come after the filterLayout lookup and before initFilter, which passes pageId to
        // the filter.
        initTabConfig();
        initFilter(filterLayout, rootView);
    }

    @Override
    public void loadPage() {
        // Returns when the fragment is detached, because getActivity is needed for the loading
        // dialog.
        if (getActivity() == null) return;
        GeneralModule generalModule = buildModule(listGroupId);
        // The page helper receives the current sort rule before it gets any rows.
        pageHelper.filterType = sortRules;
        if (pageNum == 1) {
            // 第一页才加载模板模块
            if (templateGroupId > 0) {
                generalModule.addModule(templateGroupId);
            }
            if (secondTemplateGroupId > 0) {
                generalModule.addModule(secondTemplateGroupId);
            }
        }
        Observable observable = ApiFactory.create(HomeApi.class)
                .getModuleList(generalModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle());
        // The loading dialog and the page-state check are applied on page 1, after a filter
        // change, or when the page state is not resumed; plain load-more requests skip them.
        if (pageNum == 1 || filterChanged || !isPageStateResume()) {
            observable = observable.compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                    .compose(PageStateHelper.INSTANCE.checkPageState(this));
        }
        filterChanged = false;
        // Captured before the request so that the callback uses the page number this request was
        // made for.
        final boolean firstPage = pageNum == 1;
                observable.subscribe(new ObjectGroupResultCallback<HomePageModleEntry>(context) {
                    @Override
                    public void onResult(SparseArray<Object> data) {
                        if (firstPage) {
                            pageHelper.setTemplateData(templateGroupId, secondTemplateGroupId, data);
                        }
                        Object bean = data.get(listGroupId);
                        if (bean instanceof WorkListEntity) {
                            WorkListEntity workListEntity = (WorkListEntity) bean;
                            if (ListUtils.isNotEmpty(workListEntity.getResults())) {
                                showToast(workListEntity.getResults().size());
                                pageHelper.setPartJobList(firstPage, workListEntity.getResults());
                            } else if (firstPage) {
                                showEmpty();
                            }
                            // Example: page 1 with more results ends the load-more and sets
                            // pageNum to 2 for the next loadPage. When isEnd is true, the
                            // load-more shows its end state instead.
                            if (!workListEntity.isEnd()) {
                                adapter.loadMoreComplete();
                                pageNum++;
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            if (firstPage) {
                                showEmpty();
                            }
                            adapter.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the load-more spinner after an error; pageNum is unchanged, so a
                        // retry loads the same page.
                        adapter.loadMoreComplete();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });

    }

    @Override
    public void loadInitialPage() {
        loadPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            updateLocationHeader();
            // Location starts only when fine-location permission is granted and location services
            // are on.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && isLocationEnabled()) {
                LocationHelper.getInstance(context.getApplicationContext()).startLocation();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fp_joblist_fragment, container, false);
        // A new view means the lazy setup in the base class runs again on the next visible pass.
        isFirstVisible = true;
        return rootView;
    }

    @Override
    public void onPageRefresh(boolean showLoading) {
        // Ignored until the first visible pass has found the RecyclerView.
        if (recyclerView == null) return;
        // Reset before loadPage, which reads pageNum.
        pageNum = 1;
        recyclerView.scrollToPosition(0);
        updateLocationHeader();
        loadPage();
        // While no header is cached, the header fetch and the filter callbacks are set up again.
        if (headerEntity == null) {
            initFilter(filterLayout, rootView);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Checked on every visible pass, because location may change while the tab is out of
            // view.
            updateLocationHeader();
        }
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarChangeListener.State state) {

    }
}
