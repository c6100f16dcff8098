// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * A back icon, the title with its subtitle, and a right icon.
 */
public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    private TextView mTitle;
    private TextView mSubTitle;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int size = ScreenUtil.getPxByDp(48);
        mLeftIcon = new ImageView(context);
        mLeftIcon.setScaleType(ImageView.ScaleType.CENTER);
        addView(mLeftIcon, new LayoutParams(size, size));
        LinearLayout middle = new LinearLayout(context);
        middle.setOrientation(VERTICAL);
        middle.setGravity(Gravity.CENTER);
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setTextColor(Color.BLACK);
        middle.addView(mTitle);
        mSubTitle = new TextView(context);
        mSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubTitle.setTextColor(Color.GRAY);
        mSubTitle.setVisibility(GONE);
        middle.addView(mSubTitle);
        addView(middle, new LayoutParams(0, size, 1));
        mRightIcon = new ImageView(context);
        mRightIcon.setScaleType(ImageView.ScaleType.CENTER);
        mRightIcon.setVisibility(INVISIBLE);
        addView(mRightIcon, new LayoutParams(size, size));
    }

    /**
     * Only the middle has a title here; the sides show icons.
     */
    @Override
    public void setTitle(String title, POSITION position) {
        if (position == POSITION.MIDDLE) {
            mTitle.setText(title);
        }
    }

    public void setSubTitle(String subTitle) {
        mSubTitle.setText(subTitle);
        mSubTitle.setVisibility(VISIBLE);
    }

    @Override
    public void setLeftIcon(int resId) {
        mLeftIcon.setImageResource(resId);
    }

    @Override
    public void setRightIcon(int resId) {
        mRightIcon.setImageResource(resId);
        mRightIcon.setVisibility(VISIBLE);
    }

    @Override
    public void setOnLeftClickListener(View.OnClickListener listener) {
        mLeftIcon.setOnClickListener(listener);
    }

    @Override
    public void setOnRightClickListener(View.OnClickListener listener) {
        mRightIcon.setOnClickListener(listener);
    }
}
