/*
 * Shows a recommended job list and pages through it with a load-more listener; the module it asks
 * for is chosen by a switch when the view is created. initAdapter wraps the list adapter in a
 * JobTypeFirstPageHelper. That helper receives each page of results along with the current sort
 * rules. loadPage is the single path that requests data, and the first load, refreshes and
 * load-more all go through it. Each time the fragment becomes visible it asks for the user's
 * simple info; when the resume is reported complete, it switches the helper's layoutMode to 1 and
 * reloads from page one.
 */
package com.obdatix.customer.homepage.ui.firstpage;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.amodularization.entity.GeneralModule;
import com.obdatix.common.contract.AppBarChangeListener;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.customer.homepage.R;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import e.g0.b.d.groupresult.ContextGroupResponseCallback;
import e.g0.b.f.listener.LoadMoreListener;
import e.g0.b.pagestate.PageStateHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.SwitchConfig;
import app.util.LoginUtil;
import app.homepage.delegate.JobTypeFirstPageHelper;
import app.http.error.HttpObserver;
import app.tracking.ClickTracker;
import homepage.api.HomeApi;
import app.http.ApiFactory;

import io.reactivex.Observable;

import java.util.HashMap;

public class FpRecommendedAFragment extends FpCommonFragment implements View.OnClickListener {

    /**
     * Helper that feeds results into the list adapter; this fragment writes its filterType and
     * layoutMode fields before results arrive.
     */
    public JobTypeFirstPageHelper adapter2;

    /**
     * Module id sent in every request and used again as the key for reading that request's
     * response, so the two always agree; onCreateView replaces it.
     */
    public int moduleId = 1011;

    public static FpRecommendedAFragment newInstance(ModuleInitEntity.TabBean tabBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabBean",tabBean);
        FpRecommendedAFragment fragment = new FpRecommendedAFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Decided once per view, before any request can run, so every page of one list comes from
        // the same module.
        boolean maybeReplace = SwitchConfig.isNewPageRecommend(getContext());
        moduleId = maybeReplace ? 1100 : 1011;
        rootView = inflater.inflate(R.layout.home_fp_recommend_fragment, container, false);
        return rootView;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Scrolling to the end of the list calls loadPage, which asks for the current pageNum;
        // pageNum advances only after a page succeeds with more data left.
        adapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage();
            }
        });
        // Built on the adapter the parent has just set up, so it must come after
        // super.initAdapter().
        adapter2 = new JobTypeFirstPageHelper(adapter);
    }

    @Override
    public void initView() {
        filterLayout = rootView.findViewById(R.id.filterLayout);
        recyclerView = rootView.findViewById(R.id.recyclerRecommendView);
        pageId = 1010;

        // Uses the filterLayout and rootView found above.
        initFilter(filterLayout, rootView);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            // Runs on every return to visibility, so a resume finished elsewhere changes the
            // layout the next time the tab is shown.
            checkResumeCompletion();
        }
    }

    // layoutMode: 1 when the resume is fully completed, 0 otherwise
    private void checkResumeCompletion() {
        // Logged-out users get layout 0 without any request.
        if (LoginUtil.isLogout(getActivity())) {
            adapter2.layoutMode = 0;
        } else {
            ApiFactory.create(HomeApi.class)
                    .getSimpleInfo(new HashMap<>())
                    .compose(new ErrorHandlingSubscriber<>(context))
                    .compose(bindToLifecycle())
                    .map(BaseResponse::getData)
                    .subscribe(new HttpObserver<SimpleInfoResp>(context) {
                        @Override
                        public void onComplete() {
                            if (adapter2.layoutMode < 0) {
                                adapter2.layoutMode = 0;
                            }
                        }

                        @Override
                        public void onNext(@NonNull SimpleInfoResp resp) {
                            if (resp == null || TextUtils.isEmpty(resp.getResumePerfection())) {
                                return;
                            }
                            // Only the exact string "100" counts as complete; "99" or "100.0" both
                            // leave the layout at 0.
                            boolean isCompleted = "100".equals(resp.getResumePerfection());
                            if (isCompleted) {
                                // A switch from 0 to 1 needs a reload from page one so the list is
                                // rebuilt in the new layout; if the mode is already 1, no refresh
                                // is made.
                                if (adapter2.layoutMode == 0) {
                                    adapter2.layoutMode = 1;
                                    onPageRefresh(false);
                                }
                            }
                            // For an incomplete resume this resets the mode to 0 even if an
                            // earlier check had set 1.
                            adapter2.layoutMode = isCompleted ? 1 : 0;
                        }
                    });
        }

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
        // Returns early if initView has not yet found the list, so an early refresh does nothing.
        if (recyclerView == null) return;
        // Setting page 1 before loadPage makes the request a first page, so it shows the loading
        // state and tells the helper the results start a new list.
        pageNum = 1;
        recyclerView.scrollToPosition(0);
        loadPage();
        // Sets the filter up again if its header has not loaded yet.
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
        // The helper gets the sort rules in force when the request is made.
        adapter2.filterType = sortRules;

        Observable observable = ApiFactory.create(HomeApi.class).getModuleList(jsonObject.getModuleJsonData())
                .compose(new ErrorHandlingSubscriber<>(context))
                .compose(bindToLifecycle());

        // Only a first page, a load right after a filter change, or a page not in its resume state
        // shows the loading dialog and page-state handling; ordinary load-more requests stay
        // silent.
        if (pageNum == 1 || filterChanged || !isPageStateResume()) {
            observable = observable.compose(PageStateHelper.INSTANCE.loadingDialog(getActivity()))
                    .compose(PageStateHelper.INSTANCE.checkPageState(this));
        }
        // Cleared once used, so the following load-more request is silent again.
        filterChanged = false;

        // Captured now because a refresh can reset pageNum, or another page can advance it, before
        // this response arrives; the callback must judge the page it asked for.
        final int requestPage = pageNum;
        final boolean firstPage = requestPage == 1;
        observable.subscribe(new ContextGroupResponseCallback<HomePageModleEntry>(context) {
            @Override
            public void onResult(SparseArray<BaseResponse> response) {
                BaseResponse baseResponse = response.get(moduleId);
                // A missing entry, a failed flag or data of another type all fall to the else
                // branch.
                if (baseResponse != null && baseResponse.getSuccess() && baseResponse.getData() instanceof WorkListEntity) {
                    WorkListEntity workListRps = (WorkListEntity) baseResponse.getData();
                    if (ListUtils.isNotEmpty(workListRps.getResults())) {
                        showToast(workListRps.getResults().size());
                        adapter2.setPartJobList(firstPage, workListRps.getResults());
                    } else if (firstPage) {
                        showEmpty();
                    }

                    // Compared with the pages served so far; the adapter's count also holds the
                    // inserted refresh, resume and online items.
                    if (workListRps.getTotalCount() > pageSize * requestPage) {
                        // With a page size of 20 and a total of 45: after page 2, 45 > 40 holds,
                        // so load-more stays open and pageNum becomes 3; after page 3, 45 > 60
                        // fails and load-more ends.
                        adapter.loadMoreComplete();
                        pageNum++;
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    if(firstPage){
                        showEmpty();
                    }
                    // Uses complete rather than end, so the user can still retry by scrolling.
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Releases the load-more state after an error; pageNum is unchanged, so the next
                // attempt asks for the same page.
                adapter.loadMoreComplete();
            }
        });
    }

}
