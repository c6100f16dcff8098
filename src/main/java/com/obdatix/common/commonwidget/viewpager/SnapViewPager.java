/*
 * A ViewPager that, on its last page, lets a leftward drag pull past the end, shows an extra view
 * to the right of the last page, and reports a refresh once a long enough pull is released and the
 * pager settles. dispatchTouchEvent watches raw touches on the last page and decides when an
 * overscroll starts. onTouchEvent then consumes moves and scrolls by hand through
 * scrollOverscroll, and on up or cancel releaseOverscroll decides whether the pull counts.
 * onPageScrolled calls the listener's onRefresh after the pager has scrolled back to offset zero.
 * The public fields hold touch state shared by these methods.
 */
package com.obdatix.common.commonwidget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.refresh.RefreshListener;
import app.util.ScreenUtil2;

/**
 * 末页继续左滑可触发刷新的ViewPager
 */
public class SnapViewPager extends ViewPager {
    /**
     * Fraction of the view width used as the pull cap; a 1000 px wide pager gets a 500 px cap.
     */
    public final float scrollRatio = 0.5f;
    public int initialIndex;
    /** 刷新开关标记 */
    public int refreshFlags;
    /**
     * Id of the pointer being followed; -1 until a down event is seen.
     */
    public int activePointerId;
    public int lastTouchX;
    public int lastTouchY;
    /**
     * Movement of the latest move event alone, not of the whole drag, and negative when the finger
     * moves left. onTouchEvent reads the value that dispatchTouchEvent set for the same event.
     */
    public int deltaX;
    /** 按下时的scrollX */
    public int scrollStartX;
    /** 是否在overscroll */
    public boolean isOverscrolling;
    /** 刷新是否满足条件 */
    public boolean refreshTriggered;
    /** 刷新View */
    public View refreshView;
    public RefreshListener listener;
    /**
     * canOverscroll lets an overscroll start only while the REFRESH_FLAG bit is set in
     * refreshFlags. The constructor sets it, and so does setRefreshView with a non-null view.
     */
    public static final int NO_FLAGS = 0;
    /** 已设置刷新View */
    public static final int REFRESH_FLAG = 1 << 4;

    public SnapViewPager(@NonNull Context context) {
        this(context, null);
    }

    public SnapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialIndex = -1;
        refreshFlags = REFRESH_FLAG;
        activePointerId = -1;
        lastTouchX = 0;
        lastTouchY = 0;
        deltaX = 0;
        scrollStartX = 0;
        isOverscrolling = false;
        refreshTriggered = false;
        // The default refresh view; it is added as a child only while a pull is in progress.
        refreshView = new SnapMoreView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Tracking is done here because dispatchTouchEvent sees every event, even ones a child
        // page consumes. It only happens on the last page while no refresh is pending, and the
        // event always goes on to super unchanged.
        if (!refreshTriggered && getAdapter() != null && getCurrentItem() == getAdapter().getCount() - 1) {
            final int action = event.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    scrollStartX = getScrollX();
                    lastTouchX = (int) event.getX();
                    lastTouchY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int activePointerIndex = event.findPointerIndex(activePointerId);
                    if (activePointerIndex >= 0) {
                        if (getAdapter() != null) {
                            final int x = (int) event.getX(activePointerIndex);
                            final int y = (int) event.getY(activePointerIndex);
                            deltaX = x - lastTouchX;

                            final int yDiff = y - lastTouchY;
                            // Once started, the overscroll stays on until releaseOverscroll. It
                            // can only start on a move whose horizontal travel beats its vertical
                            // travel, so scrolling vertically inside a page does not trigger it.
                            if (!isOverscrolling) {
                                if (Math.abs(deltaX) > Math.abs(yDiff)) {
                                    isOverscrolling = canOverscroll(deltaX);
                                }
                            }
                            lastTouchX = x;
                            lastTouchY = y;
                        }
                    }
                    break;
                // A new finger takes over. Resetting the last position to that finger keeps the
                // next deltaX from jumping by the gap between the fingers.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    final int index = event.getActionIndex();
                    if (index >= 0) {
                        activePointerId = event.getPointerId(index);
                        lastTouchX = (int) event.getX(index);
                        lastTouchY = (int) event.getY(index);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canOverscroll(int deltaX) {
        return (refreshFlags & REFRESH_FLAG) > 0
            && getAdapter().getCount() == (getCurrentItem() + 1)
            && deltaX <= 0;
    }

    /**
     * After the normal layout, a refresh view that is the last child is placed at the right edge
     * of the child before it, or at the screen width if that is larger. It then sits just past the
     * last page and is revealed as the pager scrolls beyond it. Any exception, such as from too
     * few children, leaves the normal layout in place.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        try {
            int childAreaWidth = 0;
            int childCount = getChildCount();
            View childView = getChildAt(childCount - 1);
            if (refreshView == childView){
                childAreaWidth = getChildAt(childCount - 2).getRight();
                childAreaWidth = Math.max(childAreaWidth, ScreenUtil2.getScreenWidths(getContext()));
                childView.layout(childAreaWidth, 0, childAreaWidth + childView.getMeasuredWidth(), getMeasuredHeight());
            }
        }catch(Exception e){

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // A pending refresh fires once the pager reports 0 px of offset after the release, and
        // clearing the flag makes it fire once per pull.
        if (refreshTriggered && positionOffsetPixels == 0) {
            if (null != listener){
                listener.onRefresh();
            }
            refreshTriggered = false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshTriggered && isOverscrolling) {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    return true;
                // Up and cancel end the pull and still fall through to super, so ViewPager can
                // settle back onto the last page.
                case MotionEvent.ACTION_UP:
                    releaseOverscroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseOverscroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int activePointerIndex = event.findPointerIndex(activePointerId);
                    if (activePointerIndex >= 0) {
                        if (getAdapter() != null) {
                            // While the drag is at or right of its start, the move becomes a
                            // manual scroll and is consumed. Once the drag comes back left of the
                            // start, the refresh view is removed and ViewPager gets the move.
                            int distance = getScrollX() - scrollStartX;
                            if (distance >= 0) {
                                scrollOverscroll(deltaX);
                                return true;
                            } else {
                                removeView(refreshView);
                            }
                        }
                    }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 拖拽刷新
     */
    private void scrollOverscroll(int distance) {
        attachRefreshView();
        // Falls back to 130 dp when the view has no width yet.
        int deltaRefreshX = (int) (getWidth() * scrollRatio);
        if (deltaRefreshX == 0) {
            deltaRefreshX = ScreenUtil2.dp2px(getContext(), 130);
        }
        // Reverses the finger delta and damps it to 75%: a finger step of -20 px scrolls the
        // content 15 px to the right.
        double deltaX = Math.signum(-distance) * 0.75 * Math.abs(distance);
        int distanceX = (getScrollX() - scrollStartX);
        // Stops the total pull at the cap: with a 500 px cap and 490 px already pulled, a 15 px
        // step becomes 10 px, and at or past the cap the step becomes 0.
        if (distanceX + deltaX >= deltaRefreshX) {
            deltaX = Math.max(0, deltaRefreshX - distanceX);
        }
        scrollBy((int) deltaX, 0);
        if (listener != null) {
            float distanceF = Math.abs(getScrollX() - scrollStartX);
            // Progress from 0 to 1 toward the cap. A SnapMoreView shows its ready state from
            // halfway, and both are updated only when a listener is set.
            float fraction = Math.min(1f, distanceF / deltaRefreshX);
            listener.onScrolled((int) distanceF, fraction);
            if (refreshView instanceof SnapMoreView) {
                ((SnapMoreView) refreshView).setRefresh(fraction >= 0.5f);
            }
        }
    }

    private void attachRefreshView() {
        if (refreshView != null && refreshView.getParent() == null) {
            addDecorView(refreshView);
        }
    }

    /**
     * 释放刷新
     */
    private void releaseOverscroll() {
        // These steps come before the early return, so they also run when a refresh is already
        // pending.
        isOverscrolling = false;
        removeView(refreshView);
        if (refreshTriggered) {
            return;
        }
        float deltaRefreshX = getWidth() * scrollRatio;
        // The pull counts past half of width * scrollRatio, which is a quarter of the width: on a
        // 1000 px pager 260 px counts and 250 px does not.
        refreshTriggered = getScrollX() - scrollStartX > deltaRefreshX * 0.5f;
    }

    private void addDecorView(View view) {
        final ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        // As a decor view it is not treated as one of the adapter's pages, and onLayout moves it
        // past the last page.
        params.isDecor = true;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        addView(view, params);
    }

    public void setRefreshView(View refreshView) {
        this.refreshView = refreshView;
        if (this.refreshView != null) {
            refreshFlags |= REFRESH_FLAG;
        }
    }

    public void setSnapViewPagerListener(RefreshListener listener) {
        this.listener = listener;
    }
}
