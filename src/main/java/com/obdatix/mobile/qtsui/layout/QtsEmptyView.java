/*
 * Vertically stacked, horizontally centered placeholder built in code: a 160dp image, a title, a
 * grey description and a rounded green button. The description and button start hidden. setTitle
 * and setContent show their text view only for non-empty text, and showButton toggles the button.
 * setOnClickListener is rerouted to the button, so a listener set on this view fires on button
 * taps only, not on taps elsewhere in the layout.
 */
package com.obdatix.mobile.qtsui.layout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * 空页面：图片、标题、说明和一个按钮（如"立即刷新"），按钮的点击由setOnClickListener设置
 */
public class QtsEmptyView extends LinearLayout {

    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private TextView buttonView;

    public QtsEmptyView(Context context) {
        this(context, null);
    }

    public QtsEmptyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QtsEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp above and below keeps the block off the edges of whatever container it fills.
        setPadding(0, dp(40), 0, dp(40));

        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(dp(160), dp(160)));

        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#111E38"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(12);
        addView(titleView, titleParams);

        contentView = new TextView(context);
        contentView.setTextColor(Color.parseColor("#AEB2BB"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setGravity(Gravity.CENTER);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.topMargin = dp(6);
        addView(contentView, contentParams);

        buttonView = new TextView(context);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        buttonView.setGravity(Gravity.CENTER);
        buttonView.setPadding(dp(24), 0, dp(24), 0);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(Color.parseColor("#00C853"));
        // A 20dp radius on the 40dp-tall button gives fully round ends.
        buttonBg.setCornerRadius(dp(20));
        buttonView.setBackground(buttonBg);
        // Fixed 40dp height; the width follows the label plus 24dp padding on each side.
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40));
        buttonParams.topMargin = dp(20);
        addView(buttonView, buttonParams);

        // Default label, replaced by setButtonText.
        buttonView.setText("立即刷新");
        // Both stay hidden until setContent gets non-empty text or showButton(true) is called.
        contentView.setVisibility(GONE);
        buttonView.setVisibility(GONE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setImage(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the title and frees its space (GONE, not INVISIBLE).
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void setButtonText(String text) {
        // Changes only the label; the button still needs showButton(true) to appear.
        buttonView.setText(text);
    }

    public void showButton(boolean show) {
        buttonView.setVisibility(show ? VISIBLE : GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * The listener is the button's: it is the retry (or go-to) action of the state shown.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The container itself gets no listener, so taps on the image or texts do nothing.
        buttonView.setOnClickListener(l);
    }
}
