/*
 * Draws a copy of the current section's header over the top of the list and keeps it updated from
 * the scroll callback. The class installs its own scroll listener and routes any listener set by
 * callers through it, so updatePinnedView runs on every scroll. That method finds the nearest
 * header at or above the first visible row, builds and measures a view for it through the adapter,
 * and works out how far the next header pushes it up. dispatchDraw paints that view after the
 * rows, and dispatchTouchEvent turns taps on it into item clicks.
 */
package com.obdatix.common.component.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

/**
 * 分组标题吸顶的ListView：滑动时当前分组的标题停在顶部，下一个标题到达时把它推上去；点击吸顶标题等同点击该分组
 */
public class PinnedSectionListView extends ListView {

    /**
     * 支持吸顶的adapter：指明哪种viewType是分组标题
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /**
         * Receives a view type from getItemViewType. Rows of a type for which this returns true
         * are section headers.
         */
        boolean isItemViewTypePinned(int viewType);
    }

    @Nullable
    private OnScrollListener delegateOnScrollListener;
    /**
     * The section header drawn at the top, its adapter position, and how far the next header pushes
     * it up (0 or negative).
     */
    @Nullable
    private View pinnedView;
    private int pinnedPosition = -1;
    private int translateY;
    private boolean touchOnPinned;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // The call goes to super so that this class's override does not store the internal
        // listener as the delegate.
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(onScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // A caller's scroll listener is kept as a delegate and called from the internal listener,
        // so pinning keeps working after a caller sets its own.
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter brings new views, so the old pinned copy is dropped before the list is
        // laid out again.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    @Nullable
    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // With header or footer views added, getAdapter returns the wrapper, so it is unwrapped to
        // reach the caller's adapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
        // List positions count header views first. With 2 header views, list position 5 is adapter
        // item 3, and the header views themselves are never pinned.
        int dataPosition = position - getHeaderViewsCount();
        return dataPosition >= 0 && dataPosition < adapter.getCount()
                && adapter.isItemViewTypePinned(adapter.getItemViewType(dataPosition));
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        if (adapter == null || visibleItemCount == 0) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int section = -1;
        // Walks back from the first visible row towards the first data row to find the section the
        // top row belongs to; section stays -1 when no header lies at or above it.
        for (int position = firstVisibleItem; position >= getHeaderViewsCount(); position--) {
            if (isPinned(adapter, position)) {
                section = position;
                break;
            }
        }
        // A section header that is itself at the very top needs no pinned copy.
        View firstChild = getChildAt(0);
        if (section < 0 || (section == firstVisibleItem && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            pinnedView = null;
            pinnedPosition = -1;
            invalidate();
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // Passing the old pinned view as convertView lets the adapter rebind it instead of
            // creating a new one.
            View view = adapter.getView(section - getHeaderViewsCount(), pinnedView, this);
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            // An unspecified height lets the header take its natural height. It is laid out at 0,0
            // because dispatchDraw translates it into place.
            view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedPosition = section;
        }
        // translateY is how far the next header overlaps the pinned one. With a 40 px pinned view
        // and the next header's top 25 px below the top padding, translateY = min(0, 25 - 40) =
        // -15, which moves the copy up 15 px.
        translateY = 0;
        for (int i = 1; i < visibleItemCount; i++) {
            if (isPinned(adapter, firstVisibleItem + i)) {
                View next = getChildAt(i);
                if (next != null) {
                    translateY = Math.min(0, next.getTop() - getPaddingTop() - pinnedView.getHeight());
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int save = canvas.save();
            // Clipping to the header's band keeps a copy pushed up by translateY from drawing over
            // the padding above it.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + pinnedView.getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + translateY);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /**
     * A tap on the pinned header clicks its section instead of the row underneath.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pinnedView != null) {
            // The hit band shrinks as the header is pushed up: with translateY -15 and a height of
            // 40, only the top 25 px count.
            boolean inPinned = ev.getY() >= getPaddingTop() && ev.getY() <= getPaddingTop() + translateY + pinnedView.getHeight();
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN && inPinned) {
                touchOnPinned = true;
                // Taking the down event keeps the whole gesture away from the row underneath.
                return true;
            }
            if (touchOnPinned) {
                if (action == MotionEvent.ACTION_UP) {
                    touchOnPinned = false;
                    if (inPinned && getAdapter() != null) {
                        // pinnedPosition counts header views, as performItemClick and the list's
                        // own adapter from getAdapter expect.
                        performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
                    }
                } else if (action == MotionEvent.ACTION_CANCEL) {
                    touchOnPinned = false;
                }
                // Moves and the other events of a gesture that started on the header are taken
                // here too.
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
