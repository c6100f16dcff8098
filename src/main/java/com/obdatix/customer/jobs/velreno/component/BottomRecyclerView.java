/*
 * A load-more list that decides on each touch move whether its parent may intercept the gesture.
 * On ACTION_DOWN it records the start point and blocks parent interception. On each ACTION_MOVE it
 * classifies the drag against that point: a downward drag while the list can still scroll up keeps
 * the parent blocked, and any other move lets the parent intercept. needInterceptListener is told
 * true only for a downward drag with the list at its top. The event then always goes on to normal
 * RecyclerView dispatch.
 */
package com.obdatix.customer.jobs.velreno.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.component.DragFrameLayout;
import com.obdatix.common.component.LoadMoreRecyclerView;

public class BottomRecyclerView extends LoadMoreRecyclerView {

    /**
     * Codes returned by getDirection; only DIRECTION_DOWN is tested in dispatchTouchEvent.
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;

    public boolean atTop = true;
    public float touchDownX;
    public float touchDownY;
    public DragFrameLayout dragView;
    public int touchX;
    public boolean touchEnabled = false;
    public NeedInterceptListener needInterceptListener;

    public BottomRecyclerView(Context context) {
        super(context);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragView(DragFrameLayout dragView) {
        this.dragView = dragView;
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Coordinates are relative to this view and cut to int before they are stored in the float
        // start fields.
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                // Blocking the parent from the first event keeps it from taking the gesture before
                // the first move is classified.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                //获取当前滑动方向
                int direction = getDirection(x - touchDownX, y - touchDownY);
                int[] positions = {0, 0};
                getLocationOnScreen(positions);

                if (direction == DIRECTION_DOWN) {
                    // Being unable to scroll by -1 means the list is already at its top. Example:
                    // down at y=100, move to y=160 with x unchanged gives DOWN, so at the top the
                    // parent may now intercept.
                    if (!canScrollVertically(-1)) {
                        //此时拦截所有事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                        if (needInterceptListener != null) {
                            needInterceptListener.needIntercepect(true);
                        }
                    } else {
                        //放行触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);

                        if (needInterceptListener != null) {
                            needInterceptListener.needIntercepect(false);
                        }
                    }
                } else {
                    // Horizontal and upward drags let the parent intercept whether or not the list
                    // is at the top.
                    getParent().requestDisallowInterceptTouchEvent(false);

                    if (needInterceptListener != null) {
                        needInterceptListener.needIntercepect(false);
                    }
                }

                break;
        }

        // The event is dispatched in every case, so the list still scrolls with it whatever was
        // decided above.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addNeedIntercepectListener(NeedInterceptListener needInterceptListener) {
        this.needInterceptListener = needInterceptListener;
    }

    @Override
    public void addOnScrollListener(final RecyclerView.OnScrollListener listener) {
        super.addOnScrollListener(listener);

        // atTop is sampled only when a scroll listener is added, not on later scrolls.
        if (!canScrollVertically(-1)) {
            atTop = true;
        } else {
            atTop = false;
        }


    }


    /**
     * The larger axis wins, and ties go to the vertical branch. Example: dx=-30, dy=10 gives LEFT;
     * dx=10, dy=10 gives DOWN; dx=0, dy=0 gives UP.
     */
    private int getDirection(float x, float y) {
        return Math.abs(x) > Math.abs(y) ? x > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT : y > 0 ? DIRECTION_DOWN : DIRECTION_UP;
    }

    public interface NeedInterceptListener {
        void needIntercepect(boolean flag);
    }

}
