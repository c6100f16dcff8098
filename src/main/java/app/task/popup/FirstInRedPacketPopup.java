/*
 * Shows a full-screen cash red-packet popup whose texts come from render with a SignInResp or from
 * the individual setters. Confirm only forwards to the ConfirmCallback, while close forwards and
 * then dismisses. Views are bound in the constructor, so render and the setters can be called
 * before the popup is shown.
 */
package app.task.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SignInResp;

import task.popup.callback.ConfirmCallback;
import app.tracking.ClickTracker;
import app.util.PriceUtils;

public class FirstInRedPacketPopup extends PopupWindow {

    public TextView confirmText,closeText,titleText,moneyText,tipsText;
    public ConfirmCallback listener;
    public Context context;

    public FirstInRedPacketPopup(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 拼接金额
     */
    private String formatMoney(double money){
        // Plain double concatenation keeps Java's formatting, so 2.0 becomes "¥2.0元" and 1.25
        // becomes "¥1.25元".
        return "¥" + money + "元";
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.m_task_first_in_layout, null, false);
        setContentView(view);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        //false 设置为可触 弹框以外部分
        setFocusable(false);
        // With clipping disabled, the window may extend past the screen edges.
        setClippingEnabled(false);
        setBackgroundDrawable(new BitmapDrawable());
        bindViews(view);
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_enter_title);
        moneyText = view.findViewById(R.id.tv_enter_money);
        tipsText = view.findViewById(R.id.tv_enter_tips);
        closeText = view.findViewById(R.id.tv_close);
        confirmText = view.findViewById(R.id.tv_commit);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (null != listener) {
                    // Confirm does not dismiss; closing after a positive click is left to the
                    // callback.
                    listener.onPositiveClick();
                }
            }
        });
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (null != listener) {
                    listener.onNegativeClick();
                }
                // The negative callback runs before dismiss, so it still sees the window showing.
                dismiss();
            }
        });
    }

    public FirstInRedPacketPopup render(SignInResp bean){
        // enterSignInS combines today's amount with the remaining bag amount, and enterFuS
        // combines the extra bag amount with that same remainder. The headline shows enterSignInS,
        // and the first tips figure is PriceUtils.reduceDouble of the two.
        double enterSignInS = PriceUtils.addDouble(bean.getTodaySignAmount(), bean.getBagAmountsSurplus());
        double enterFuS = PriceUtils.addDouble(bean.getExtraBagAmount(), bean.getBagAmountsSurplus());
        StringBuilder firstBuilder = new StringBuilder()
                .append("今日红包")
                .append(PriceUtils.reduceDouble(enterSignInS,enterFuS))
                .append("元，")
                .append("福袋红包")
                .append(enterFuS)
                .append("元");
        setTitle("获得现金红包");
        setMoney(formatMoney(enterSignInS));
        setTips(firstBuilder.toString());
        setBtnText("立即领取");
        // Returns this so a show call can be chained. bean must be non-null because its getters
        // are read directly.
        return this;
    }

    public void setBtnText(String confirmStr) {
        confirmText.setText(confirmStr);
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    public void setMoney(String moneyStr) {
        moneyText.setText(moneyStr);
    }

    public void setTips(String tipsStr) {
        tipsText.setText(tipsStr);
    }

    public void setTitle(String titleStr) {
        titleText.setText(titleStr);
    }
}
