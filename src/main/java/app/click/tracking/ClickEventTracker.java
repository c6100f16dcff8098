/*
 * Finds the view a finished tap landed on and reports it as a click tracking event.
 * clickEventAspect gets the root view and each touch event, ignores everything but ACTION_UP, then
 * searches the tree depth-first for the first visible view that contains the raw touch point and
 * has a click listener. Views tagged as ignored are skipped; otherwise the view's tag data goes to
 * TraceDataUtil. Any exception during the search or the report is swallowed, so tracking never
 * breaks touch handling.
 */
package app.click.tracking;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.tag.ViewTags;

import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.quanovan.qtracker.entity.EventEntity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ClickEventTracker {

    /**
     * The class has no other fields, so every caller shares this one stateless instance.
     */
    public static final ClickEventTracker INSTANCE = new ClickEventTracker();

    /**
     * Children are searched in index order before the parent itself, so a clickable descendant
     * wins over a clickable container. A view that is not VISIBLE, or that does not contain the
     * point, returns null at once, which prunes its whole subtree.
     */
    private final View findTopClickableView(View rootView, MotionEvent event) {

        if (null == rootView || rootView.getVisibility() != View.VISIBLE) {
            return null;
        }

        if (!isPointInView(rootView, event)) {
            return null;
        }

        if (rootView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) rootView;
            for (int index = 0, childCount = vg.getChildCount(); index < childCount; index++) {
                View child = vg.getChildAt(index);
                View clickableView = findTopClickableView(child, event);
                if (clickableView != null) {
                    return clickableView;
                }
            }
        }

        // Reached only when no child matched; the view itself counts only if it has a click
        // listener.
        return isClickableAt(rootView, event) ? rootView : null;
    }

    private final boolean isClickableAt(View view, MotionEvent event) {
        if (!view.hasOnClickListeners()) {
            return false;
        }
        return isPointInView(view, event);
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle using strict bounds, so
     * a touch exactly on an edge is outside; e.g. a 50x40 view at (100, 200) accepts rawX in (100,
     * 150) and rawY in (200, 240).
     */
    private final boolean isPointInView(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return (event.getRawX() > location[0] && event.getRawX() < location[0] + view.getWidth() &&
                event.getRawY() > location[1] && event.getRawY() < location[1] + view.getHeight());
    }

    public final void clickEventAspect(@NotNull View rootView, @Nullable MotionEvent event) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        if (event == null) {
            return;
        }

        try {
            // Only the finger lifting ends a tap; down and move events return without searching.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return;
            }
            long startTime = System.currentTimeMillis();
            View view = findTopClickableView(rootView, event);
            long consumeTime = System.currentTimeMillis() - startTime;
            String.valueOf(consumeTime);

            // 忽略的view不上传埋点数据
            if (ViewTags.INSTANCE.isIgnoreClick(view)) {
                return;
            }

            // view is null when no clickable view contains the point, and it is passed on
            // unchanged.
            EventEntity eventEntity = ViewTags.INSTANCE.getTagData(view);
            TraceDataUtil.INSTANCE.traceClickEvent(eventEntity);
        } catch (Exception e) {
            // do nothing
        }
    }
}
