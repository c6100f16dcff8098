/*
 * Shows the admission list as a paged list. initView requires intent extras and passes them to
 * SignWinnersPresenter. It then sets up the list adapter and connects swipe-to-refresh to
 * presenter.refresh and load-more to presenter.load. After that it shows the spinner and calls
 * presenter.task(). onLoaded replaces the list for page 1 and appends it for later pages, and
 * switches load-more on or off. onComplete stops both spinners.
 */
package com.obdatix.customer.jobs.job.ui;

import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.component.LoadMoreSwipeRefreshLayout;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.WinnerEntity;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ListUtils;
import app.util.ToastUtil2;
import job.confirm.popup.WinnerListAdapter;
import app.jobs.contract.SignWinnersContract;
import app.jobs.presenter.SignWinnersPresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/sign_work_user")
public class SignWorkUserActivity extends AbsBackActivity<SignWinnersContract.SignWinnersPresenter> implements SignWinnersContract.SignWinnersView {

    public WinnerListAdapter adapter;
    public LoadMoreSwipeRefreshLayout refreshLayout;
    public List<WinnerEntity> winners;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_winner;
    }

    @Override
    public void initView() {

        if (getIntent().getExtras() == null) {
            showToast(getString(R.string.extras_error));
            finish();
            return;
        }
        new SignWinnersPresenter(this, getIntent().getExtras());

        setTitle("录取名单");
        setBackVisible(true);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        ListView refreshList = findViewById(R.id.base_list);
        refreshList.setDivider(null);
        adapter = new WinnerListAdapter(this);
        refreshList.setAdapter(adapter);

        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The refresh callback is posted back to the UI thread before it calls the presenter.
        refreshLayout.setOnRefreshListener(() -> runOnUiThread(() -> presenter.refresh()));

        refreshLayout.setOnLoadListener(() -> presenter.load());

        // Posted so the spinner is set after the view is attached and laid out.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));

        presenter.task();
    }

    @Override
    public void onComplete() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.setLoading(false);
        }
    }

    /**
     * pageIndex是本次请求页
     */
    @Override
    public void onLoaded(SignWinnersEntity data, int pageIndex, int pageSize) {
        // An empty page always turns load-more off. On page 1 it also clears the list and shows an
        // empty-list toast. Later pages only show a no-more-data toast.
        if (ListUtils.isEmpty(data.getWinnerVO())) {
            refreshLayout.setPullLoadEnable(false);
            if (pageIndex == 1) {
                adapter.setmList(new ArrayList<>());
                adapter.notifyDataSetChanged();
                showToast("没有兼职信息");
            } else {
                showToast(getString(R.string.no_more_data));
            }
            return;
        }
        // Load-more is turned on when rows remain after this page. Example: total 25, page size
        // 10, page 2 with 10 rows gives 10 + 10 = 20 < 25, so it is turned on. Page 3 with 5 rows
        // gives 25, which is not more than 25, but this line never turns load-more off.
        if (data.getTotalCount() > pageSize * (pageIndex - 1) + data.getWinnerVO().size()) {
            refreshLayout.setPullLoadEnable(true);
        }

        winners = data.getWinnerVO();

        if (pageIndex == 1) {
            adapter.setmList(winners);
        } else {
            adapter.addAll(winners);
        }

        adapter.notifyDataSetChanged();
    }

    public void showToast(String msg) {
        ToastUtil2.showShortStr(msg);
    }
}
