/*
 * The bottom action bar of an order detail screen. updateByStatus reads the order status from an
 * OrderDetailResp and sets up two buttons: their text, colours, backgrounds and click listeners.
 * Each click is reported to ClickTracker first, then forwarded to the OrderOperationPresenter if
 * one has been set with setPresenter; with no presenter, clicks do nothing beyond tracking. Status
 * 80 offers cancel and change-address, which become toasts when the grey flag is set. Status 10
 * offers cancel and pay now. Statuses 15 to 40 offer only delete, and 100 offers only view
 * logistics for order type 0. Any other status hides the bar.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

import app.util.ToastUtil2;
import bririvio.contract.OrderOperationContract;
import app.meldelio.popup.ConfirmDialog;
import app.dialog.bottomlist.CommonDialog;
import app.tracking.ClickTracker;


public class OrderBottomView extends FrameLayout {
    /**
     * Wrapper of both buttons. Statuses that show no actions hide this view.
     */
    public View bottomView;
    public OrderOperationContract.OrderOperationPresenter presenter;
    public TextView leftButton;
    public TextView rightButton;
    public ConfirmDialog tracker;

    public OrderBottomView(@NonNull Context context) {
        this(context, null);
    }

    public OrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating in the constructor makes the button fields non-null before updateByStatus can
        // run.
        initViews();
    }

    private void initViews(){
        // With attachToRoot set to true, the returned view is this layout, so the lookups search
        // its inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.meldelio_order_bottom, this, true);
        leftButton = view.findViewById(R.id.btn_a);
        rightButton = view.findViewById(R.id.btn_b);
        bottomView = view.findViewById(R.id.ll_bottom);
    }

    /**
     * Sets only the look of the right button. Each caller attaches the matching click listener
     * afterwards.
     */
    private void showRightButtonOnly(String text){
        leftButton.setVisibility(GONE);
        rightButton.setText(text);
        // This hides the left button. updateByStatus makes it visible again before each later
        // update.
        rightButton.setTextColor(getContext().getResources().getColor(R.color.white));
        rightButton.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.meldelio_button_red_bg));
    }

    /**
     * When isDelivered is true, the left text and right background turn grey and both clicks only
     * show a toast.
     */
    private void showPendingActions(final boolean isDelivered){
        leftButton.setText("取消订单");
        leftButton.setTextColor(ContextCompat.getColor(getContext(), isDelivered ? R.color.c_b0b5bf : R.color.c_3c3c3c));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(isDelivered){
                    ToastUtil2.shortToast("商品已发货，不能取消了哦");
                } else {
                    // Cancelling here needs confirmation. Only the positive button reaches the
                    // presenter.
                    new CommonDialog.CommonDialogBuilder(getContext())

                            .withContent("商品非常紧俏，取消后可能就抢不到了哦～")
                            .withTitle("是否取消订单")
                            .withNegative("再想一想")
                            .withPositive("确定取消")
                            .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                                @Override
                                public void onClick(@Nullable View view, @Nullable AlertDialog dialog) {
                                    if(presenter != null){
                                        // This branch calls cancelOrderOnDelivering. The unpaid
                                        // branch calls cancelOrder instead.
                                        presenter.cancelOrderOnDelivering();
                                    }
                                }
                            })
                            .withNegativeColorInt(ContextCompat.getColor(getContext(),R.color.c_111E38))
                            .withNegativeBackground(R.drawable.meldelio_button_gray_bg_r12)
                            .withPositiveBackground(R.drawable.meldelio_button_pay_red_r12)
                            .show();
                }



            }
        });

        rightButton.setText("修改收货地址");
        rightButton.setTextColor(getContext().getResources().getColor(R.color.white));
        // Grey background when delivered, red otherwise. Each branch sets it again because an
        // earlier update may have left the other one.
        rightButton.setBackground(ContextCompat.getDrawable(getContext(),isDelivered ? R.drawable.meldelio_button_gray_bg_r6 : R.drawable.meldelio_button_red_bg));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(isDelivered){
                    ToastUtil2.shortToast("商品已发货，不能修改地址了哦");
                } else {
                    if(presenter != null){
                        presenter.modifyAddress();
                    }
                }
            }
        });
    }

    /**
     * Unpaid actions: cancel goes to the presenter at once with no confirmation dialog, and pay
     * calls prePay.
     */
    private void showUnpaidActions(){
        leftButton.setText("取消订单");
        leftButton.setTextColor(getContext().getResources().getColor(R.color.c_3c3c3c));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(presenter != null){
                    presenter.cancelOrder();
                }
            }
        });

        rightButton.setText("立即付款");
        rightButton.setTextColor(getContext().getResources().getColor(R.color.white));
        rightButton.setBackground(getContext().getResources().getDrawable(R.drawable.meldelio_button_red_bg));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if(presenter != null){
                    presenter.prePay();
                }
            }
        });
    }

    public void setPresenter(OrderOperationContract.OrderOperationPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateByStatus(OrderDetailResp detailResp){
        // Both views are shown again first, because an earlier call may have hidden the bar or the
        // left button.
        bottomView.setVisibility(VISIBLE);
        leftButton.setVisibility(VISIBLE);
        switch (detailResp.getOrderStatus()){
            case 80:
                // Only a getButtonGray value of 1 counts as delivered. Any other value leaves both
                // actions active.
                final boolean isDelivered = detailResp.getButtonGray() == 1;
                showPendingActions(isDelivered);
                break;
            case 10:
                showUnpaidActions();
                break;
            case 15:
            case 20:
            case 25:
            case 30:
            case 40:
                showRightButtonOnly("删除订单");
                // Replaces whatever listener an earlier update set, since a view holds only one
                // click listener.
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.onClick(v);
                        if(presenter != null){
                            presenter.deleteOrder();
                        }
                    }
                });
                break;
            case 100:
                // Only order type 0 gets the logistics button
                if(detailResp.getOrderType() == 0){
                    showRightButtonOnly("查看物流");
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            if(presenter != null){
                                presenter.checkExpress();
                            }
                        }
                    });
                } else {
                    // Other order types with status 100 get no buttons at all.
                    bottomView.setVisibility(GONE);
                }
                break;
            default:
                // Unhandled statuses hide the whole bar. The buttons keep their old listeners but
                // cannot be seen.
                bottomView.setVisibility(GONE);
                break;
        }
    }
}
