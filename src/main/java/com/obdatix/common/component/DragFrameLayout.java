package com.obdatix.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of a FrameLayout that the user drags up and down. Collapsed, its bottom
 * margin is the negative firstBottomMargin, so only its top peeks out; expanded, the margin is 0.
 * While the list inside is scrolled away from its top, drags go to the list, unless the list asks
 * the sheet to take them (setIncepter).
 */
public class DragFrameLayout extends FrameLayout {

    public static final int STATE_COLLAPSED = 0;
    public static final int STATE_EXPANDED = 1;

    private final int touchSlop;
    private final List<BottomSheetCallback> callbacks = new ArrayList<>();
    private RecyclerView bottomRv;
    private int firstBottomMargin;
    private boolean incepter;
    private float downY;
    private float lastY;
    private boolean dragging;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFirstBottomMargin(int firstBottomMargin) {
        this.firstBottomMargin = firstBottomMargin;
    }

    public void setBottomRv(RecyclerView bottomRv) {
        this.bottomRv = bottomRv;
    }

    public void setIncepter(boolean incepter) {
        this.incepter = incepter;
    }

    public void addBottomSheetCallback(BottomSheetCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Up is ours until the sheet is all out; down is ours while the list is at its
                // top, or when the list asked for it.
                float dy = ev.getY() - downY;
                boolean listAtTop = bottomRv == null || !bottomRv.canScrollVertically(-1);
                if (Math.abs(dy) > touchSlop && (dy < 0 ? bottomMargin() < 0 : incepter || listAtTop)) {
                    dragging = true;
                    lastY = ev.getRawY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                setBottomMargin(bottomMargin() - (int) (ev.getRawY() - lastY));
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The sheet settles on the nearer end.
                boolean expand = bottomMargin() > firstBottomMargin / 2;
                setBottomMargin(expand ? 0 : firstBottomMargin);
                for (BottomSheetCallback callback : callbacks) {
                    callback.onStateChanged(expand ? STATE_EXPANDED : STATE_COLLAPSED);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private int bottomMargin() {
        return ((MarginLayoutParams) getLayoutParams()).bottomMargin;
    }

    private void setBottomMargin(int margin) {
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        params.bottomMargin = Math.max(firstBottomMargin, Math.min(0, margin));
        setLayoutParams(params);
    }

    public interface BottomSheetCallback {
        void onStateChanged(int state);
    }
}
