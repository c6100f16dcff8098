package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list inside a vertical one: keeps the parent from taking its sideways drags, unless
 * horizontal moves are left to the parent (a list that does not scroll sideways).
 */
public class HorizontalRecyclerView extends RecyclerView {

    private float startX;
    private float startY;
    private boolean horizontalMove;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalMove(boolean horizontalMove) {
        this.horizontalMove = horizontalMove;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (horizontalMove) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // A mostly vertical drag goes back to the parent.
                if (Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
