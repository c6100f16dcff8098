/*
 * Draws its items itself rather than holding children: onDraw asks the SelectorAdapter for a view
 * per row slot around currentItem and draws it shifted by scrollingOffset. Drags from the
 * GestureDetector call doScroll directly; flings and animated jumps run the Scroller, whose steps
 * computeScroll passes to doScroll. doScroll turns the offset into whole-item steps that change
 * currentItem and tell the changing listeners, keeping the remainder. When motion ends, justify
 * animates that remainder to the nearest row, and scrollingPerformed lets the scrolling listeners
 * hear start and finish once each.
 */
package com.obdatix.common.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import app.core.common.ui.wheel.adapter.SelectorAdapter;
import app.school.ui.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：拖动、快速滑动后停在最近的一项，选中项在中间两条线之间
 */
public class WheelView extends View {

    /**
     * Sets the measured height in rows; rowViews holds two more, one past each end, so a row
     * sliding in while scrolling is already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SCROLL_DURATION = 400;

    /**
     * NONE is idle or a finger drag, FLING means justify must follow the scroller, and JUSTIFY
     * means finishScrolling must follow it.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_FLING = 1;
    private static final int MODE_JUSTIFY = 2;

    @Nullable
    private SelectorAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;

    /**
     * How far the items are drawn off their rest place, in px; positive shows earlier items.
     */
    private int scrollingOffset;
    private int itemHeight;
    private boolean scrollingPerformed;
    private int scrollMode = MODE_NONE;
    /**
     * The scroller's last Y; each run starts the scroller at 0, so this is reset along with it.
     */
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();
    /**
     * Item views reused for the rows drawn, one per row slot.
     */
    private final View[] rowViews = new View[VISIBLE_ITEMS + 2];

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true here makes onTouchEvent return true for the down event, so the
                // view receives the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is positive when the finger moves up; negated, a downward drag gives a
                // positive offset and shows earlier items.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling starts at 0 with a near-unbounded range; on a non-cyclic wheel
                // doScroll stops it half a row past an end.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                scrollMode = MODE_FLING;
                invalidate();
                return true;
            }
        });
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public void setViewAdapter(@Nullable SelectorAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Clearing the slots keeps the old adapter's views from being offered for reuse to the new
        // one; itemHeight 0 makes it be measured again.
        for (int i = 0; i < rowViews.length; i++) {
            rowViews[i] = null;
        }
        itemHeight = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps either way, e.g. with 10 items -1 becomes 9 and 23 becomes 3.
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        if (animated && itemHeight > 0) {
            startScrolling();
            // The distance also cancels any leftover offset: item 2 to item 5 with 100px rows and
            // offset 0 scrolls -300, passing three rows.
            scrollBy((currentItem - index) * itemHeight - scrollingOffset);
        } else {
            scrollingOffset = 0;
            changeCurrentItem(index);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * Moves the items by delta px; every whole item passed changes the current item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero: with 100px rows, item 5 and offset 250, two rows are
        // passed, item 3 is chosen and 50 is left; -250 gives item 7 and -50.
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem - passed;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // On a non-cyclic wheel the step stops at the end row and the rest stays in the offset
            // for the limit below, e.g. item 1 with 350 gives item 0, 250 left, clamped to 50.
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        scrollingOffset -= passed * itemHeight;
        if (!cyclic) {
            // At either end the items may be pulled only half a row past the edge.
            boolean atStart = pos == 0 && scrollingOffset > itemHeight / 2;
            boolean atEnd = pos == count - 1 && scrollingOffset < -itemHeight / 2;
            if (atStart || atEnd) {
                scrollingOffset = atStart ? itemHeight / 2 : -itemHeight / 2;
                // Stopping the scroller ends a fling or settle at the edge; computeScroll then
                // moves on to justify or finish.
                scroller.forceFinished(true);
            }
        }
        // Listeners hear once per call, so old and new values can differ by several items.
        if (pos != currentItem) {
            changeCurrentItem(pos);
        }
        invalidate();
    }

    private void scrollBy(int distance) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
        scrollMode = MODE_JUSTIFY;
        invalidate();
    }

    /**
     * Settles on the nearest item.
     */
    private void justify() {
        int offset = scrollingOffset;
        int distance = -offset;
        // With 100px rows an offset of 60 moves 40 further, onto the earlier item; 30 or exactly
        // 50 moves back to the current one. At the first or last item of a non-cyclic wheel it
        // always moves back.
        if (offset > itemHeight / 2 && (cyclic || currentItem > 0)) {
            distance = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && (cyclic || currentItem < getItemsCount() - 1)) {
            distance = -itemHeight - offset;
        }
        if (distance != 0) {
            scrollBy(distance);
        } else {
            scrollMode = MODE_NONE;
            finishScrolling();
        }
    }

    @Override
    public void computeScroll() {
        // Runs from each draw while the scroller animates; invalidate asks for the next frame and
        // with it the next step.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            invalidate();
        } else if (scrollMode == MODE_FLING) {
            scrollMode = MODE_NONE;
            justify();
        } else if (scrollMode == MODE_JUSTIFY) {
            scrollMode = MODE_NONE;
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running animation, and mode NONE lets the release settle the
            // wheel.
            scroller.forceFinished(true);
            scrollMode = MODE_NONE;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // onFling runs inside the detector for this same up event and sets FLING, so only a
        // release without a fling settles here; after a fling computeScroll does it.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scrollMode == MODE_NONE) {
            justify();
        }
        return handled || action == MotionEvent.ACTION_UP;
    }

    /**
     * The row height comes from the adapter's first item view, at least 40dp.
     */
    private int measureItemHeight() {
        int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return minHeight;
        }
        View view = rowView(0, 0);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return Math.max(view.getMeasuredHeight(), minHeight);
    }

    /**
     * The adapter's view for index, kept in the slot for reuse. Views made without a parent get
     * layout params, which a TextView needs when its text changes after a layout.
     */
    @Nullable
    private View rowView(int slot, int index) {
        // Callers reach this only with a positive item count, which means viewAdapter is set. The
        // slot's previous view is offered for reuse, with no parent.
        View view = viewAdapter.getItem(index, rowViews[slot], null);
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        rowViews[slot] = view;
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        itemHeight = measureItemHeight();
        // E.g. five 80px rows and 20px of padding give 420px; resolveSize keeps to an exact or
        // at-most height from the parent.
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (itemHeight == 0) {
            itemHeight = measureItemHeight();
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int center = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int half = rowViews.length / 2;
        for (int slot = 0; slot < rowViews.length && count > 0; slot++) {
            // Slots cover currentItem-3 to currentItem+3, e.g. item 5 shows 2 to 8; on a cyclic
            // wheel of 6 items at item 0, slot 0 wraps to 3.
            int index = currentItem - half + slot;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            View view = rowView(slot, index);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            // The views are never attached, so they are measured and laid out at the origin by
            // hand and placed by translating the canvas.
            view.layout(0, 0, width, itemHeight);
            // Slot 3 centres on center plus the offset: with center 250, 100px rows and offset 20,
            // slot 4 starts at 250 - 50 + 100 + 20 = 320.
            int top = center - itemHeight / 2 + (slot - half) * itemHeight + scrollingOffset;
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        float lineTop = center - itemHeight / 2f;
        float lineBottom = center + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), lineTop, getWidth() - getPaddingRight(), lineTop, linePaint);
        canvas.drawLine(getPaddingLeft(), lineBottom, getWidth() - getPaddingRight(), lineBottom, linePaint);
    }

    /**
     * 当前项变化的回调
     */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }
}
