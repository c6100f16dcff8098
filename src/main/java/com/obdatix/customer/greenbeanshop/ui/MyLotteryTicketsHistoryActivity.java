/*
 * Shows a paged list of lottery ticket usage records fetched from DailyLotteryApi for cardType,
 * with pull-to-refresh and load-more. initView wires the list, the refresh layout and the
 * adapter's loading, bad-network and empty views, then calls refresh. refresh and loadMore set
 * pageNum and go through initData to requestHistory, whose observer rewrites the shared tickets
 * list. pageNum is shared state: it is set before the request is built, and onNext reads it again
 * when the answer arrives to decide whether to replace or append.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MyDailyLotteryTicketHistoryAdapter;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTicketHistoryEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTickethistoryListEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;
import com.obdatix.mobile.qtsui.recycler.TitanRecyclerView;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ListUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.http.error.BaseObserver;
import app.bririvio.api.DailyLotteryApi;
import app.tracking.ClickTracker;
import app.http.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/shop/dailyLottery/ticket/history")
public class MyLotteryTicketsHistoryActivity extends BaseBackActivity {
    public MyDailyLotteryTicketHistoryAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public TitanRecyclerView listView;
    /**
     * Page to request next; refresh resets it to 1, loadMore increments it before each request,
     * and onNext reads it to choose between replacing and appending.
     */
    public int pageNum = 1;
    /**
     * Sent with each request, and used with pageNum to decide whether more pages remain.
     */
    public int pageSize = 50;
    /**
     * Backing list handed to the adapter; it is cleared on page 1 or on empty answers and appended
     * to on later pages.
     */
    public List<DailyLotteryTicketHistoryEntity> tickets = new ArrayList<>();
    /**
     * Passed as the first argument of every history request.
     */
    public String cardType = "raffleCard";
    /**
     * Tracking position reported with each row click.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1300L, 1001L);

    @Override
    public int getLayoutId() {
        return R.layout.daily_lottery_ticket_history_activity_layout;
    }

    @Override
    public void initView() {
        setTitle("使用详情");
        listView = findViewById(R.id.base_list);
        listView.setOnItemClickListener((adapter, view, position, id) -> {
            // Positions at or beyond the adapter's item count are ignored, so getItem is only
            // called for data rows.
            if (this.adapter.getAdapterItemCount() <= position) {
                return;
            }
            DailyLotteryTicketHistoryEntity entity = this.adapter.getItem(position);
            if (entity != null) {
                JumpEntity jumpEntity = new JumpEntity();
                // Reports the click with a 1-based position, so the first row reports 1; the
                // JumpEntity is new and has no fields set.
                TrackEventUtil.statisticNewEventActionC(trackPosition,position + 1,jumpEntity);
            }
        });
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, com.obdatix.common.R.color.green_v46));
        refreshLayout.setOnRefreshListener(this::refresh);
        listView.setOnLoadMoreListener(this::loadMore);
        // Posted to the view's queue so it runs after the pending layout pass; onComplete posts
        // its switch-off the same way, which keeps the two in order.
        refreshLayout.post(() -> refreshLayout.setRefreshing(true));
        adapter = new MyDailyLotteryTicketHistoryAdapter();
        adapter.setData(tickets);
        listView.setAdapter(adapter);
        // These three calls only build and register the adapter's loading, bad-network and empty
        // views, which are shown later through showBadNetView and showEmptyView. They must run
        // before refresh so the views exist when the first answer arrives.
        showLoadingView();
        showNetErrorView();
        showEmptyView2();
        refresh();
    }


    /**
     * Requests whatever pageNum currently holds; refresh, loadMore and the retry button all come
     * through here.
     */
    private void initData() {
        requestHistory();
    }

    private void requestHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(pageSize));
        ApiFactory.create(DailyLotteryApi.class).getDailylotteryTicketHistoryList(cardType, params)
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> refreshLayout.post(() -> {
                    // Turns the spinner on for requests that no pull started, such as load-more or
                    // retry; a pull has already turned it on, so the check avoids setting it
                    // twice.
                    if (!refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(true);
                    }
                })).subscribe(new BaseObserver<BaseResponse<DailyLotteryTickethistoryListEntity>>(this) {
            @Override
            public void onBusinessError(BusinessException rx) {
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                // Only code 4008 clears the list and shows the empty view; any other business
                // error just stops the spinner.
                if (rx.getCode() == 4008){
                    tickets.clear();
                    adapter.setData(tickets);
                    adapter.showEmptyView();
                }
            }

            @Override
            public void onBadNetError(Throwable e) {
                // Lets the base observer handle the error before the spinner stops and the
                // bad-network view shows.
                super.onBadNetError(e);
                refreshLayout.post(() -> refreshLayout.setRefreshing(false));
                adapter.showBadNetView();
            }

            @Override
            public void onComplete() {
                // The spinner is switched off here, once the stream finishes normally; posted as its
                // start is, so an answer that comes before the list is first attached (the start
                // still queued on the view) switches it off after it has been switched on.
                refreshLayout.post(() -> {
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                });
            }

            @Override
            public void onNext(BaseResponse<DailyLotteryTickethistoryListEntity> response) {
                // A null data body is treated as no records on any page, clearing what was loaded.
                if (response.getData() == null) {
                    tickets.clear();
                    adapter.setData(tickets);
                    adapter.showEmptyView();
                    return;
                }

                if (ListUtils.isEmpty(response.getData().results)) {
                    // An empty result on page 1 means no records at all; on a later page it only
                    // shows a toast, and pageNum stays on the page that came back empty.
                    if (pageNum == 1) {
                        tickets.clear();
                        adapter.setData(tickets);
                        adapter.showEmptyView();
                    } else {
                        ToastUtil2.showCustomizeToast(MyLotteryTicketsHistoryActivity.this, getResources().getString(R.string.no_more_data));
                    }
                } else {
                    if (pageNum == 1) {
                        tickets.clear();
                    }

                    // Results are added to the shared list, so page 1 replaces what is shown and
                    // later pages extend it.
                    for (DailyLotteryTicketHistoryEntity entity : response.getData().results) {
                        tickets.add(entity);
                    }

                    // More pages remain while totalCount exceeds the rows covered so far: with
                    // pageSize 50 and totalCount 120, page 2 gives true (120 > 100) and page 3
                    // gives false (120 > 150 fails).
                    if (response.getData().totalCount  > pageSize * pageNum) {
                        adapter.setHasMore(true);
                    } else {
                        adapter.setHasMore(false);
                    }
                }
            }
        });
    }

    private void refresh() {
        // Resets to the first page so that onNext clears the list before adding.
        pageNum = 1;
        initData();
    }


    private void loadMore() {
        // Moves to the next page before the request, so onNext appends.
        pageNum++;
        initData();
    }

    private void showNetErrorView() {
        // Inflated with listView as parent but not attached, so layout params come from the list
        // while the adapter decides where the view is placed.
        View defaultView = LayoutInflater.from(this).inflate(R.layout.universal_default_view_top, listView, false);
        ImageView imageView = defaultView.findViewById(R.id.null_data_img);
        imageView.setImageResource(R.drawable.no_connect_img);
        TextView addButton = defaultView.findViewById(R.id.add_button);
        addButton.setText("重新加载");
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setBackgroundResource(R.drawable.meldelio_button_pay_red);
        TextView textView = defaultView.findViewById(R.id.nulldata);
        textView.setTextColor(getResources().getColor(R.color.qts_ui_text_sub_color));
        textView.setText(R.string.net_work_msg);
        // The retry button requests the current pageNum again, not page 1.
        addButton.setOnClickListener((view) -> initData());
        adapter.setBadNetView(defaultView);
    }

    private void showLoadingView() {
        // Registers the loading view as the adapter's default view.
        adapter.setDefaultView(LayoutInflater.from(this).inflate(R.layout.universal_default_loading_view, listView, false));
    }

    private void showEmptyView2() {
        View defaultView = LayoutInflater.from(this).inflate(R.layout.universal_default_view_top, listView, false);
        TextView addButton = defaultView.findViewById(R.id.add_button);
        addButton.setText("免费领卡");
        addButton.setTextColor(getResources().getColor(R.color.white));
        addButton.setBackgroundResource(R.drawable.meldelio_button_pay_red);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // After the click is tracked, the empty view's button only closes this screen.
                MyLotteryTicketsHistoryActivity.this.finish();
            }
        });

        TextView textView = defaultView.findViewById(R.id.nulldata);
        textView.setTextColor(getResources().getColor(R.color.qts_ui_text_sub_color));
        textView.setText("暂无使用记录，马上获取抽奖卡吧~");
        adapter.setEmptyView(defaultView);
    }
}
