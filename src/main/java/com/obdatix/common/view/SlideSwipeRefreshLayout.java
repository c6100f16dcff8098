/*
 * Decides once per gesture whether the refresh layout may intercept. A move beyond touch slop that
 * is more sideways than vertical leaves the rest of that gesture to the children.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that leaves sideways drags to its children (pagers, horizontal lists).
 */
public class SlideSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragSideways;

    public SlideSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SlideSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the distance in px a finger must move before a move counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each gesture starts undecided.
                dragSideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag is judged sideways it stays so until the gesture ends, even if it
                // later turns vertical.
                if (dragSideways) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 16, a move of dx 20 and dy 10 is sideways. A move of dx
                // 20 and dy 30, or one of dx 10, falls through to the normal refresh check.
                if (dx > touchSlop && dx > dy) {
                    dragSideways = true;
                    return false;
                }
                break;
            // UP, CANCEL and any other action clear the flag for the next gesture.
            default:
                dragSideways = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
