/*
 * A RecyclerView that settles touch conflicts with its parent and caps fling speed. Each move is
 * compared with the last down point. When the horizontal distance is larger, the view keeps the
 * gesture; otherwise it hands it back to the parent. While the shared static switch is on, fling
 * speeds are clamped to plus or minus MAX_FLING_VELOCITY.
 */
package com.obdatix.common.commonwidget.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CBLoopRecyclerView extends RecyclerView {
    /**
     * These hold the coordinates of the last ACTION_DOWN; every move is measured against them, not
     * against the previous move.
     */
    public float lastTouchX;
    public float lastTouchY;

    public static final int MAX_FLING_VELOCITY = 3000;
    public static final float DEFAULT_SCALE = 0.5f;
    /**
     * The field is static, so toggling it changes the fling limit for every instance at once.
     */
    public static boolean enableFlingLimit = true;

    public CBLoopRecyclerView(Context context) {
        super(context);
    }

    public CBLoopRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CBLoopRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Equal distances, including no movement at all, take the vertical branch and let
                // the parent intercept.
                if (Math.abs(e.getX() - lastTouchX) > Math.abs(e.getY() - lastTouchY)) {
                    // horizontal drag: keep the parent from intercepting
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // vertical drag: let the parent intercept
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Clamps to -3000..3000; for example 5000 becomes 3000, -4200 becomes -3000 and 1200 passes
     * through, while zero goes through the else branch and stays zero.
     */
    private int limitVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, MAX_FLING_VELOCITY);
        } else {
            return Math.max(velocity, -MAX_FLING_VELOCITY);
        }
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (enableFlingLimit) {
            velocityX = limitVelocity(velocityX);
            velocityY = limitVelocity(velocityY);
        }
        return super.fling(velocityX, velocityY);
    }
}
