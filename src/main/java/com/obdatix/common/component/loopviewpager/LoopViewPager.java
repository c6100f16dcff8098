/*
 * Turns pages on a repeating timer held in one runnable. Each setter, adapter change, attach and
 * finger lift restarts it through restartTurning. The timer runs only while the view is attached
 * and looperPic is on, and with boundaryLooping off it stops at the last page until it is
 * restarted. A press pauses it, and setScrollable can block swiping without stopping the timer.
 */
package com.obdatix.common.component.loopviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 自动轮播的ViewPager：按间隔翻到下一页，最后一页后回到第一页；按住时暂停
 */
public class LoopViewPager extends ViewPager {

    /**
     * Whether the pages turn by themselves, the interval in ms, whether the last page goes on to the
     * first, and whether the user may swipe.
     */
    private boolean looperPic = true;
    private int delayLongDutation = 3000;
    private boolean boundaryLooping = true;
    private boolean scrollable = true;

    private final Runnable turnRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // With zero or one page there is nothing to turn to. Returning without posting again
            // ends the timer until restartTurning runs.
            if (adapter == null || adapter.getCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            if (next >= adapter.getCount()) {
                if (!boundaryLooping) {
                    return;
                }
                // The jump back to page 0 is made without animation, so the pager does not visibly
                // slide back across every page.
                setCurrentItem(0, false);
            } else {
                setCurrentItem(next, true);
            }
            // The runnable posts itself again, so one post from restartTurning keeps pages turning
            // every delayLongDutation ms, 3000 by default.
            postDelayed(this, delayLongDutation);
        }
    };

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooperPic(boolean looperPic) {
        this.looperPic = looperPic;
        restartTurning();
    }

    public void setDelayLongDutation(int delayLongDutation) {
        this.delayLongDutation = delayLongDutation;
        restartTurning();
    }

    public void setBoundaryLooping(boolean boundaryLooping) {
        // Takes effect the next time the timer reaches the last page, so no restart is needed.
        this.boundaryLooping = boundaryLooping;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        restartTurning();
    }

    private void restartTurning() {
        removeCallbacks(turnRunnable);
        // Before the view is attached nothing is posted; onAttachedToWindow restarts the timer
        // then.
        if (looperPic && isAttachedToWindow()) {
            postDelayed(turnRunnable, delayLongDutation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * Turning pauses while a finger is down and starts over when it lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartTurning();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollable false the pager neither intercepts nor handles touches, so swipes do
        // nothing, but the timer still turns pages and a press still pauses it.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
