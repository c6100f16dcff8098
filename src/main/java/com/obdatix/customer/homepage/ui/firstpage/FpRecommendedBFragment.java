/*
 * Shows a recommended job list in the same way as the other first-page fragment, but its helper is
 * a FirstPageDelegate that also takes template data and an A/B-tested pitType. Each loadPage
 * requests the main module, and on page one it also requests three extra modules. The first-page
 * response goes to the delegate as templates before the job results are added. Paging stops when
 * the response itself reports its end, not when a count runs out.
 */
package com.obdatix.customer.homepage.ui.firstpage;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;

import e.g0.b.d.groupresult.ObjectGroupResultCallback;
import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.pagestate.PageStateHelper;
import e.g0.b.d.abtest.AbTestManager;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.SwitchConfig;
import app.homepage.delegate.FirstPageDelegate;
import app.tracking.ClickTracker;
import homepage.api.HomeApi;
import app.http.ApiFactory;

import io.reactivex.Observable;

public class FpRecommendedBFragment extends FpCommonFragment implements View.OnClickListener {

    public FirstPageDelegate adapter3;
    /**
     * Used both as the request key and the response key; onCreateView replaces it using the same
     * switch as the other fragment.
     */
    public int moduleId = 1012;


    public static FpRecommendedBFragment newInstance(ModuleInitEntity.TabBean tabBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabBean", tabBean);
        FpRecommendedBFragment fragment = new FpRecommendedBFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean maybeReplace = SwitchConfig.isNewPageRecommend(getContext());

        moduleId = maybeReplace ? 1100 : 1012;
        // Read once per view and copied to the delegate on each load, so all pages of one list
        // share one variant.
        pitType = AbTestManager.INSTANCE.getABTestByLayout(3, "1");
        rootView = inflater.inflate(R.layout.home_fp_recommend_fragment, container, false);
        return rootView;

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage();
            }
        });
        // Needs the adapter set up by super.initAdapter(), which the load-more listener above also
        // uses.
        adapter3 = new FirstPageDelegate(adapter);
    }

    @Override
    public void initView() {
        recommendType = "1";
        filterLayout = rootView.findViewById(R.id.filterLayout);
        recyclerView = rootView.findViewById(R.id.recyclerRecommendView);
        pageId = 1001;

        initFilter(filterLayout, rootView);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarChangeListener.State state) {

    }

    @Override
    public void onPageRefresh(boolean isRefresh) {
        // Does nothing until initView has found the list; otherwise it restarts at page one and,
        // if the filter header never loaded, sets the filter up again.
        if (recyclerView == null) return;
        pageNum = 1;
        recyclerView.scrollToPosition(0);
        loadPage();
        if (headerEntity == null) {
            initFilter(filterLayout, rootView);
        }
    }

    @Override
    public void loadInitialPage() {
        loadPage();
    }

    @Override
    public void loadPage() {
        if (getActivity() == null) {
            return;
        }

        GeneralModule jsonObject = this.buildModule(moduleId);
        // Both values are copied on every load, so the delegate reflects the current sort and
        // variant when results arrive.
        adapter3.filterType = sortRules;
        adapter3.pitType = pitType;
        // The extra modules are asked for only with page one, and only a first-page response
        // reaches setTemplateData, so later pages carry just the job list.
        if (pageNum == 1) {
            jsonObject.addModule(1048);
            jsonObject.addModule(1013);
            jsonObject.addModule(1014);
        }
        Observable observable = ApiFactory.create(HomeApi.class).getModuleList(jsonObject.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle());

        if (pageNum == 1 || filterChanged || !isPageStateResume()) {
            observable = observable.compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                    .compose(PageStateHelper.INSTANCE.checkPageState(this));
        }
        filterChanged = false;

        // Captured at request time, so a refresh or another page arriving in the meantime does not
        // change how this response is handled.
        final boolean firstPage = pageNum == 1;
        observable.subscribe(new ObjectGroupResultCallback<HomePageModleEntry>(context) {
            @Override
            public void onResult(SparseArray<Object> response) {
              // Only a response to a first-page request sets the templates.
              if(firstPage){
                  adapter3.setTemplateData(response);
              }
                Object object = response.get(moduleId);
                // Anything other than a WorkListEntity, including a missing entry, goes to the
                // else branch.
                if (object instanceof WorkListEntity) {
                    WorkListEntity workListRps = (WorkListEntity) object;
                    if (ListUtils.isNotEmpty(workListRps.getResults())) {
                        showToast(workListRps.getResults().size());
                        adapter3.setPartJobList(firstPage, workListRps.getResults());
                    } else if (firstPage) {
                        showEmpty();
                    }
                    // The end flag comes from the response itself; while it is false, pageNum
                    // advances so the next load-more asks for the following page.
                    if (workListRps.isEnd()) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                        pageNum++;
                    }
                } else {
                    if(firstPage){
                        showEmpty();
                    }
                    // Complete rather than end, so scrolling can retry the same page.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // pageNum is unchanged here, so a retry asks for the same page again.
                adapter.loadMoreComplete();
            }
        });
    }

}
