/*
 * A RecyclerView that chooses whether to intercept a drag by its direction. Once a move leaves
 * touch slop, vertical drags, up or down, are intercepted so this list scrolls, and horizontal
 * drags are left to its children. setNeedIntercept overrides that choice for one move event past
 * slop, after which the direction rule applies again. setVerticalScroll(false) makes onTouchEvent
 * ignore every event.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OuterRecyclerView extends RecyclerView {

    /**
     * Coordinates at down. Every move is measured from these, not from the previous move.
     */
    public float downX;
    public float downY;
    public int touchSlop;
    /**
     * One-shot override, used only when interceptCount differs from lastInterceptCount.
     */
    public boolean needIntercept = true;
    public boolean verticalScroll = true;
    /**
     * Latest direction decision, kept between moves.
     */
    public boolean intercepted = false;
    public int interceptCount = 0;
    public int lastInterceptCount = 0;
    /**
     * Direction codes returned by computeDirection.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;

    public OuterRecyclerView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OuterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public OuterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // getAction is not masked, so extra-pointer actions with index bits fall to the default
        // branch.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Down falls through to super so RecyclerView records its own start state. Moves
                // never reach super here.
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                // Example with slop 8: dx 5 and dy 6 stay below slop and return false. dx 5 and dy
                // 9 go on to the direction check.
                if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {
                    return false;
                }
                int orientation = computeDirection(deltaX, deltaY);
                switch (orientation) {
                    case DIRECTION_LEFT:
                        intercepted = false;
                        break;
                    case DIRECTION_UP:
                        intercepted = true;
                        break;
                    case DIRECTION_RIGHT:
                        intercepted = false;
                        break;
                    case DIRECTION_DOWN:
                        intercepted = true;
                        break;
                }
                // A pending setNeedIntercept call takes precedence once
                if(interceptCount != lastInterceptCount){
                    lastInterceptCount = interceptCount;
                    return needIntercept;
                } else {
                    return intercepted;
                }
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        e.getAction();
        // With vertical scroll off, false leaves every touch unconsumed by this list.
        if(!verticalScroll){
            return false;
        } else {
            return super.onTouchEvent(e);
        }
    }

    private int computeDirection(float deltaX, float deltaY){
        // Ties count as vertical. dx 10 with dy -10 gives DIRECTION_UP.
        if(Math.abs(deltaX) > Math.abs(deltaY)) {
            return deltaX > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
        }
        return deltaY > 0 ? DIRECTION_DOWN : DIRECTION_UP;
    }

    public void setNeedIntercept(boolean needIntercept) {
        // Raising the counter marks a pending override for the next move past slop.
        interceptCount ++;
        this.needIntercept = needIntercept;
    }

    public void setVerticalScroll(boolean verticalScroll) {
        this.verticalScroll = verticalScroll;
    }
}
