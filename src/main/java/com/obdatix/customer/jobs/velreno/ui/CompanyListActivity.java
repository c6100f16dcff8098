/*
 * Screen that shows one scrolling list of company-related sections, which a presenter fills
 * through the view callbacks. initView wires the title bar, pull-to-refresh and a RecyclerView
 * with a vlayout DelegateAdapter, then starts the presenter. Results come back through
 * setCompanyList, which rebuilds the sub-adapter list from the returned entity, and through
 * showProgress/hideProgress, showBanner and the empty-view methods. The sub-adapter list, the
 * part-time adapter and the error fragment are kept in fields and reused across calls.
 */
package com.obdatix.customer.jobs.velreno.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import velreno.contract.CompanyStarContract;
import velreno.presenter.CompanyStarPresenter;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.adapter.VVelreNoGridAdapter;
import com.obdatix.customer.jobs.velreno.adapter.VMoreVelreNoAdapter;
import com.obdatix.customer.jobs.velreno.adapter.VPartimeListAdapter;
import com.obdatix.customer.jobs.velreno.adapter.VPracticeListAdapter;
import com.obdatix.customer.jobs.velreno.entity.CompanyStarListEntity;
import com.obdatix.lib.base.mvp.AbsActivity;

import java.util.LinkedList;
import java.util.List;

@Route(path = "/jobs/famousecompany/list")
public class CompanyListActivity extends AbsActivity<CompanyStarContract.Presenter> implements CompanyStarContract.View2 {

    public DelegateAdapter delegateAdapter;
    public RecyclerView.RecycledViewPool recycledViewPool;
    public RecyclerView recyclerView;
    public ErrorFragment errorFragment;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Sub-adapters in display order. The list is cleared and refilled on every setCompanyList call
     * before it is handed to delegateAdapter.
     */
    public final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Kept apart so showBanner can reach the part-time section after the list is built. It stays
     * null until setCompanyList has built one.
     */
    public VPartimeListAdapter partimeListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.famouse_activity_company_list;
    }

    @Override
    public void showBanner(JumpEntity jumpEntity) {
        // Does nothing until setCompanyList has created a part-time section. The whole delegate
        // adapter is refreshed because the banner sits inside that section.
        if (partimeListAdapter != null) {
            partimeListAdapter.showBanner(jumpEntity);
            delegateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_company_list);
        TextView title = findViewById(R.id.title_name_txt);
        title.setText("名企专区");
        findViewById(R.id.title_back_btn).setOnClickListener(view -> finish());

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.green_v46));

        // Pulling down asks the presenter to load the data again, and the results return through
        // setCompanyList.
        swipeRefreshLayout.setOnRefreshListener(() -> presenter.initData());

        // Creates the presenter for this view and starts its task. setCompanyList later fills the
        // list adapter that is set up below.
        new CompanyStarPresenter(this);
        presenter.task();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recycledViewPool = new RecyclerView.RecycledViewPool();
        // Caps the shared pool at 5 recycled views for each of view types 0 through 12.
        recycledViewPool.setMaxRecycledViews(0, 5);
        recycledViewPool.setMaxRecycledViews(1, 5);
        recycledViewPool.setMaxRecycledViews(2, 5);
        recycledViewPool.setMaxRecycledViews(3, 5);
        recycledViewPool.setMaxRecycledViews(4, 5);
        recycledViewPool.setMaxRecycledViews(5, 5);
        recycledViewPool.setMaxRecycledViews(6, 5);
        recycledViewPool.setMaxRecycledViews(7, 5);
        recycledViewPool.setMaxRecycledViews(8, 5);
        recycledViewPool.setMaxRecycledViews(9, 5);
        recycledViewPool.setMaxRecycledViews(10, 5);
        recycledViewPool.setMaxRecycledViews(11, 5);
        recycledViewPool.setMaxRecycledViews(12, 5);
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void showProgress() {
        // Posting queues the change on the view's message queue, so the spinner update runs on the
        // UI thread even when this is called from a callback.
        swipeRefreshLayout.post(() ->
                swipeRefreshLayout.setRefreshing(true)
        );

    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.post(() ->
                swipeRefreshLayout.setRefreshing(false)
        );
    }

    @Override
    public void setCompanyList(CompanyStarListEntity companyStarListEntity, JumpEntity jumpEntity) {

        // Each call rebuilds the sections from scratch: company grid, part-time list, practice
        // list, then a trailing "more" item.
        adapters.clear();
        if (companyStarListEntity.getCompanyStarList() != null && companyStarListEntity.getCompanyStarList().size() > 0) {
            VVelreNoGridAdapter vVelreNoGridAdapter = new VVelreNoGridAdapter(companyStarListEntity.getCompanyStarList());
            adapters.add(vVelreNoGridAdapter);
        }

        // The part-time section needs at least 2 results, while the practice section below needs
        // only 1. With exactly one part-time result, this section is left out.
        if (companyStarListEntity.getPagePartJobs() != null && companyStarListEntity.getPagePartJobs().getResults() != null && companyStarListEntity.getPagePartJobs().getResults().size() >= 2) {
            partimeListAdapter = new VPartimeListAdapter();
            partimeListAdapter.setPagePartJobs(companyStarListEntity.getPagePartJobs());
            adapters.add(partimeListAdapter);
            // The banner is applied only when a jump entity with a non-null jumpKey came with the
            // data.
            if (jumpEntity != null && jumpEntity.jumpKey != null) {
                partimeListAdapter.showBanner(jumpEntity);
            }
        }
        if (companyStarListEntity.getPagePractices() != null && companyStarListEntity.getPagePractices().getResults() != null && companyStarListEntity.getPagePractices().getResults().size() >= 1) {

            VPracticeListAdapter vPracticeListAdapter = new VPracticeListAdapter();
            vPracticeListAdapter.setPagePractices(companyStarListEntity.getPagePractices());
            adapters.add(vPracticeListAdapter);
        }

        // No section qualified, for example when all three lists are null or empty. The empty view
        // is shown and delegateAdapter gets no new adapters.
        if (adapters.size() == 0) {
            showEmptyView(3);
        } else {
            // The "more" item is appended only when at least one content section exists, so it
            // never appears on its own.
            VMoreVelreNoAdapter more = new VMoreVelreNoAdapter();
            adapters.add(more);
            hideEmptyView();
            delegateAdapter.setAdapters(adapters);
            delegateAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void showEmptyView(int status) {

        // One ErrorFragment is created lazily and then reused; each call only updates its status
        // and tip text.
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_perfect_root, errorFragment).commitAllowingStateLoss();

    }

    @Override
    public void hideEmptyView() {

        if (errorFragment == null) {
            return;
        }

        // Removal is skipped when the fragment was never added, so calling this before any empty
        // view was shown has no effect.
        if (errorFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }
}
