/*
 * Shows a paged list of part-time jobs fetched from JobApi, 20 per page, filtered by fixed
 * parameters and the stored location. initView wires the adapter and its load-more listener, fills
 * the parameters, starts the first load and binds item clicks, in that order. loadJobList sends
 * the shared params map with the current pageNum, then either replaces or appends the items and
 * tells the adapter whether more pages remain. An empty first page shows a no-data view, and a
 * request error swaps the list for a retry view that reloads from page 1. Tapping an item opens
 * the job detail screen.
 */
package com.obdatix.customer.jobs.job.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.viewholder.PaidPartJobHolder;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.tracking.ClickTracker;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/jobs/paid_part_jobs")
public class PaidPartJobActivity extends BaseBackActivity {
    public RecyclerView recyclerView;
    public View defaultView;
    public QtsEmptyView emptyView;
    public CommonSimpleAdapter<WorkEntity> adapter;
    /**
     * The next page to request. It starts at 1 and advances only after a non-empty page has been
     * shown; an empty later page ends load-more.
     */
    public int pageNum = 1;
    /**
     * Shared by every request: initParams fills the fixed keys once, and loadJobList overwrites
     * only the pageNum entry on each call.
     */
    public Map<String, String> params = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_paid_part_job;
    }

    @Override
    public void initView() {
        setTitle("兼职列表");
        defaultView = findViewById(R.id.default_view);
        emptyView = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.rvJobList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonSimpleAdapter<>(PaidPartJobHolder.class, this);
        recyclerView.setAdapter(adapter);
        // Load-more asks for the current pageNum, which onNext already advanced after the last
        // non-empty page.
        adapter.setLoadMoreListener(() -> loadJobList());
        // initParams must run before resetAndLoad so that the first request already carries
        // pageSize, location and filters.
        initParams();
        resetAndLoad();
        bindItemClick();
    }

    /**
     * Going back to page 1 makes the next successful response replace the adapter data instead of
     * appending to it.
     */
    private void resetAndLoad() {
        pageNum = 1;
        loadJobList();
    }

    private void loadJobList() {
        params.put("pageNum", pageNum + "");
        ApiFactory.create(JobApi.class).getPartJobList(params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<WorkListEntity>>(this) {
                    @Override
                    public void onNext(BaseResponse<WorkListEntity> resp) {
                        // A null response only shows a toast and leaves the adapter's load-more
                        // state as it was.
                        if (resp == null) {
                            ToastUtil2.showCustomizeToast(PaidPartJobActivity.this,
                                    PaidPartJobActivity.this.getResources().getString(R.string.connect_server_fail_retry));
                        } else if (!resp.getSuccess()) {
                            ToastUtil2.showCustomizeToast(PaidPartJobActivity.this, resp.getMsg() + "");
                            // pageNum is not advanced on failure, so the next load-more asks for
                            // the same page again.
                            adapter.loadMoreComplete();
                        } else {
                            WorkListEntity resultEntity = resp.getData();
                            if (resultEntity == null) {
                                adapter.loadMoreEnd();
                            } else if (resultEntity.getResults() != null && resultEntity.getResults().size() > 0) {
                                // Page 1 replaces the list, so a retry after an error or a reset
                                // does not duplicate items.
                                if (pageNum == 1) {
                                    adapter.setDatas(resultEntity.getResults());
                                } else {
                                    adapter.addDatas(resultEntity.getResults());
                                }
                                pageNum++;
                                // Example: totalCount 45 with pageSize 20 gives 20 and 40 loaded
                                // items after pages 1 and 2, both below 45, so load-more
                                // continues; after page 3 the count is 45, not greater, so
                                // load-more ends.
                                if (resultEntity.getTotalCount() > adapter.getDataCount()) {
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd();
                                }
                            } else if (pageNum == 1) {
                                noData();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any request error, on any page, hides the list and shows the retry view.
                        showLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void noData() {
        emptyView.setTitle(getString(R.string.have_no_work));
        emptyView.showButton(false);
        recyclerView.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewType) {
                WorkEntity item = adapter.getItem(position);
                if (null != item) {
                    NavigationBuilderImpl builder = NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withLong("partJobId", item.getPartJobId());
                    // The browserJob extra is forwarded only when it is present and non-empty.
                    if (getIntent().hasExtra("browserJob") && !TextUtils.isEmpty(getIntent().getStringExtra("browserJob"))) {
                        builder.withString("browserJob", getIntent().getStringExtra("browserJob"));
                    }
                    builder.navigation(PaidPartJobActivity.this);
                }
            }
        });

    }

    private void initParams() {
        params.put("pageSize", "20");
        params.put("tagId", "1253");
        // Location is read once here, because initParams runs only from initView, so later
        // location changes do not reach the requests.
        params.put("longitude", SPUtil.getLongitude(this) + "");
        params.put("latitude", SPUtil.getLatitude(this) + "");
        params.put("classLevel", "1");
    }


    private void showLoadError() {
        emptyView.setImage(R.drawable.no_connect_img);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        recyclerView.setVisibility(View.GONE);
        defaultView.setVisibility(View.VISIBLE);
        // Retry restores the list and reloads from page 1.
        emptyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                recyclerView.setVisibility(View.VISIBLE);
                defaultView.setVisibility(View.GONE);
                resetAndLoad();
            }
        });

    }

}
