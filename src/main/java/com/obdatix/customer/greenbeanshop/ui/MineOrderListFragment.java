/*
 * Shows one tab of the user's order list, chosen by the type int in the arguments, and serves as
 * the view for an order-list presenter. The presenter fetches and pages data and calls back into
 * the show methods, which switch between the list and the empty view. Each list type maps to a bit
 * flag. After a delete, cancel or payment, the fragment posts an OrderListEvent on the shared bus.
 * Each list that receives the event tests its bits against its own flag, marks itself stale on a
 * match, and refetches once visible. Payment runs through a popup that picks WeChat Pay or Alipay,
 * and the result comes back through the PayListener callbacks.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.common.component.CommonRecycleViewDivider;
import com.obdatix.common.component.LoadMoreRecyclerView;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.adapter.MineOrderAdapter;
import com.obdatix.customer.greenbeanshop.entity.OrderListEvent;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;
import com.obdatix.customer.greenbeanshop.widget.PayPopupWindow;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.util.ScreenUtil2;
import app.util.ToastUtil2;
import app.pay.AliPay;
import app.pay.PayListener;
import app.pay.WeChatPay;
import router.navigation.NavigationBuilderImpl;
import bririvio.contract.OrderListContract;
import app.meldelio.popup.ConfirmDialog;
import app.meldelio.popup.LogisticsDialog;
import app.bririvio.presenter.OrderListPresenter;
import app.util3.ShopUtils;
import app.eventbus.EventBusHolder;
import app.tracking.ClickTracker;

import io.reactivex.functions.Consumer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineOrderListFragment extends BaseOrderListFragment<OrderListContract.OrderListPresenter> implements OrderListContract.OrderListView, SwipeRefreshLayout.OnRefreshListener, Consumer, PayListener {
    /**
     * Also the Bundle key for the list type, which onCreateView and getPageTitle read back.
     */
    public static final String TAG3 = MineOrderListFragment.class.getSimpleName();
    public PayPopupWindow payPopupWindow;
    public SwipeRefreshLayout refreshLayout;
    public View emptyView, rootView2;
    public ConfirmDialog cancelDialog;
    public LoadMoreRecyclerView loadMoreRecyclerView;
    public MineOrderAdapter orderAdapter;
    /**
     * Set in setPayInfo2Pay so that onPaySuccess, which gets no arguments, knows which order to
     * open. The value is narrowed from long to int.
     */
    public int orderId;
    public int listType = 0;
    public boolean needRefresh; // 待刷新标志
    /**
     * Payment channel picked in the pay popup: 1 starts WeChat Pay and 2 starts Alipay in
     * setPayInfo2Pay, while 3 starts neither.
     */
    public int orderType;
    public LogisticsDialog expressDialog;
    /**
     * Maps each list type to a single-bit flag and is filled in onCreateView. Because each flag is
     * one bit, one event can address several lists at once.
     */
    public Map<Integer, Integer> orderFlagMap;

    public static MineOrderListFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TAG3, type);
        MineOrderListFragment f = new MineOrderListFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Needs listType to be 0, 10, 80 or 100; for any other key get returns null, and callers that
     * use the result in arithmetic unbox it.
     */
    private Integer getOrderFlag() {
        return orderFlagMap.get(listType);
    }

    // 如果收到更新消息，需要更新数据
    @Override
    public void accept(Object o) throws Exception {
        if (o instanceof OrderListEvent) {
            OrderListEvent event = (OrderListEvent) o;
            // Flags accumulate with |=, so an event that arrives while the list is hidden is
            // remembered. For example, list type 10 has flag 2: an event flag of 3 gives 3 & 2 = 2
            // > 0 and marks the list stale, while 5 gives 0 and leaves it unchanged.
            needRefresh |= (event.getOrderFlag() & getOrderFlag()) > 0;
            // A hidden list waits for onVisibleChanged or lazyLoad to fetch.
            if (isFragmentVisible()) {
                refreshList();
            }
        }
    }

    @Override
    public void lazyLoad() {
        refreshList();
    }

    /**
     * Single entry point for flagged reloads. It does nothing unless needRefresh is set, and it
     * skips while a refresh is already spinning, so two fetches never overlap from here.
     */
    private void refreshList() {
        if (!needRefresh) {
            return;
        }
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            presenter.fetchList();
            // Cleared only once a fetch has started; if refreshLayout is still null, the flag
            // stays set and the next visibility call retries.
            needRefresh = false;
        }
    }

    @Override
    public void finishComplete() {
        // Stops the spinner started by refreshList or by a pull once the presenter reports that a
        // fetch has ended.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            refreshList();
        }
    }

    public String getPageTitle() {
        // Without arguments, the name is looked up for -1.
        return ShopUtils.getOrderTypesName(getArguments() != null ? getArguments().getInt(TAG3) : -1);
    }

    @Override
    public void isLoadMore(boolean isLoadMore) {
        loadMoreRecyclerView.setLoadMore(isLoadMore);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            listType = getArguments().getInt(TAG3);
        }
        // 设置 flag 用于标记，需要刷新哪些 list
        needRefresh = true;
        // Each list type gets its own bit (1, 2, 4, 8), so events can combine lists with OR and
        // accept can test them with AND.
        orderFlagMap = new HashMap<>();
        orderFlagMap.put(0, 1);
        orderFlagMap.put(10, 2);
        orderFlagMap.put(80, 4);
        orderFlagMap.put(100, 8);

        new OrderListPresenter(this, listType);
        // Registers under listType as text; onDestroyView unregisters with the same key, so the
        // two must stay in step.
        EventBusHolder.getEventBus().register(this, Integer.toString(listType));
        return inflater.inflate(R.layout.meldelio_fragment_mine_order, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusHolder.getEventBus().unregister(this, Integer.toString(listType));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swl_order);
        refreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.meldelio_fa5555));
        refreshLayout.setOnRefreshListener(this);
        orderAdapter = new MineOrderAdapter(presenter);
        loadMoreRecyclerView = view.findViewById(R.id.rv_order);
        loadMoreRecyclerView.addItemDecoration(new CommonRecycleViewDivider(getContext(), RecyclerView.VERTICAL, ScreenUtil2.dp2px(getContext(), 8), getResources().getColor(R.color.c_f3f4f5)));
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreRecyclerView.setAdapter(orderAdapter);
        // Paging stays off until the presenter reports through isLoadMore that more pages exist.
        loadMoreRecyclerView.setLoadMore(false);
        emptyView = view.findViewById(R.id.layout_empty);
        rootView2 = view.findViewById(R.id.rootView);
        orderAdapter.setOnItemClick(new RecyclerViewBaseAdapter.RecyclerViewItemClickListener<OrderItemResp>() {
            @Override
            public void onClick(OrderItemResp orderItemResp, int position) {
                if (orderItemResp != null) {
                    NavigationBuilderImpl.newInstance("/shop/order/detail")
                            .withLong("ORDER_ID", orderItemResp.getOrderId())
                            .navigation();
                } else {
                    // A null row still opens the detail page, with ORDER_ID set to -1.
                    NavigationBuilderImpl.newInstance("/shop/order/detail")
                            .withLong("ORDER_ID", -1)
                            .navigation();
                }
            }
        });
        loadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
        loadMoreRecyclerView.setItemAnimator(new DefaultItemAnimator());
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        // A pull refresh fetches directly without touching needRefresh, so a pending flag stays
        // set.
        presenter.fetchList();
    }

    @Override
    public void showListContent(@NonNull List<OrderItemResp> dataSet) {
        loadMoreRecyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
        // Replaces all rows; the notify goes through the recycler view rather than the adapter.
        orderAdapter.updateDataSetWithoutNotify(dataSet);
        loadMoreRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void showMoreContent(List<OrderItemResp> dataSet) {
        // Appends a page; a null page leaves the list as it is.
        if (dataSet != null) {
            orderAdapter.addDataSetWithoutNotify(dataSet);
            loadMoreRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmpty() {
        loadMoreRecyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCancelOrderDialog(DialogInterface.OnClickListener onClickListener) {
        // Cancel and delete share one ConfirmDialog, so each call resets every text and both
        // listeners; cancelling runs on the negative button.
        if (cancelDialog == null) cancelDialog = new ConfirmDialog(getContext());
        cancelDialog.setTitle("取消订单");
        cancelDialog.setMsg("取消订单后，该订单将不会在订单列表展示， 是否确认删除？");
        cancelDialog.setNegativeText("忍痛取消");
        cancelDialog.setPositiveText("我再想想");
        cancelDialog.setNegativeListener(onClickListener);
        // The dialog is shared with delete, so its delete listener is cleared: "我再想想" only closes.
        cancelDialog.setPositiveListener(null);
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    public void showDeleteOrderDialog(DialogInterface.OnClickListener onClickListener) {
        if (cancelDialog == null) cancelDialog = new ConfirmDialog(getContext());
        cancelDialog.setTitle("删除订单");
        cancelDialog.setMsg("删除订单后，该订单将不会在订单列表展示， 是否确认删除？");
        cancelDialog.setNegativeText("取消");
        cancelDialog.setPositiveText("确定删除");
        // Unlike cancel, deleting runs on the positive button; "取消" only closes.
        cancelDialog.setPositiveListener(onClickListener);
        cancelDialog.setNegativeListener(null);
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    public void showDeleteSuccess(int index) {
        ToastUtil2.showShortStr("删除成功");
        // index comes from the presenter and must still match the row's position in the adapter's
        // data set.
        orderAdapter.getDataSet().remove(index);
        loadMoreRecyclerView.notifyDataSetChanged();
        if (orderAdapter.getDataSet().size() == 0) {
            showEmpty();
        }
        // 刷新其他订单列表
        OrderListEvent refreshEvent = new OrderListEvent(9);
        // This list's own flag goes to removeOrderFlag before posting, since the row has already
        // been removed here.
        refreshEvent.removeOrderFlag(getOrderFlag());
        EventBusHolder.getEventBus().post(refreshEvent);
    }

    @Override
    public void showPaySuccess(int index) {
    }

    @Override
    public void setPayInfo2Pay(long orderId, PayInfoEntity payInfoEntity) {
        this.orderId = (int) orderId;
        // When no payment is needed, both SDKs are skipped and the success page opens straight
        // away.
        if (payInfoEntity.isPay()) {
            // orderType was set by the pay popup just before presenter.pay. The value 3 matches
            // neither branch, so no SDK is started.
            if (orderType == 1) {
                WeChatPay weChatPay = WeChatPay.getInstance(getActivity());
                // Both SDK paths report back through this fragment's PayListener methods.
                weChatPay.setPayListener(MineOrderListFragment.this);
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = payInfoEntity.getObject().getPartnerid();
                payReq.prepayId = payInfoEntity.getObject().getPrepayid();
                payReq.nonceStr = payInfoEntity.getObject().getNonceStr();
                payReq.timeStamp = payInfoEntity.getObject().getTimeStamp();
                payReq.packageValue = payInfoEntity.getObject().getPackages();
                payReq.sign = payInfoEntity.getObject().getPaySign();
                weChatPay.pay(payReq);
            }
            if (orderType == 2) {
                AliPay aliPay = new AliPay(getActivity());
                aliPay.setPayListener(this);
                aliPay.payV2(payInfoEntity.getObject().getOrderInfo());
            }

        } else {
            NavigationBuilderImpl.newInstance("/shop/pay/success").
                    withInt("ORDER_ID", (int) orderId).
                    navigation();
        }
    }

    @Override
    public void onPaySuccess() {
        NavigationBuilderImpl.newInstance("/shop/pay/success").
                withInt("ORDER_ID", orderId).
                navigation();
        // The popup may already be closed or never created, hence the check.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        // 刷新其他订单列表
        OrderListEvent refreshEvent = new OrderListEvent(7);
        refreshEvent.removeOrderFlag(getOrderFlag());
        EventBusHolder.getEventBus().post(refreshEvent);
        // Unlike delete and cancel, which patch rows in place, a payment reloads this list through
        // the presenter.
        presenter.fetchList();
    }

    @Override
    public void onPayWaiting() {

    }

    @Override
    public void onPayFailure() {
        ToastUtil2.showShortStr("支付失败");
    }

    @Override
    public void onPayCancel() {
        ToastUtil2.showShortStr("您已取消支付");
    }

    @Override
    public void showPayPop(final long orderId, String needcast, String bririVio) {
        // The popup is created once and reused; the price, the green-bean amount and the listener
        // are set again on each call.
        if (payPopupWindow == null) {
            payPopupWindow = new PayPopupWindow(getContext());
        }
        payPopupWindow.setNeedCast(needcast);//需支付
        payPopupWindow.setCostPrice(needcast);

        // The popup is shown before setBririVio and the listener are applied, so those two take
        // effect on the already open popup.
        payPopupWindow.showAtLocation(rootView2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        payPopupWindow.setBririVio(bririVio);//可用绿豆
        payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onPay(int type) {
                // Maps popup type to orderType: 0 gives 2 (Alipay), 1 gives 1 (WeChat) and
                // anything else gives 3. For example, tapping type 0 leads setPayInfo2Pay into
                // payV2.
                orderType = 0;
                if (type == 0) {
                    orderType = 2;
                } else if (type == 1) {
                    orderType = 1;
                } else {
                    orderType = 3;
                }
                presenter.pay(orderId, orderType);
            }
        });
    }

    @Override
    public void showCheckExpressDialog(final String expressNumber, String expressCompany) {
        if (expressDialog == null) {
            expressDialog = new LogisticsDialog(getContext());
        }
        expressDialog.setExpressNumber(expressNumber);
        expressDialog.setExpressCompany(expressCompany);
        // Replaced on every call so the listener captures the current expressNumber, not the
        // number from the dialog's first use.
        expressDialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                // 保存快递单号到剪切板
                ShopUtils.CopyToClipboard(getContext(), expressNumber);
                ToastUtil2.showShortStr("复制成功");
                dialog.dismiss();
            }
        });
        if (!expressDialog.isShowing()) {
            expressDialog.show();
        }
    }

    @Override
    public void showCancelSuccess(int index) {
        ToastUtil2.showShortStr("取消成功");
        // A cancelled order stays in the list with its status set to 25 in place, unlike delete,
        // which removes the row.
        orderAdapter.getDataSet().get(index).setOrderStatus(25);
        loadMoreRecyclerView.notifyDataSetChanged();
        // 刷新其他订单列表
        OrderListEvent refreshEvent = new OrderListEvent(11);
        refreshEvent.removeOrderFlag(getOrderFlag());
        EventBusHolder.getEventBus().post(refreshEvent);
    }
}
