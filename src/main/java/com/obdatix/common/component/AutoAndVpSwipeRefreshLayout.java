/*
 * Decides for each gesture whether this refresh layout may intercept touches. Once a move goes
 * past the touch slop and is more horizontal than vertical, the method returns false for the rest
 * of the gesture, so the sideways drag is not taken as a pull-to-refresh. All other events fall
 * through to AutoSwipeRefreshLayout's own interception.
 */
package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 放在 ViewPager 中的下拉刷新：横向拖动交给 ViewPager，测量前的刷新状态延后生效
 */
public class AutoAndVpSwipeRefreshLayout extends AutoSwipeRefreshLayout {
    public int touchSlop;
    public float startX;
    public float startY;
    public boolean isHorizontalDrag;

    public AutoAndVpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public AutoAndVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts out undecided.
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // Example: with a slop of 8, dx 12 and dy 5 mark the gesture horizontal, while dx
                // 12 and dy 15 leave it to the superclass.
                if (dx > touchSlop && dx > dy) {
                    isHorizontalDrag = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action clear the flag.
                isHorizontalDrag = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
