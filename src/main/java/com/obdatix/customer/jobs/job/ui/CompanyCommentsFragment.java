/*
 * Shows the first page of a company's evaluations in a list and hands that list to an outer
 * scrollable container. onCreate reads the company id from the arguments. onCreateView inflates
 * the layout once, builds the adapter and sends one request, and on later calls only reattaches
 * the same view. The response either fills the adapter or reveals the empty view.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.EvalListFooterAdapter;
import com.obdatix.customer.jobs.job.entity.EvalBean;
import com.obdatix.customer.jobs.job.entity.EvalPageResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.core.common.view.scrollable.ScrollableHelper;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyCommentsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    public long companyId;
    public Context context;
    public View rootView;
    public static final int FIRST_PAGE = 1;
    /**
     * Only one page of this size is requested; a full page also turns on the adapter footer.
     */
    public static final int PAGE_SIZE = 5;
    public EvalListFooterAdapter adapter;
    public QtsEmptyView emptyView;
    public RecyclerView recyclerView;

    /**
     * Asks for page FIRST_PAGE with PAGE_SIZE items for this single company id, sent as the
     * companyIds parameter.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("companyIds", String.valueOf(companyId));
        params.put("pageNum", String.valueOf(FIRST_PAGE));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        ApiFactory.create(JobApi.class)
                .getCompanyEval(params)
                .compose(new ErrorHandlingSubscriber<>(getContext()))
                .subscribe(new BaseObserver<BaseResponse<EvalPageResp>>(getContext()) {
                    @Override
                    public void onNext(BaseResponse<EvalPageResp> value) {
                        EvalPageResp data = value.getData();
                        // A response without data shows the empty view and leaves the adapter
                        // unchanged.
                        if (data == null) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        List<EvalBean> list = new ArrayList<>();
                        if (data.getPageInfo() != null && !ListUtils.isEmpty(data.getPageInfo().getResults())) {
                            list.addAll(data.getPageInfo().getResults());
                        }
                        if (ListUtils.isEmpty(list)) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            // The footer appears only when the page comes back full: 5 results
                            // show it, 3 do not, and otherwise it stays off as set in initView.
                            if (list.size() >= PAGE_SIZE) {
                                adapter.setShowFooter(true);
                            }
                            adapter.updateDataSet(list);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        emptyView = rootView.findViewById(R.id.tv_no_data);
        recyclerView = rootView.findViewById(R.id.base_list);
        adapter = new EvalListFooterAdapter(String.valueOf(companyId));
        // The footer starts hidden until a full page arrives.
        adapter.setShowFooter(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not share scroll events with a nested-scrolling
        // parent; getScrollableView gives it to the outer container instead.
        recyclerView.setNestedScrollingEnabled(false);
    }


    public static CompanyCommentsFragment newInstance(long companyId) {
        CompanyCommentsFragment companyCommentsFragment = new CompanyCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("companyId", companyId);
        companyCommentsFragment.setArguments(bundle);
        return companyCommentsFragment;

    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null) {
            // A missing id falls back to 0, which is still sent in the request.
            companyId = getArguments().getLong("companyId", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused; detach it from its old parent first
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_company_comments, container, false);
            // initView must run before initData, since the response handler writes to emptyView
            // and adapter; both run only on the first inflation, so data loads once per fragment
            // instance.
            initView();
            initData();
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }
}
