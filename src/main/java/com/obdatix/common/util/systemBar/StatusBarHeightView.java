/*
 * Reserves the device status bar's height, either as this view's own fixed measured height or as
 * its top padding, chosen by the use_type XML attribute. Each constructor calls
 * applyStatusBarHeight, which fills the two shared fields, and onMeasure reads them later.
 */
package com.obdatix.common.util.systemBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdatix.common.R;

/**
 * 沉浸式状态栏高度View
 */
public class StatusBarHeightView extends LinearLayout {
    public int statusBarHeight;
    //0代表普通view,设置高度为statusBarHeight
    //1代表沉浸式view,设置paddingTop为statusBarHeight
    public int useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStatusBarHeight(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyStatusBarHeight(attrs);
    }

    private void applyStatusBarHeight(@Nullable AttributeSet attrs) {
        // getIdentifier looks up the framework dimension by name and returns 0 when none exists;
        // statusBarHeight then keeps its default 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            // Below API 19 the height is forced to 0, so the view takes no space in either mode.
            statusBarHeight = 0;
        }
        // When attrs is null, useType keeps its default 0.
        if (attrs != null) {
            TypedArray statusBarTypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            useType = statusBarTypedArray.getInt(R.styleable.StatusBarHeightView_use_type, 0);
            statusBarTypedArray.recycle();
        }
        if (useType == 1) {
            // Only the top padding is replaced; the left, right and bottom padding keep their
            // current values.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores heightMeasureSpec, so a match_parent or wrap_content height still
        // yields exactly statusBarHeight pixels, while the width uses the normal default sizing.
        if (useType == 0) {
            int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
            int height = statusBarHeight;
            setMeasuredDimension(width, height);
        } else {
            // A value other than 0 or 1 reaches this branch without having received the top
            // padding, so it measures as a plain LinearLayout.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
