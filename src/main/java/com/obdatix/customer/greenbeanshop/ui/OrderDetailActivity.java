/*
 * Shows one shop order, chosen by the ORDER_ID extra, and runs its pay, cancel, delete, logistics
 * and address-change actions. The presenter fetches the detail. showDetail then fills the status,
 * coupon, goods and number holders and the bottom bar, and rewires the pay popup with the order
 * total. Picking a method in the popup records payType and asks the presenter to pay. The
 * presenter answers through setPayInfo2Pay, which hands off to the WeChat or Alipay SDK, and their
 * results come back through the PayListener methods. Payment success, cancel and address edits
 * each refetch the detail, and pay, cancel and delete each post an OrderListEvent.
 */
package com.obdatix.customer.greenbeanshop.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.OrderListEvent;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;
import com.obdatix.customer.greenbeanshop.widget.OrderBottomView;
import com.obdatix.customer.greenbeanshop.widget.PayPopupWindow;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.pay.AliPay;
import app.pay.PayListener;
import app.pay.WeChatPay;
import app.util.PriceUtils;
import app.util.ToastUtil2;
import bririvio.contract.OrderDetailContract;
import app.bririvio.presenter.OrderDetailPresenter;
import app.orderdetail.GoodsOrderHolder;
import app.orderdetail.CouponCodeHolder;
import app.orderdetail.OrderNumberHolder;
import app.orderdetail.OrderStatusHolder;
import app.meldelio.popup.ConfirmDialog;
import app.meldelio.popup.LogisticsDialog;
import router.navigation.NavigationBuilderImpl;
import app.tracking.ClickTracker;
import app.util3.ShopUtils;
import app.eventbus.EventBusHolder;
import app.countdown.CountDownHelper;

/**
 * @Description: 订单详情页
 */
@Route(path = "/shop/order/detail")
public class OrderDetailActivity extends AbsBackActivity<OrderDetailContract.OrderDetailPresenter> implements OrderDetailContract.OrderDetailView, PayListener {

    /**
     * Codes sent to performPay and compared in setPayInfo2Pay: popup choice 0 maps to 2, choice 1
     * maps to 1, and any other choice maps to 3.
     */
    public static final int TYPE_ALIPAY_ORDER = 2;//0x1,微信；0x3 其他
    public static final int PAY_TYPE_WECHAT = 1; //微信
    public static final int PAY_TYPE_OTHER = 3;//其他
    public static final int DEFAULT_PAY_TYPE = 1;

    public GoodsOrderHolder contentHolder;
    public OrderNumberHolder numHolder;
    public OrderBottomView bottomView;
    /**
     * Renders the status section inside stateLayout and is handed detailRequest, the callback that
     * refetches the detail.
     */
    public OrderStatusHolder presenterHelper;
    public ConfirmDialog cancelDialog, deleteDialog;
    public CouponCodeHolder redeemHolder;
    public View stateLayout, contentLayout, numLayout, redeemLayout, scrollLayout;
    public LogisticsDialog expressDialog;
    /**
     * True when opened with ORDER_FROM set; back then opens the shop home before closing.
     */
    public boolean fromHome = false;
    /**
     * Holds -1 when the ORDER_ID extra was missing.
     */
    public long orderId;
    /**
     * 支付popupWindown
     */
    public PayPopupWindow payPopup;
    /**
     * Combined price from score and order price, recomputed on every showDetail and shown in the
     * pay popup.
     */
    public String totalPrice;
    /**
     * Set by the popup's onPay before performPay, and read later when pay info comes back, so it
     * must not change in between.
     */
    public int payType;
    /**
     * Wraps a callback that refetches this order's detail; it is released in onDestroy.
     */
    public CountDownHelper detailRequest;

    @Override
    public int getLayoutId() {
        return R.layout.meldelio_activity_detail;
    }

    @Override
    public void initView() {
        setTitle("订单详情");
        // The -1 default doubles as the missing-order marker checked below.
        orderId = getIntent().getLongExtra("ORDER_ID", -1L);
        fromHome = getIntent().getBooleanExtra("ORDER_FROM", false);
        // finish() only schedules teardown, so the setup below still runs; the fetch at the end
        // repeats this check.
        if (orderId == -1L) {
            ToastUtil2.showShortStr("订单错误");
            finish();
        }
        // Created before any use of presenter, which the lambda and setPresenter below read.
        new OrderDetailPresenter(this, Long.toString(orderId));
        detailRequest = new CountDownHelper(() -> {
            presenter.getDetail(Long.toString(orderId));
        });
        bottomView = findViewById(R.id.btn_order);
        stateLayout = findViewById(R.id.state_layout);
        contentLayout = findViewById(R.id.content_layout);
        numLayout = findViewById(R.id.num_layout);
        redeemLayout = findViewById(R.id.redeem_layout);
        scrollLayout = findViewById(R.id.scroll_layout);
        presenterHelper = new OrderStatusHolder(stateLayout, detailRequest);
        contentHolder = new GoodsOrderHolder(contentLayout);
        numHolder = new OrderNumberHolder(numLayout);
        redeemHolder = new CouponCodeHolder(redeemLayout);
        bottomView.setPresenter(presenter);
        //弹框
        payPopup = new PayPopupWindow(this);

        if (orderId != -1L) {
            presenter.getDetail(Long.toString(orderId));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改地址返回后刷新详情
        if (1 == requestCode) {
            presenter.getDetail(Long.toString(orderId));
        }
    }

    @Override
    public void onBackPressed() {
        // When fromHome is set, back opens the shop home before this screen finishes; otherwise it
        // just finishes.
        if (fromHome) {
            NavigationBuilderImpl.newInstance("/greenbeanshop/home").navigation();
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailRequest != null) {
            detailRequest.onDestroy();
        }
    }

    @Override
    public void onPaySuccess() {
        ToastUtil2.showShortStr("支付成功");
        // The popup is dismissed only while it is showing.
        if (payPopup != null && payPopup.isShowing()){
            payPopup.dismiss();
        }
        presenter.getDetail(Long.toString(orderId));
        // Posts an OrderListEvent carrying 7 so event-bus subscribers can react to the payment.
        EventBusHolder.getEventBus().post(new OrderListEvent(7));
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
    public void onPayWaiting() {

    }

    /**
     * 设置支付信息
     */
    @Override
    public void setPayInfo2Pay(PayInfoEntity entity) {
        // When isPay is false the order counts as paid directly and the success page opens with
        // this order id. Otherwise payType picks the SDK; with payType 3 neither branch runs.
        if (entity.isPay()) {
            //微信支付
            if (payType == PAY_TYPE_WECHAT) {
                WeChatPay weChatPay = WeChatPay.getInstance(this);
                weChatPay.setPayListener(this);
                // Fields are copied one by one from the server's pay object; packages goes into
                // packageValue and paySign into sign.
                PayReq payReq = new PayReq();
                payReq.appId = "YOUR_WECHAT_APP_ID";
                payReq.partnerId = entity.getObject().getPartnerid();
                payReq.prepayId = entity.getObject().getPrepayid();
                payReq.nonceStr = entity.getObject().getNonceStr();
                payReq.timeStamp = entity.getObject().getTimeStamp();
                payReq.packageValue = entity.getObject().getPackages();
                payReq.sign = entity.getObject().getPaySign();
                weChatPay.pay(payReq);
            }
            if (payType == TYPE_ALIPAY_ORDER) { //支付宝支付
                AliPay aliPay = new AliPay(this);
                aliPay.setPayListener(this);
                // orderInfo is passed unchanged to payV2; outcomes return through the PayListener
                // methods.
                aliPay.payV2(entity.getObject().getOrderInfo());
            }
        } else {//直接支付成功
            NavigationBuilderImpl.newInstance("/shop/pay/success")
                    .withLong("ORDER_ID", orderId)
                    .navigation();
        }
    }

    @Override
    public void showCancelOrderDialog(DialogInterface.OnClickListener listener) {
        // Built once and reused; only the click listener is replaced on each call, so it carries
        // the latest action.
        if (cancelDialog == null) {
            cancelDialog = new ConfirmDialog(this);
            cancelDialog.setTitle("取消订单");
            cancelDialog.setMsg("取消订单后，该订单将不会在订单列表展示， 是否确认删除？");
            cancelDialog.setNegativeText("忍痛取消");
            cancelDialog.setPositiveText("我再想想");
        }
        // The caller's action is bound to the negative button, which carries the confirm-cancel
        // label.
        cancelDialog.setNegativeListener(listener);
        // Avoids a second show when the dialog is already open.
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    public void showCancelSuccess() {
        ToastUtil2.showShortStr("取消成功");
        presenter.getDetail(Long.toString(orderId));
        // Subscribers get code 11 after the detail refetch has been requested.
        EventBusHolder.getEventBus().post(new OrderListEvent(11));
    }

    @Override
    public void showCheckExpressDialog(String expressNumber, String expressCompany) {
        if (expressDialog == null) {
            expressDialog = new LogisticsDialog(this);
        }
        // Number and company are set again on every call because the dialog instance is reused.
        expressDialog.setExpressNumber(expressNumber);
        expressDialog.setExpressCompany(expressCompany);
        // A new listener on each call captures the current expressNumber; the positive button
        // copies it to the clipboard and closes the dialog.
        expressDialog.setPositiveListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClickTracker.onClick(this, dialog, which);
                ShopUtils.CopyToClipboard(OrderDetailActivity.this, expressNumber);
                ToastUtil2.showShortStr("复制成功");
                dialog.dismiss();
            }
        });
        if (!expressDialog.isShowing()) {
            expressDialog.show();
        }
    }

    @Override
    public void showDeleteOrderDialog(DialogInterface.OnClickListener listener) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(this);
            deleteDialog.setTitle("删除订单");
            deleteDialog.setMsg("删除订单后，该订单将不会在订单列表展示， 是否确认删除？");
            deleteDialog.setNegativeText("取消");
            deleteDialog.setPositiveText("确定删除");
        }
        // Unlike the cancel dialog, the action sits on the positive button here.
        deleteDialog.setPositiveListener(listener);
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
        }
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtil2.showShortStr("删除成功");
        // The screen closes, so no refetch follows; the event with code 9 lets subscribers react.
        finish();
        EventBusHolder.getEventBus().post(new OrderListEvent(9));
    }

    @Override
    public void showDetail(OrderDetailResp entity) {
        // The scroll area becomes visible once the first detail arrives.
        scrollLayout.setVisibility(View.VISIBLE);
        presenterHelper.render(entity);
        // The coupon-code block shows only for status 100 with order type 2 or 3. For example,
        // type 1, or any other status, hides it.
        if (entity.getOrderStatus() == 100 && (entity.getOrderType() == 2
                || entity.getOrderType() == 3)) {
            redeemHolder.itemView.setVisibility(View.VISIBLE);
            redeemHolder.render(entity);
        } else {
            redeemHolder.itemView.setVisibility(View.GONE);
        }
        contentHolder.render(entity);
        numHolder.render(entity);
        bottomView.updateByStatus(entity);
        /** 总价格 */
        totalPrice = PriceUtils.getAllPrice(entity.getScore(), entity.getOrderPrice());
        payPopup.setNeedCast(totalPrice);
        payPopup.setCostPrice(totalPrice);
        payPopup.setBririVio(entity.getGreenBeans() + "");
        // The listener is replaced on every refresh. onPay maps the choice to a code and sends it
        // to the presenter as a string; for example, choice 0 sends "2".
        payPopup.setPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onPay(int type) {
                payType = 0;
                switch (type) {
                    case 0:
                        payType = TYPE_ALIPAY_ORDER;
                        break;
                    case 1:
                        payType = PAY_TYPE_WECHAT;
                        break;
                    default:
                        payType = PAY_TYPE_OTHER;
                        break;
                }
                presenter.performPay(Integer.toString(payType));
            }
        });
    }

    @Override
    public void showPayPop() {
        // Anchored to rootView at the bottom, centred horizontally.
        payPopup.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void toModifyAddress() {
        // Opens the address editor with mode 2 and this order id; request code 1 makes
        // onActivityResult refetch the detail on return.
        NavigationBuilderImpl.newInstance("/shop/edit/address")
                .withInt(EditAddressActivity.TAG, 2)
                .withLong("orderId", orderId)
                .navigation(this, 1);
    }

}
