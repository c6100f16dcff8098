/*
 * Shows the user's tickets in one vertically paged list, where a rule header adapter, the ticket
 * adapter and a bottom spacer adapter are stacked in a DelegateAdapter and pages of 20 come from
 * ExchangePresenter. initView issues the first request, and swipe-refresh and load-more reuse the
 * same call. The page field is advanced before a request and stepped back by badNet or severError
 * when a later page fails. An empty or null first page shows an empty view with buy and history
 * buttons instead of the ticket list. A code is redeemed through ExchangeCardDialog, and a
 * successful result reloads page one and posts a BooleanTagEntity(true) on the event bus.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.obdatix.common.component.AutoSwipeRefreshLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.fragment.ErrorFragment;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.TicketAdapter;
import com.obdatix.customer.task.adapter.TicketBottomAdapter;
import com.obdatix.customer.task.adapter.TicketRuleAdapter;
import com.obdatix.customer.task.component.popupwindow.ExchangeCardDialog;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsActivity;

import app.util.ScreenUtil2;
import app.util.TextViewUtils;
import app.util.TrackEventUtil;
import app.core.module.task.component.popup.TicketRulePopup;
import app.task.ticket.ExchangeContract;
import sign.task.tag.BooleanTagEntity;
import app.task.presenter.ExchangePresenter;
import app.tracking.ClickTracker;
import app.eventbus.EventBusHolder;
import app.route.AppRouter;
import router.navigation.NavigationBuilderImpl;

import java.util.List;

/**
 * 加薪券兑换
 */
@Route(path = "/smallTask/ticket")
public class TicketActivity extends AbsActivity<ExchangeContract.Presenter> implements ExchangeContract.View2, ExchangeCardDialog.ExchangeCardListener,
        LoadMoreRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TicketRuleAdapter.OnRuleClickListener {
    /**
     * Page last requested or last confirmed by the server; showTicketList overwrites it with
     * bean.pageNum, and the failure callbacks step it back.
     */
    public int page = 1;
    public final int pageSize = 20;
    public DelegateAdapter delegateAdapter;
    public LoadMoreRecyclerView recyclerView;
    public TextView titleView;
    public Toolbar toolbar;
    public AutoSwipeRefreshLayout swipeRefreshLayout;
    public TicketAdapter ticketAdapter;
    public ExchangeCardDialog exchangeCardDialog;
    public ErrorFragment errorFragment;
    public TicketRulePopup rulePopup;
    public TicketRuleAdapter ruleAdapter;
    public List<TicketBean> tickets;
    /**
     * Set only by onLoadMore and onRefresh and cleared by hideProgress, so a second refresh or
     * load-more is dropped while one is in flight; the first load from initView does not set it.
     */
    public boolean loading = false;
    public View emptyView;   //加载没有数据的视图

    /**
     * Tracking position ids sent with each ticket click report.
     */
    public TrackPositionIdEntity taskTitleText = new TrackPositionIdEntity(1170L, 1001L);

    @Override
    public int getLayoutId() {
        return R.layout.task_activity_ticket;
    }

    @Override
    public void badNet() {
        // A failed first page replaces the content with the error fragment in status 2, the value
        // this screen uses for network failures (severError uses 1).
        if (page == 1) {
            hideProgress();
            showErrorFrag(2);
        } else {
            // The failed page is asked again by the next load-more.
            page--;
            hideProgress();
            recyclerView.setLoadMore(true);
        }
    }

    @Override
    public void hideProgress() {
        // Clearing the flag here is what lets the next refresh or load-more through.
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_ticket);
        titleView = findViewById(R.id.tv_base_title);
        toolbar = findViewById(R.id.toolbar_base);
        emptyView = findViewById(R.id.view_empty_data);

        titleView.setText("我的加薪券");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this, VirtualLayoutManager.VERTICAL);
        delegateAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // No off-screen item views are kept, so items are rebound each time they scroll back in.
        recyclerView.setItemViewCacheSize(0);
        // Load-more stays off until showTicketList learns from totalCount that another page
        // exists.
        recyclerView.setLoadMore(false);

        swipeRefreshLayout = findViewById(R.id.swipe_ticket);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // The next line calls through the presenter field, so this construction has to attach the
        // presenter to this view first.
        new ExchangePresenter(this);

        presenter.getTicketList(page, pageSize, 0);
        bindNavigationBack();
        recyclerView.setOnLoadMoreListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void bindNavigationBack() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void onLoadMore() {
        if (loading) {
            return;
        }
        loading = true;
        // Pre-increments page so the request asks for the next page; badNet and severError
        // decrement it again if that request fails.
        presenter.getTicketList(++page, pageSize, 0);
    }


    @Override
    public void showDuiBa(String url) {
        // Only non-empty URLs starting with http, which includes https, open the in-app web page;
        // anything else is ignored.
        if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
            AppRouter.WebRoutes.routeToBaseWebActivity(this, url);
        }
    }

    @Override
    public void showExchangeCardResult(BaseResponse<TicketDetailBean> response) {
        // Only a success with code 4000 counts as a redeemed code: the list restarts from page 1,
        // a BooleanTagEntity(true) is posted for other listeners and the dialog closes. Any other
        // response keeps the dialog open and shows the server message as its tip.
        if (response.getSuccess() && response.getCode() == 4000) {
            page = 1;
            presenter.getTicketList(1, pageSize, 0);
            EventBusHolder.getEventBus().post(new BooleanTagEntity(true));
            exchangeCardDialog.dismiss();
        } else {
            exchangeCardDialog.setTips(response.getMsg());
        }
    }

    @Override
    public void showProgress() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showTicketList(TicketListBean bean) {
        // For the first page, a null bean or an empty result list shows the empty state instead of
        // a list; otherwise any error fragment left from an earlier failure is removed.
        if (page == 1) {
            if (bean == null) {
                initRuleAndBuyButtons();
                return;
            }
            if (bean.results == null || bean.results.isEmpty()) {
                initRuleAndBuyButtons();
                return;
            }
            removeErrorFragment();
        }
        // A null bean for a later page undoes the load-more increment so the same page is asked
        // for again.
        if (bean == null) {
            page--;
            return;
        }
        // The server's page number replaces the local count.
        page = bean.pageNum;
        int totalPage = bean.totalCount / pageSize;
        int left = bean.totalCount % pageSize;
        // Load-more stays on only when rows exist past this page. With totalCount 45, totalPage is
        // 2 and left is 5, so page 2 keeps load-more on and page 3 turns it off. With totalCount
        // 40, left is 0, so page 2 already turns it off.
        if ((page == totalPage && left == 0) || page > totalPage) {
            recyclerView.setLoadMore(false);
        } else {
            recyclerView.setLoadMore(true);
        }

        if (page == 1) {  //初始化 展示类型布局，规则布局
            // A first page rebuilds the adapters from scratch, and tickets becomes the list the
            // ticket adapter reads, so later pages can append to it in place.
            delegateAdapter.clear();
            ruleAdapter = new TicketRuleAdapter();
            tickets = bean.results;
            ticketAdapter = new TicketAdapter(this, tickets);
            ticketAdapter.setContentClickListener((ticketBean, position) -> {
                if (ticketBean != null) {
                    // Positions are reported 1-based.
                    reportTaskEvent(taskTitleText, position + 1, ticketBean.taskId);
                    // Type 3 tickets open the detail of their task when taskId is positive and do
                    // nothing otherwise; every other type opens the general task list.
                    if (ticketBean.ticketType == 3) {
                        if (ticketBean.taskId > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("taskBaseId", ticketBean.taskId);
                            NavigationBuilderImpl.newInstance("/smallTask/detail").withBundle(bundle).navigation();
                        }
                    } else {
                        NavigationBuilderImpl
                                .newInstance("/smallTask/normal_task")
                                .navigation(this);
                    }
                }
            });
            ruleAdapter.setOnClickRuleListener(this);
            delegateAdapter.addAdapter(ruleAdapter);
            delegateAdapter.addAdapter(ticketAdapter);

            //添加间距布局
            SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
            // When this first page is also the last, the bottom adapter's top margin takes the
            // screen height left after the fixed offsets, the status bar and 136 dp per ticket.
            // This pushes the footer to the bottom of the screen, and with many tickets the
            // negative result is clamped to 0. When more pages follow, no margin is added.
            if ((page == totalPage && left == 0) || page > totalPage) {
                int top = ScreenUtil2.getScreenHeight(this)
                        - ScreenUtil2.dp2px(this, 89)
                        - ScreenUtil2.dp2px(this, bean.results.size() * 136)
                        - ScreenUtil2.dp2px(this, 42)
                        - ScreenUtil2.getStatusBarHeight(this);
                layoutHelper.setMarginTop(top > 0 ? top : 0);
            } else {
                layoutHelper.setMarginTop(0);
            }

            //添加底部布局
            delegateAdapter.addAdapter(new TicketBottomAdapter(layoutHelper));

            recyclerView.notifyDataSetChanged();
            // Hides the empty view that initRuleAndBuyButtons may have shown on an earlier, empty
            // load.
            emptyView.setVisibility(View.GONE);

        } else {
            // Later pages append to the list shared with ticketAdapter, so no adapter is rebuilt.
            tickets.addAll(bean.results);
            recyclerView.notifyDataSetChanged();
        }
    }

    private void initRuleAndBuyButtons() {
        // In the empty state only the rule header stays in the list, load-more is off, and the
        // empty view carries the buy and history buttons.
        removeErrorFragment();
        recyclerView.setLoadMore(false);
        delegateAdapter.clear();
        ruleAdapter = new TicketRuleAdapter();
        ruleAdapter.setOnClickRuleListener(this);
        delegateAdapter.addAdapter(ruleAdapter);
        recyclerView.notifyDataSetChanged();

        emptyView.setVisibility(View.VISIBLE);
        //购买加薪券按钮
        ((TextView)emptyView.findViewById(R.id.tv_buy_ticket)).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // The stored goods id opens the shop detail only when it parses to a positive number.
            // An empty or unparsable id leaves goodId at 0 and falls back to asking the presenter
            // for the exchange page with the stored ticket URL, while a negative id leads to
            // neither.
            String ticketId = DBUtil.getSalaryTicketGoodsId(TicketActivity.this);
            int goodId = 0;
            if (!TextUtils.isEmpty(ticketId)) {
                try {
                    goodId = Integer.parseInt(ticketId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (goodId > 0) {
                    NavigationBuilderImpl.newInstance("/greenbeanshop/goodDetail")
                            .withInt("goodsId", goodId).navigation();
                }
            }
            if (goodId == 0) {
                String ticketUrl = DBUtil.getSalaryTicketUrl(TicketActivity.this);
                if (presenter != null) {
                    presenter.getExchangeTask(null, ticketUrl);
                }
            }
        });
        //查看历史加薪卷
        ((TextView)emptyView.findViewById(R.id.tv_ticket_bottom)).setOnClickListener(v -> {
            ClickTracker.onClick(v);
            AppRouter.SmallTaskRoutes.routerToTicketHistory(v.getContext());
        });
    }

    @Override
    public void onClickRule() {
        // The popup is created on first use and reused afterwards.
        if (rulePopup == null) {
            rulePopup = new TicketRulePopup(this);
        }
        rulePopup.showAtLocation(swipeRefreshLayout, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Hides the soft keyboard when the exchange dialog reports that it was dismissed.
        TextViewUtils.hideSoftInput(this);
    }

    @Override
    public void onExchangeCardClick(String code) {
        presenter.exchangeTicket(code);
    }

    @Override
    public void onExchangeCodeClick() {   //点击兑换卡
        // The dialog is created once, and each opening clears the previous input and tip before it
        // is placed into lay_root.
        if (exchangeCardDialog == null) {
            exchangeCardDialog = new ExchangeCardDialog();
            exchangeCardDialog.setOnExchangeCardClickListener(this);
        }
        exchangeCardDialog.clearInputTxt();
        exchangeCardDialog.setTips("");
        // Committing with state loss allowed does not throw after the activity has saved its
        // state, but the change may not survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_root, exchangeCardDialog)
                .commitAllowingStateLoss();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always restarts at page 1, unless a request started by refresh or
        // load-more is still running.
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        presenter.getTicketList(page, pageSize, 0);
    }

    @Override
    public void severError() {
        // Server failure is handled like badNet, except that the first-page error fragment gets
        // status 1.
        if (page == 1) {
            hideProgress();
            showErrorFrag(1);
        } else {
            // The failed page is asked again by the next load-more.
            page--;
            hideProgress();
            recyclerView.setLoadMore(true);
        }
    }

    private void removeErrorFragment(){
        // There is nothing to remove if no error was ever shown or the fragment is already
        // detached.
        if (errorFragment == null){
            return;
        }
        if (errorFragment.isAdded()){
            getSupportFragmentManager().beginTransaction().remove(errorFragment).commitAllowingStateLoss();
        }
    }

    private void showErrorFrag(int status) {
        // One ErrorFragment is reused; its status sets its look (1 from severError, 2 from
        // badNet), and it replaces whatever is in lay_root.
        if (errorFragment == null) {
            errorFragment = new ErrorFragment();
        }
        errorFragment.setStatus(status);
        errorFragment.setTextTip(getString(R.string.pullRefresh));
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_root, errorFragment).commitAllowingStateLoss();
    }

    /**
     * 上报埋点
     */
    private void reportTaskEvent(TrackPositionIdEntity trackPositionIdEntity, long position, long taskId) {
        // A null position entity skips the report.
        if (trackPositionIdEntity != null) {
            TrackEventUtil.statisticTaskEventActionC(trackPositionIdEntity, position, taskId);
        }
    }
}
