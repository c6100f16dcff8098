/*
 * Shows a pull-to-refresh list of jobs similar to one job and opens a job's detail route when a
 * row is tapped. `initView` reads the job id from the launch extras, wires the list, and asks the
 * presenter for the similar jobs. The presenter answers through `showRecommendJob`, which fills
 * the adapter, and through `refreshComplete`, which hides the spinner. A swipe sends the same
 * request again.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.adapter.SimilarityJobAdapter;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ToastUtil2;
import router.navigation.NavigationBuilderImpl;
import router.util.BundleUtils;
import app.jobs.contract.SimilarityJobsContract;
import app.jobs.presenter.SimilarJobsPresenter;

import java.util.List;

@Route(path = "/jobs/similarity_job")
public class SimilarityJobActivity extends AbsBackActivity<SimilarityJobsContract.SimilarityJobsPresenter> implements SimilarityJobsContract.SimilarityJobsView, SwipeRefreshLayout.OnRefreshListener {
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public SimilarityJobAdapter adapter;
    /**
     * Id of the job whose similar jobs are listed; -1 is the fallback given to
     * `BundleUtils.parse`, and it is treated as a missing extra.
     */
    public Long partJobId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_similarity_job;
    }

    @Override
    public void initView() {
        // The new presenter is not kept here; the calls below go through the inherited `presenter`
        // field instead.
        new SimilarJobsPresenter(this);
        setTitle("类似岗位");
        Bundle extras = getIntent().getExtras();
        partJobId = BundleUtils.parse(extras, "partJobId", -1L);

        if (partJobId == -1L) {
            ToastUtil2.showShortStr("数据错误");
            // Returning stops the views from being bound after `finish()`.
            finish();
            return;
        }
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_v46));
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new SimilarityJobAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The spinner is turned on by hand because a load started in code does not fire
        // `onRefresh`; `refreshComplete` turns it off.
        swipeRefreshLayout.setRefreshing(true);
        // The id is sent as a decimal string, for example 1234 becomes "1234".
        presenter.getSimilarityJobs(Long.toString(partJobId));
        adapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<RecommendWorkEntity>() {
            @Override
            public void onClick(RecommendWorkEntity data, int position) {
                // The detail route gets the tapped item's own id and remark, not the id this
                // screen was opened with.
                NavigationBuilderImpl.newInstance("/jobs/workdetail")
                        .withLong("partJobId", data.partJobId)
                        .withString("qtsRemark", data.qtsRemark)
                        .navigation();
            }
        });

    }

    @Override
    public void onRefresh() {
        // Repeats the first load's request; `SwipeRefreshLayout` already shows its spinner during
        // a swipe.
        presenter.getSimilarityJobs(Long.toString(partJobId));

    }

    @Override
    public void refreshComplete() {
        // The check makes the callback harmless when no refresh is showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showRecommendJob(List<RecommendWorkEntity> recommendWorks) {
        adapter.updateDataSet(recommendWorks);
    }
}
