/*
 * Slides a LinearLayout's content sideways with a Scroller. The view starts collapsed at scrollX
 * of minus 150dp, which shifts the content 150dp to the right. expand animates scrollX to 0 and
 * collapse animates it back to minus 150dp. computeScroll moves the content one step toward the
 * Scroller's position on each frame.
 */
package com.obdatix.customer.greenbeanmall.weldelin.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import app.util.ScreenUtil2;

public class ScrollerLinearLayout extends LinearLayout {
    public boolean expanded;
    /**
     * Field initializers run after the super constructor, so getContext is already available here
     * and init can use the value.
     */
    public final int collapseOffset = ScreenUtil2.dp2px(getContext(), 150);
    public Scroller scroller;

    public ScrollerLinearLayout(Context context) {
        super(context);
        init();
    }

    public ScrollerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScrollerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void collapse() {
        // The move starts when the view is expanded or when the Scroller is idle. The distance is
        // minus scrollX minus the offset, so from 0 it moves by minus 150dp and ends at minus
        // 150dp.
        if (!expanded || scroller.isFinished()) {
            scroller.startScroll(getScrollX(), 0, -getScrollX() - collapseOffset, 0);
            invalidate();
            expanded = false;
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset stays true while a scroll is running, and each invalidate leads to
        // another computeScroll until it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    public void expand() {
        if (expanded || scroller.isFinished()) {
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0);
            invalidate();
            expanded = true;
        }
    }

    public void init() {
        scroller = new Scroller(getContext());
        scrollTo(-collapseOffset, 0);
    }

    public boolean isExpand() {
        return expanded;
    }
}
