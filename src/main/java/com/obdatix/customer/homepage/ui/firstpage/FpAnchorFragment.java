/*
 * Shows one home-page tab as a paged job list backed by a FullFirstPageHelper. initAdapter picks
 * the module group ids and trace id from the tab key, and loadPage needs that helper, so it must
 * run first. loadPage requests the job-list group on every page, and on page 1 only it also
 * requests the extra modules. In the callback, page 1 sets the template data, job results are
 * appended, and pageNum advances until the server reports the end. onPageRefresh resets pageNum
 * and reloads.
 */
package com.obdatix.customer.homepage.ui.firstpage;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.HPModuleConstant;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import e.g0.b.pagestate.PageStateHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import homepage.api.HomeApi;
import app.homepage.delegate.FullFirstPageHelper;
import app.http.ApiFactory;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FpAnchorFragment extends FpCommonFragment {

    public FullFirstPageHelper moduleAdapter;

    /**
     * The tab bean goes into the fragment arguments under "tabBean", so it is restored when the
     * system recreates the fragment.
     */
    public static FpAnchorFragment newInstance(ModuleInitEntity.TabBean tabBean) {
        FpAnchorFragment fragment = new FpAnchorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabBean", tabBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // This wraps the adapter built by super.initAdapter, so the super call must come first.
        moduleAdapter = new FullFirstPageHelper(adapter);
        if (tabBean != null && tabBean.getTab() != null) {
            // Key "4" configures the job list plus the resource, banner and category modules with
            // trace id 3001. Key "13" configures only the job list with trace id 3012. Any other
            // key leaves the helper's fields as it initialised them.
            switch (tabBean.getTab().getKey()) {
                case "4":
                    moduleAdapter.jobListIndex = HPModuleConstant.Companion.getGROUP_ID_1042();
                    moduleAdapter.resourceIndex = 1019;
                    moduleAdapter.bannerIndex = 1020;
                    moduleAdapter.categoryIndex = HPModuleConstant.Companion.getGROUP_ID_1115();
                    moduleAdapter.baseTraceId = 3001L;
                    break;
                case "13":
                    moduleAdapter.jobListIndex = HPModuleConstant.Companion.getGROUP_ID_1042();
                    moduleAdapter.baseTraceId = 3012L;
                    break;
            }
        }
        // This runs after the switch, so it sees the values chosen for the tab, and it also runs
        // when tabBean is null.
        moduleAdapter.makeTraceData();
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.recyclerAnchorView);
    }

    public static FullFirstPageHelper getModuleAdapter(FpAnchorFragment instance) {
        return instance.moduleAdapter;
    }


    @Override
    public void loadInitialPage() {
        loadPage();
    }

    @Override
    public void loadPage() {
        // Returns early when the fragment is not attached, because the loading dialog below is
        // built from getActivity().
        if (getActivity() == null) {
            return;
        }
        GeneralModule indexGeneralModule = buildModule(moduleAdapter.jobListIndex);
        if (pageNum == 1) {
            // Only positive indices are requested, so any module left at zero or below is skipped.
            if (moduleAdapter.resourceIndex > 0) {
                indexGeneralModule.addModule(moduleAdapter.resourceIndex);
            }
            if (moduleAdapter.bannerIndex > 0) {
                indexGeneralModule.addModule(moduleAdapter.bannerIndex);
            }
            if (moduleAdapter.categoryIndex > 0) {
                indexGeneralModule.addModule(moduleAdapter.categoryIndex);
            }
            // initAdapter never sets rankIndex, so this branch runs only if the helper provides a
            // positive value. The request then carries the stored location city id as
            // actualTownId.
            if (moduleAdapter.rankIndex > 0) {
                Map<String, String> params = new HashMap<>();
                params.put("actualTownId", String.valueOf(SPUtil.getLocationCityId(context)));
                indexGeneralModule.addModule(moduleAdapter.rankIndex, params);
            }
        }

        Observable observable = ApiFactory.create(HomeApi.class)
                .getModuleList(indexGeneralModule.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle());

        // The loading dialog and page-state check are added for page 1, or when isPageStateResume
        // returns false. Ordinary load-more requests on a resumed page stay silent.
        if (pageNum == 1 || !isPageStateResume()) {
            observable = observable.compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()));
            observable = observable.compose(PageStateHelper.INSTANCE.checkPageState(this));
        }

        // This records whether the request was for page 1, because pageNum changes later: the
        // callback increments it and onPageRefresh resets it.
        final boolean firstPage = pageNum == 1;
        observable.subscribe(new ObjectGroupResultCallback<HomePageModleEntry>(context) {
            @Override
            public void onResult(SparseArray<Object> groupResult) {
                if (firstPage) {
                    getModuleAdapter(FpAnchorFragment.this).setTemplateData(groupResult);
                }
                // The result is looked up by the same group id that was requested. If it is
                // missing or is not a WorkListEntity, page 1 shows the empty state and paging is
                // left open.
                Object object = groupResult.get(getModuleAdapter(FpAnchorFragment.this).jobListIndex);
                if (object instanceof WorkListEntity) {
                    WorkListEntity workListEntity = (WorkListEntity) object;
                    if (ListUtils.isNotEmpty(workListEntity.getResults())) {
                        // Page 1 and later pages go through the same helper call, with firstPage
                        // telling them apart. The returned list size is passed to showToast.
                        int jobListSize = getModuleAdapter(FpAnchorFragment.this).setPartJobList(firstPage, workListEntity);
                        showToast(jobListSize);
                    } else {
                        if (firstPage) {
                            showEmpty();
                        }
                    }
                    // pageNum advances only while isEnd is false. Otherwise loadMoreEnd marks the
                    // list as finished.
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
                    // pageNum is not advanced here, so the next load-more asks for the same page
                    // again.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Ends the load-more state without touching pageNum, so a retry requests the same
                // page.
                adapter.loadMoreComplete();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_fp_anchor_fragment, container, false);
        return rootView;
    }

    @Override
    public void onPageRefresh(boolean isRefresh) {
        // recyclerView is assigned in initView, and a refresh before that point does nothing.
        if (recyclerView == null) {
            return;
        }
        pageNum = 1;
        existsJobIds = "";
        recyclerView.scrollToPosition(0);
        loadPage();
    }

    /**
     * App bar state changes need no handling in this fragment.
     */
    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarChangeListener.State state) {

    }
}
