/*
 * Vertical LinearLayout that shows a centred TextView above a short rounded bar, both styled from
 * the clockin_textLabel XML attributes. The constructors read those attributes once, and
 * refreshViews then rebuilds both children from the fields. setText stores new text and rebuilds
 * again, so writes to the other public fields show only after the next setText call.
 */
package com.obdatix.customer.clockIn.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.clockIn.R;

import app.util.ScreenUtil2;

/**
 * 带下划线的文字标签
 */

public class TextLabel extends LinearLayout {

    public float textSize;
    public boolean textBold;
    public int textColor;
    public int underlineColor;
    public float centerMargin;
    public CharSequence text;
    public Context context;


    public TextLabel(Context context) {
        this(context, null);
    }

    public TextLabel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextLabel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before readAttributes, which uses it both to read attributes and to
        // build the child views.
        this.context = context;
        readAttributes(attrs);
    }
    //刷新view视图
    private void refreshViews() {
        // Clearing first keeps exactly two children after every rebuild instead of appending
        // another pair.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);

        // TextView
        TextView titleView = new TextView(context);
        titleView.setTextColor(textColor);
        titleView.setTextSize(textSize);
        if (textBold) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // Null or empty text leaves the new TextView blank.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }

        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLp.gravity = Gravity.CENTER;
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, tvLp);

        // underline
        View underlineView = new View(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5);
        gradientDrawable.setColor(underlineColor);
        underlineView.setBackgroundDrawable(gradientDrawable);
        // The bar is 18 dp wide and 4 dp tall; its top margin is centerMargin in pixels, truncated
        // to int, and its bottom margin is 2 dp.
        LayoutParams ulLp = new LayoutParams(ScreenUtil2.dp2px(context, 18), ScreenUtil2.dp2px(context, 4));
        ulLp.setMargins(0, (int)centerMargin, 0, ScreenUtil2.dp2px(context, 2));
        underlineView.setLayoutParams(ulLp);
        addView(underlineView);
        setGravity(Gravity.CENTER);
    }
    //读取属性值
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.clockin_textLabel);
        // A value set in XML is converted to pixels, but the default 4 is used as 4 raw pixels,
        // not 4 dp.
        centerMargin = a.getDimension(R.styleable.clockin_textLabel_CenterMargin, 4);
        // Read as an integer and given to TextView.setTextSize, which treats it as sp; the default
        // is 14.
        textSize = a.getInteger(R.styleable.clockin_textLabel_TextSize, 14);
        textBold = a.getBoolean(R.styleable.clockin_textLabel_TextIsBold, true);
        textColor = a.getColor(R.styleable.clockin_textLabel_TextColor, Color.parseColor("#3C3C3C"));
        underlineColor = a.getColor(R.styleable.clockin_textLabel_underlineColor, Color.parseColor("#FF8000"));
        text = a.getString(R.styleable.clockin_textLabel_TextString);
        // Recycled before refreshViews because all needed values have already been copied into
        // fields.
        a.recycle();
        refreshViews();
    }
    //设置字符串
    public void setText(@Nullable CharSequence text) {
        this.text = text;
        refreshViews();
    }

}
