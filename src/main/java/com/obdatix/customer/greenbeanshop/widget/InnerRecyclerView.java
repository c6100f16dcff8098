/*
 * A LoadMoreRecyclerView that decides, for each drag, whether its parent may intercept the touch
 * stream. On a down event it blocks the parent. Once a move passes the touch slop, the dominant
 * direction measured from the down point picks the outcome. Horizontal drags go to the parent,
 * downward drags go to the parent only when the list is already at its top, and upward drags stay
 * here only while canMove is set. The NeedInterceptListener hears the same decision, as true when
 * the outer side should take over.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.obdatix.common.component.LoadMoreRecyclerView;

public class InnerRecyclerView extends LoadMoreRecyclerView {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;

    /**
     * Pixel distance a finger has to travel before a drag is classified; smaller moves pass
     * through unchanged.
     */
    public int touchSlop;
    public float downX;
    public float downY;
    public int vpHeight;
    public OuterRecyclerView outView;
    public NeedInterceptListener interceptListener;
    public boolean canMove;
    public float lastX;
    public float lastY;

    public InnerRecyclerView(Context context) {
        super(context);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public InnerRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }



    /**
     * Compares absolute distances, so a tie counts as vertical and a zero vertical move counts as
     * up; for example, x 30 and y -50 gives UP.
     */
    private int resolveDirection(float xDistance, float yDistance) {
        if (Math.abs(xDistance) > Math.abs(yDistance)) {
            if (xDistance > 0)
                return DIRECTION_RIGHT;
            else {
                return DIRECTION_LEFT;
            }
        }
        else {
            if (yDistance > 0) {
                return DIRECTION_DOWN;
            }
            else {
                return DIRECTION_UP;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Origin for every distance in this gesture; each move is measured from here, not
                // from the previous move.
                downX = x;
                downY = y;
                //默认向上滑动取消父容器拦截事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:

                    float xDistance = x - downX;
                    float yDistance = y - downY;
                    // The event passes through unclassified only while both axes stay under the
                    // slop.
                    if (Math.abs(xDistance) < touchSlop && Math.abs(yDistance) < touchSlop) {
                        return super.dispatchTouchEvent(ev);
                    }

                    int direction = resolveDirection(xDistance, yDistance);
                    int[] outLoc = new int[]{0, 0};
                    getLocationOnScreen(outLoc);

                    switch (direction) {
                        case DIRECTION_LEFT:
                            //向左滑动，允许外层拦截事件
                            getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        case DIRECTION_UP:
                            //向上滑动
                            if (canMove) {
                                getParent().requestDisallowInterceptTouchEvent(true);
                                // While canMove is set this list keeps the upward scroll, so the
                                // listener is told that the outer side should not intercept.
                                if (null != interceptListener) {
                                    interceptListener.needIntercepect(false);
                                }
                            }
                            else {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                if (null != interceptListener) {
                                    interceptListener.needIntercepect(true);
                                    // Consumes the move without handing it to RecyclerView, so the
                                    // list does not scroll while the outer side takes over.
                                    // Without a listener, the event still reaches RecyclerView.
                                    return true;
                                }
                            }
                            break;
                        case DIRECTION_RIGHT:
                            //向右滑动
                            getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                        case DIRECTION_DOWN:
                            //向下滑动
                            if (!canScrollVertically(-1)) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                                if (null != interceptListener) {
                                    interceptListener.needIntercepect(true);
                                }
                            }
                            else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                                if (null != interceptListener) {
                                    interceptListener.needIntercepect(false);
                                }
                            }
                            break;
                    }

                    break;
        }

        return super.dispatchTouchEvent(ev);
    }


    public boolean getCanMove() {
        return canMove;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float xDistance = x - lastX;
                float yDistance = y - lastY;
                int direction = resolveDirection(xDistance, yDistance);
                int[] outLoc = new int[]{0, 0};
                getLocationOnScreen(outLoc);
                break;
            case MotionEvent.ACTION_DOWN:
                // Records the down point for later moves; every event is still handed to the
                // superclass.
                lastX = x;
                lastY = y;
                break;
        }
        return super.onTouchEvent(e);
    }
    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    /**
     * Optional; each call on it is guarded by a null check.
     */
    public void setNeedIntercepectListener(NeedInterceptListener interceptListener) {
        this.interceptListener = interceptListener;
    }


    public void setOutView(OuterRecyclerView outView) {
        this.outView = outView;
    }


    public void setVpHeight(int vpHeight) {
        this.vpHeight = vpHeight;
    }



    public interface NeedInterceptListener {
        void needIntercepect(boolean isInterceped);
    }
}
