/*
 * Bottom tips dialog whose content area, greeting text, tip text and bottom button are filled in
 * through chained setters, with setDataOnce applying them all in one call. Taps on the bottom
 * button and the dismiss icon go to the Listener when one is set, and otherwise just close the
 * dialog. Empty texts and a null content view leave what the layout already shows.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdatix.common.R;

import app.tracking.ClickTracker;

/**
 * 底部 tips 弹框
 */
public class BottomTipsDialog extends BaseContentDialog implements View.OnClickListener {
    public TextView sayHiView;
    public TextView sayHiTipsView;
    public TextView bottomActionView;
    public ImageView dismissView;
    public RelativeLayout contentLayout;

    public Listener listener;

    public BottomTipsDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * The two text views get this click listener too, but onClick only tracks their taps.
     */
    private void initViews() {
        contentLayout = findViewById(R.id.rlContent);
        sayHiView = findViewById(R.id.tvSayHi);
        sayHiTipsView = findViewById(R.id.tvSayHiTips);
        bottomActionView = findViewById(R.id.tvBottomAction);
        dismissView = findViewById(R.id.ivDismiss);

        sayHiView.setOnClickListener(this);
        sayHiTipsView.setOnClickListener(this);
        bottomActionView.setOnClickListener(this);
        dismissView.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_bottom_tips_layout;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.tvBottomAction) {
            if (listener == null) {
                dismiss();
            } else {
                listener.onBottomActionClick(this);
            }
        } else if (id == R.id.ivDismiss) {
            if (listener == null) {
                dismiss();
            } else {
                listener.onDismissActionClick(this);
            }
        }
    }


    /**
     * Enables or disables the bottom button and swaps its text colour to match the state.
     */
    public void setBottomActionEnable(boolean enable) {
        bottomActionView.setEnabled(enable);
        if (enable) {
            bottomActionView.setTextColor(Color.parseColor("#FF111E38"));
        } else {
            bottomActionView.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Null or empty text keeps the button's current label; returns this for chaining.
     */
    public BottomTipsDialog setBottomActionText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && bottomActionView != null) {
            bottomActionView.setText(text);
        }
        return this;
    }

    /**
     * Replaces every child of the content area with the given view; null keeps the current
     * content.
     */
    public BottomTipsDialog setCustomContentView(View view) {
        if (view != null) {
            contentLayout.removeAllViews();
            contentLayout.addView(view);
        }
        return this;
    }

    /**
     * 通过此方法配置dialog内容
     *
     * @param customView          dialog 内容视图
     * @param sayHiHint           sayHi 文案
     * @param sayHiTips           sayHi 文案下方提示
     * @param bottomActionHint    底部按钮文案
     * @param actionClickListener 按钮点击监听
     */
    public BottomTipsDialog setDataOnce(View customView, CharSequence sayHiHint, CharSequence sayHiTips,
                                        CharSequence bottomActionHint, Listener actionClickListener) {
        // Each step skips empty values, but the listener is always assigned, so passing null
        // clears an earlier listener and both buttons fall back to dismissing.
        return setCustomContentView(customView)
                .setSayHiText(sayHiHint)
                .setSayHiTipsText(sayHiTips)
                .setBottomActionText(bottomActionHint)
                .setViewClickListener(actionClickListener);
    }

    public BottomTipsDialog setSayHiText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && sayHiView != null) {
            sayHiView.setText(text);
        }
        return this;
    }

    public BottomTipsDialog setSayHiTipsText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && sayHiTipsView != null) {
            sayHiTipsView.setText(text);
        }
        return this;
    }

    public BottomTipsDialog setViewClickListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both callbacks get the dialog itself, so the implementer chooses when to call dismiss.
     */
    public interface Listener {
        void onBottomActionClick(BottomTipsDialog dialog);

        void onDismissActionClick(BottomTipsDialog dialog);
    }
}
