/*
 * Draws the order-status banner: a title, a content line and a background color chosen by order
 * status. A non-empty server title or description overrides each built-in default. While an order
 * awaits payment with time left, the shared CountDownHelper writes a running countdown into
 * contentText. Every other status handler calls countdown.onDestroy before writing static text, so
 * a running timer stops overwriting the content. Statuses not in the switch leave the banner
 * unchanged.
 */
package app.orderdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;

import app.countdown.CountDownHelper;

public class OrderStatusHolder extends OrderDetailHolder {
    public TextView titleText, contentText;
    public CountDownHelper countdown;

    public OrderStatusHolder(View itemView, CountDownHelper countdown) {
        super(itemView);
        titleText = itemView.findViewById(R.id.title);
        contentText = itemView.findViewById(R.id.content);
        this.countdown = countdown;
    }

    /**
     * A null or empty server description falls back to def. The title helper below works the same
     * way.
     */
    private String statusDescOrDefault(OrderDetailResp resp, String def) {
        return TextUtils.isEmpty(resp.getStatusDesc()) ? def : resp.getStatusDesc();
    }

    private String statusTitleOrDefault(OrderDetailResp resp, String def) {
        return TextUtils.isEmpty(resp.getStatusTitle()) ? def : resp.getStatusTitle();
    }

    private void showWaitingPay(OrderDetailResp resp) {
        titleText.setText(statusTitleOrDefault(resp, "等待支付"));
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.meldelio_fa5555));

        // With no time left, static text is shown and no countdown starts.
        if (resp.getResidualPayTime() == 0) {

            contentText.setText(statusDescOrDefault(resp, "\n超时未支付该订单将会关闭"));

        } else {
            // Without a server description, the helper formats the remaining time on its own.
            if (TextUtils.isEmpty(resp.getStatusDesc())) {
                countdown.setUpTimeForOrderDetail(resp.getResidualPayTime(), contentText);
            } else {
                // The description is a template split at the literal "${time}". For example,
                // "剩余${time}关闭" splits into "剩余" and "关闭", which are placed around the countdown.
                // If the placeholder is missing, repeated or at the very end, where split drops
                // the trailing empty piece, the length is not 2. In that case no countdown starts
                // and contentText keeps its old text.
                String[] strings = resp.getStatusDesc().split("\\$\\{time\\}");
                if (strings.length == 2) {
                    countdown.setUpTimeForOrderDetail(strings[0], strings[1], resp.getResidualPayTime(), contentText);
                }
            }
        }
    }

    private void showWaitingShip(OrderDetailResp resp) {
        // The timer stops before static text is written, so it cannot replace that text later.
        countdown.onDestroy();
        titleText.setText(statusTitleOrDefault(resp, "待发货"));
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.meldelio_fa5555));
        contentText.setText(statusDescOrDefault(resp, resp.getPromptMessage()));
    }

    private void showCompleted(OrderDetailResp resp) {
        countdown.onDestroy();
        titleText.setText(statusTitleOrDefault(resp, "已完成"));
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.meldelio_fa5555));
        contentText.setText(statusDescOrDefault(resp, resp.getPromptMessage()));
    }

    /**
     * Closed states use the grey background, and each caller supplies its own default message.
     */
    private void showClosed(OrderDetailResp resp, String def) {
        countdown.onDestroy();
        titleText.setText(statusTitleOrDefault(resp, "交易关闭"));
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.c_9c9c9c));
        contentText.setText(statusDescOrDefault(resp, def));

    }

    private void showCancelled(OrderDetailResp resp) {
        countdown.onDestroy();
        titleText.setText(statusTitleOrDefault(resp, "已取消"));
        itemView.setBackgroundColor(itemView.getResources().getColor(R.color.c_9c9c9c));
        contentText.setText(statusDescOrDefault(resp, resp.getPromptMessage()));
    }

    @Override
    public void render(@NonNull OrderDetailResp resp) {
        switch (resp.getOrderStatus()) {
            case 10:
                showWaitingPay(resp);
                break;

            // Statuses 15, 20 and 40 share the same closed banner, which appends a refund notice
            // to the prompt message.
            case 15:
            case 20:
                showClosed(resp, resp.getPromptMessage() + "\n已支付的商品金额将于3个工作日内退还至支付账户");
                break;
            case 80:
                showWaitingShip(resp);
                break;
            case 100:
                showCompleted(resp);
                break;

            // Status 30 is a payment timeout and uses a fixed message, not the prompt message.
            case 30:
                showClosed(resp, "因超时未进行支付，交易被关闭");
                break;
            case 25:
                showCancelled(resp);
                break;
            case 40:
                showClosed(resp, resp.getPromptMessage() + "\n已支付的商品金额将于3个工作日内退还至支付账户");
                break;

        }
    }
}
