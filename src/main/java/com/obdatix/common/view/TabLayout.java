/*
 * Subclasses the Material tab layout so each tab it creates is the nested Tab, which lets newTab
 * and getTabAt cast to it. The indicator setters store a drawable in indicator and end in
 * applyIndicator, which installs it, wrapped in FixedWidthDrawable while indexWidth is above zero.
 * setIndexWidth may come before or after a drawable setter, but it shows nothing until one of them
 * has run.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * 可以设置圆角指示器、图片指示器和固定指示器宽度的TabLayout；Tab和OnTabSelectedListener在本类里声明，
 * Kotlin里也能写成TabLayout.Tab
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    /**
     * The indicator before width fitting, and the fixed width in px (0 follows the tab).
     */
    @Nullable
    private Drawable indicator;
    private int indexWidth;

    public TabLayout(@NonNull Context context) {
        super(context);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    protected Tab createTabFromPool() {
        // Building the subclass here, instead of taking a base tab from the pool, is what makes
        // the casts in newTab and getTabAt hold.
        return new Tab();
    }

    @NonNull
    @Override
    public Tab newTab() {
        return (Tab) super.newTab();
    }

    @Nullable
    @Override
    public Tab getTabAt(int index) {
        return (Tab) super.getTabAt(index);
    }

    /**
     * 指示器是否两端圆角
     */
    public void setIndicatorRound(boolean round) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A radius far past half the indicator height, such as 300px at density 3, draws both ends
        // as half circles; 0 gives square corners.
        drawable.setCornerRadius(round ? getResources().getDisplayMetrics().density * 100 : 0);
        indicator = drawable;
        applyIndicator();
    }

    /**
     * 用图片做指示器，图片保持原色
     */
    public void setIndicatorBitmap(@DrawableRes int resId) {
        indicator = ContextCompat.getDrawable(getContext(), resId);
        setSelectedTabIndicatorColor(android.graphics.Color.TRANSPARENT);
        // A height of 0 or -1 leaves the indicator height as it was; a null drawable makes
        // applyIndicator install nothing.
        if (indicator != null && indicator.getIntrinsicHeight() > 0) {
            setSelectedTabIndicatorHeight(indicator.getIntrinsicHeight());
        }
        applyIndicator();
    }

    /**
     * 固定指示器宽度（px），居中于选中的tab
     */
    public void setIndexWidth(int width) {
        indexWidth = width;
        applyIndicator();
    }

    private void applyIndicator() {
        if (indicator == null) {
            return;
        }
        // Wrapping the stored drawable, not the installed indicator, keeps repeated calls from
        // nesting wrappers; a width of 0 or below installs the plain drawable.
        setSelectedTabIndicator(indexWidth > 0 ? new FixedWidthDrawable(indicator, indexWidth) : indicator);
    }

    public static class Tab extends com.google.android.material.tabs.TabLayout.Tab {
    }

    public interface OnTabSelectedListener extends BaseOnTabSelectedListener<Tab> {
    }

    /**
     * Draws the wrapped drawable at a fixed width, centred in the bounds the tab strip gives.
     */
    private static class FixedWidthDrawable extends Drawable {
        private final Drawable inner;
        private final int width;

        FixedWidthDrawable(Drawable inner, int width) {
            this.inner = inner;
            this.width = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            // Bounds 100..300 with width 60 give 170..230; an odd width of 61 gives 170..231. Top
            // and bottom follow the bounds.
            int left = bounds.centerX() - width / 2;
            inner.setBounds(left, bounds.top, left + width, bounds.bottom);
            inner.draw(canvas);
        }

        @Override
        public int getIntrinsicHeight() {
            return inner.getIntrinsicHeight();
        }

        @Override
        public void setTint(int tintColor) {
            // Tint, alpha and colour filter are forwarded because the wrapper draws nothing of its
            // own.
            inner.setTint(tintColor);
        }

        @Override
        public void setAlpha(int alpha) {
            inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported translucent whatever the inner drawable is, so nothing under the indicator
            // is taken as covered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
