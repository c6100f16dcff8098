/*
 * A HorizontalScrollView that hands each scroll change to one optional listener, passing only the
 * new and previous x offsets. setOnScrollListener sets that listener, and passing null stops the
 * callbacks.
 */
package com.obdatix.common.component.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import androidx.annotation.Nullable;

/**
 * 横向滚动时回调滚动位置的HorizontalScrollView
 */
public class QtsHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        void onScrollChanged(int scrollX, int oldScrollX);
    }

    @Nullable
    private OnScrollListener onScrollListener;

    public QtsHorizontalScrollView(Context context) {
        super(context);
    }

    public QtsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(@Nullable OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calls super first, so the view's own scroll handling is done before the listener sees
        // the change.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only l and oldl are passed on; t and oldt are dropped, and the listener sees
            // horizontal movement alone.
            onScrollListener.onScrollChanged(l, oldl);
        }
    }
}
