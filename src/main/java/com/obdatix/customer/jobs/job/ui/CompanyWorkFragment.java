/*
 * Lists one company's part-time jobs or internships in a paged, pull-to-refresh list, choosing the
 * kind from the "type" argument, where 0 means part-time. onCreate reads the arguments and creates
 * the presenter. onCreateView inflates the layout, wires the views in initView and requests page
 * 1, and the presenter then calls back showCompanyWorkResult or showCompanyInternResult. pageNum
 * is the shared paging cursor: refresh resets it to 1, load-more increments it, and the result
 * handlers use it to decide whether to replace or append rows. After each non-empty page, the
 * total is stored and a broadcast tells listeners to read it through getTotalJobNum.
 */
package com.obdatix.customer.jobs.job.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.util.NetworkUtils;
import app.core.common.util.SignUtil;
import app.job.adapter.WorkListAdapter;
import app.job.adapter.PracticeAdapter2;
import app.jobs.contract.CompanyWorkContract;
import app.jobs.presenter.CompanyInternPresenterImpl;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the view side of CompanyWorkContract; the presenter field it calls comes from
 * AbsFragment.
 */
public class CompanyWorkFragment extends AbsFragment<CompanyWorkContract.CompanyWorkPresenter> implements CompanyWorkContract.CompanyWorkView {
    public View rootView;
    public boolean isWorkMode;
    public View emptyView;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public ListView listView;
    public WorkListAdapter workAdapter;
    public PracticeAdapter2 internAdapter;
    public List<WorkEntity> workList;
    public List<PracticesMode> internList;
    /**
     * The page index starts at 1 and is sent to the presenter together with a fixed page size of
     * 10.
     */
    public int pageNum = 1;
    public int pageSize = 10;
    public long companyId;
    public int accountId;
    public TextView emptyText, actionButton;
    public ImageView emptyImage;
    public Context context;
    public int totalJobNum = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bundle = this.getArguments();
        if (bundle == null) {
            ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.extras_error));
        } else {
            // Any type other than 0 selects internship mode, and a missing key defaults to 0, so a
            // bundle without "type" shows part-time jobs.
            int type = bundle.getInt("type", 0);
            companyId = bundle.getLong("companyId", 0);
            // The key spelling "companyaccounId" matches newInstance and must stay in step with
            // it.
            accountId = bundle.getInt("companyaccounId", 0);
            isWorkMode = type == 0;
        }
        // The instance is not kept here; the requests below go through the inherited presenter
        // field.
        new CompanyInternPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.job_swip_list_layout, container, false);
            initView();
            // Posted to the view's message queue, so the refresh spinner is turned on only after
            // this view has been attached and laid out.
            refreshLayout.post(() -> refreshLayout.setRefreshing(true));
            if (isWorkMode) {
                presenter.getCompanyWork(companyId, pageNum, pageSize, accountId);
            } else {
                // The two presenter calls take their arguments in different orders: accountId
                // comes last for part-time work and second for internships.
                presenter.getCompanyIntern(companyId, accountId, pageNum, pageSize);
            }
        }
        return rootView;
    }

    private void showEmptyState() {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        emptyText.setText("无数据");
        emptyImage.setImageResource(R.drawable.data_empty);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * 显示网络错误
     */
    private void showNetworkError() {
        if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText("重新加载");
        // Retry re-runs initData with the current pageNum, so a failed load-more retries the same
        // page.
        actionButton.setOnClickListener(v -> {
            initData();
        });
        emptyText.setText(getString(R.string.net_work_msg));
        emptyImage.setImageResource(R.drawable.no_connect_img);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Without a connection nothing is requested, and the error view replaces the list.
        if (!NetworkUtils.isNetWork(context)) {
            showNetworkError();
            return;
        }
        if (isWorkMode) {
            presenter.getCompanyWork(companyId, pageNum, pageSize, accountId);
        } else {
            presenter.getCompanyIntern(companyId, accountId, pageNum, pageSize);
        }
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(R.id.base_list);
        // An empty ViewStub is added as a header, which shifts every item position by one; the
        // click handler below subtracts the header count to undo that, so a tap on position 1 maps
        // to index 0.
        listView.addHeaderView(new ViewStub(context));//占位
        listView.setDividerHeight(ScreenUtil2.dp2px(context, 1));
        emptyView = rootView.findViewById(R.id.default_view);
        emptyImage = rootView.findViewById(R.id.null_data_img);
        emptyText = rootView.findViewById(R.id.nulldata);
        actionButton = rootView.findViewById(R.id.add_button);
        if (isWorkMode) {
            workList = new ArrayList<>();
        } else {
            internList = new ArrayList<>();
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            int headerSize = listView.getHeaderViewsCount();
            int newPosition = position - headerSize;
            if (isWorkMode) {
                // Positions past the loaded rows are ignored.
                if (workList.size() <= newPosition) return;
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", workList.get(newPosition).getPartJobId()).navigation(context);
            } else {
                if (internList.size() <= newPosition) return;
                NavigationBuilderImpl.newInstance("/jobs/interdetail")
                        .withLong("practiceId", internList.get(newPosition).getPracticeId()).navigation(context);
            }
        });
        refreshLayout = (LoadMoreSwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(() -> {
            // Refresh restarts from page 1, so the result handler replaces the list instead of
            // appending to it.
            pageNum = 1;
            initData();
        });
        refreshLayout.setOnLoadListener(() -> {
            pageNum++;
            initData();
        });
    }

    @Override
    public void showCompanyWorkResult(CompanyWorkListEntity work) {
        if (work == null) {
            showEmptyState();
            return;
        } else if (ListUtils.isEmpty(work.getResults())) {
            // An empty page turns off load-more; on page 1 it means there is no data at all, while
            // on later pages only a toast says there is no more.
            refreshLayout.setPullLoadEnable(false);
            if (pageNum == 1) {
                showEmptyState();
            } else {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
            }
            return;
        }

        if (pageNum == 1) {
            workList = work.getResults();
            // Clearing the adapter forces a new one to be built below around the fresh list
            // object.
            workAdapter = null;
        } else {
            workList.addAll(work.getResults());
        }

        // Load-more stays on only while the total exceeds the rows fetched so far: with pageSize
        // 10, a second page of 8 rows and a total of 18, the check 18 > 18 fails and turns it off,
        // while a total of 30 keeps it on.
        if (work.getTotalCount() > pageSize * (pageNum - 1) + work.getResults().size()) {
            refreshLayout.setPullLoadEnable(true);
        } else {
            refreshLayout.setPullLoadEnable(false);
        }
        showContent();
        if (workAdapter == null) {
            workAdapter = new WorkListAdapter(context, workList);
            workAdapter.setFlag(1);
            listView.setAdapter(workAdapter);
        } else {
            workAdapter.notifyDataSetChanged();
        }
        totalJobNum = work.getTotalCount();
        // The count is stored before the broadcast, so receivers that call getTotalJobNum see the
        // new value.
        SignUtil.sendBroad(context, "REFRESH_COMPANY_JOB_TOTAL_COUNT", null);
    }

    @Override
    public void showCompanyInternResult(PracticeEntity intern) {
        if (intern == null) {
            refreshLayout.setPullLoadEnable(false);
            showEmptyState();
            return;
        } else if (intern.getResults() == null || intern.getResults().size() == 0) {
            refreshLayout.setPullLoadEnable(false);
            if (pageNum == 1) {
                showEmptyState();
            } else {
                ToastUtil2.showCustomizeToast(context, context.getResources().getString(R.string.no_more_data));
            }
            return;
        }
        showContent();
        // One internship adapter is kept for the fragment's life, and each page either replaces
        // its list or extends it.
        if (internAdapter == null) {
            internAdapter = new PracticeAdapter2(context);
            internAdapter.setmHideLogoFlag(true);
            listView.setAdapter(internAdapter);
        }
        if (pageNum == 1) {
            internAdapter.setPracticesModeList(intern.getResults());
        } else {
            internAdapter.getPracticesModeList().addAll(intern.getResults());
        }
        internAdapter.notifyDataSetChanged();
        // internList points at the adapter's list, so item clicks index the same rows that are
        // shown.
        internList = internAdapter.getPracticesModeList();
        if (intern.getTotalCount() > pageSize * (pageNum - 1) + intern.getResults().size()) {
            refreshLayout.setPullLoadEnable(true);
        } else {
            refreshLayout.setPullLoadEnable(false);
        }
        totalJobNum = intern.getTotalCount();
        SignUtil.sendBroad(context, "REFRESH_COMPANY_JOB_TOTAL_COUNT", null);
    }

    public int getTotalJobNum() {
        return totalJobNum;
    }

    /**
     * Packs the arguments under the keys onCreate reads; type 0 gives part-time jobs and any other
     * value gives internships.
     */
    public static CompanyWorkFragment newInstance(int type, long companyId, int companyaccountId) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("companyId", companyId);
        bundle.putInt("companyaccounId", companyaccountId);
        CompanyWorkFragment fragment = new CompanyWorkFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showProgress() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        // Clears both the refresh spinner and the load-more indicator, since a request may have
        // started from either one.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }
}
