/*
 * Shows the order number, its creation time and a copy button for the number, plus a pay-time row.
 * Render first hides the pay-time row, then a switch on order status shows it again for statuses
 * 100, 80, 15, 20 and 40. Status 30 and any status not listed, such as 10, keep it hidden.
 */
package app.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

import app.tracking.ClickTracker;
import app.util.ToastUtil2;
import app.util3.ShopUtils;

public class OrderNumberHolder extends OrderDetailHolder {
    public TextView orderNumberText;
    public TextView buyTimeText;
    public TextView payTimeText;
    public View payTimeLayout;
    public final TextView copyButton;

    public OrderNumberHolder(View itemView) {
        super(itemView);
        orderNumberText = itemView.findViewById(R.id.tv_order_numb);
        buyTimeText = itemView.findViewById(R.id.tv_buy_time);
        payTimeText = itemView.findViewById(R.id.tv_pay_time);
        payTimeLayout = itemView.findViewById(R.id.ll_pay_time);//已下单或者待支付时隐藏支付时间
        copyButton = itemView.findViewById(R.id.copy);
    }

    @Override
    public void render(final OrderDetailResp resp) {
        // Hiding the row first means an unlisted status leaves it hidden, even after an earlier
        // render of this view showed it.
        payTimeLayout.setVisibility(View.GONE);

        orderNumberText.setText(resp.getOrderId() + "");
        buyTimeText.setText(resp.getCreateTime());
        // The listener captures the final resp and copies its order id as a decimal string.
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                ShopUtils.CopyToClipboard(v.getContext(), resp.getOrderId() + "");
                ToastUtil2.showShortStr("复制成功");
            }
        });
        // The text is set only when a pay time exists. Otherwise the row keeps its previous text,
        // and it also stays hidden unless the status shows it.
        if (!TextUtils.isEmpty(resp.getPayTime())) {
            payTimeText.setText(resp.getPayTime());
        }
        switch (resp.getOrderStatus()) {
            case 100:
                showPayTimeLayout();
                break;
            // There is no break here, so 80 falls through to updatePayTimeVisibility(80), which
            // sets VISIBLE again. The result is the same as for 15, 20 and 40.
            case 80:
                payTimeLayout.setVisibility(View.VISIBLE);
            case 15:
            case 20:
            case 30:
            case 40:
                updatePayTimeVisibility(resp.getOrderStatus());
                break;
        }

    }

    /**
     * Of the statuses routed here, only 30 hides the row.
     */
    private void updatePayTimeVisibility(int orderStatus) {
        if (orderStatus == 30) {
            payTimeLayout.setVisibility(View.GONE);
        } else {
            payTimeLayout.setVisibility(View.VISIBLE);
        }

    }

    private void showPayTimeLayout() {
        payTimeLayout.setVisibility(View.VISIBLE);
    }
}
