/*
 * Reports a registered view once when it becomes visible, and again only after it has left
 * visibility and come back. Ids waiting to be reported sit in pendingViewIds. tryToShowSignViews
 * queues every registered id and reports the ones that are visible. scroll, throttled, reports
 * newly visible ids and then re-queues every view that has gone out of sight.
 */
package e.g0.b.tracker;

import app.util.ScreenUtil2;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 曝光打点内部实现的帮助类
 * <p>
 * 1、维护了一批需要监听曝光的视图
 * 2、提供接口判断此列表中拥有指定Id的视图能否展示
 * 3、通过回调把被显示出来的那一批视图id交给使用者
 */
public final class ExposureTracker {
    public ExposureTracker(@NotNull ExposureCallback callback) {
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        this.callback = callback;
        scrollInterval = 60;
        registeredViews = new SparseArray<>();
        pendingViewIds = new HashSet<>();
        visibleViewIds = new ArrayList<>();
    }

    @NotNull
    public final ExposureCallback callback;

    @NotNull
    public final ExposureCallback getCallback() {
        return this.callback;
    }

    /**
     * Time of the last accepted scroll in epoch milliseconds. It starts at 0, so the first scroll
     * always passes.
     */
    public long lastScrollTime;

    public final int scrollInterval;

    /**
     * When null, views are checked against the window. Otherwise a view counts as visible when its
     * global visible rect intersects this area.
     */
    @Nullable
    public Rect area;

    @Nullable
    public final Rect getArea() {
        return this.area;
    }

    public final void setArea(@Nullable Rect value) {
        this.area = value;
    }

    public final SparseArray<View> registeredViews;

    public HashSet<Integer> pendingViewIds;

    /**
     * Cleared at the start of each reporting pass. The same list object is handed to showViews, so
     * its contents change on the next pass.
     */
    public final List<Integer> visibleViewIds;

    /**
     * 移除指定的监听
     */
    public final void removeRegisterView(int viewId) {
        this.registeredViews.remove(viewId);
    }

    public final void removeAllRegisterView() {
        this.registeredViews.clear();
    }

    /**
     * 注册一个等待被监听的view
     *
     * @param viewId [IdInt]拥有该id的view
     */
    public final void registerView(@IdRes int viewId, @NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // The view must already carry viewId as its id, or it is silently ignored. A second view
        // with the same id replaces the first.
        if (view.getId() != viewId) {
            return;
        }
        this.registeredViews.put(viewId, view);
    }

    /**
     * 开始进入之前的预加载判断
     */
    public final void tryToShowSignViews() {
        try {
            if (registeredViews.size() == 0) {
                return;
            }

            int length = registeredViews.size();

            for (int i = 0; i < length; i++) {
                pendingViewIds.add(registeredViews.keyAt(i));
            }

            showVisibleViews();
        } catch (Exception ignored) {

        }
    }

    /**
     * 列表滑动由外部触发
     */
    public final void scroll() {
        try {
            // Calls within 60 ms of the last accepted one are dropped entirely, including
            // onScrollToTrace. If a scroll was accepted at 1000, a call at 1050 is ignored and one
            // at 1061 runs.
            if (System.currentTimeMillis() - lastScrollTime <= scrollInterval) {
                return;
            }

            callback.onScrollToTrace();
            lastScrollTime = System.currentTimeMillis();


            if (registeredViews.size() == 0) {
                return;
            }

            showVisibleViews();
            collectInvisibleViews();
        } catch (Exception ignored) {

        }
    }

    /**
     * 检查待曝光的view，把当前可见的view的id回调给外部
     */
    private final void showVisibleViews() {
        if (pendingViewIds.isEmpty()) {
            return;
        }
        visibleViewIds.clear();

        Iterator iterator = pendingViewIds.iterator();
        Intrinsics.checkExpressionValueIsNotNull(iterator, "viewIds.iterator()");

        while (iterator.hasNext()) {
            Object it = iterator.next();
            Intrinsics.checkExpressionValueIsNotNull(it, "it.next()");
            int viewId = ((Number) it).intValue();
            View view = registeredViews.get(viewId);
            // An id that is still pending after its view was removed is skipped and stays in the
            // set.
            if (view == null) {
                continue;
            }

            boolean viewVisible = ScreenUtil2.INSTANCE.checkViewIsVisiable(view, area);

            if (viewVisible) {
                // Removing the id stops the view from being reported again until
                // collectInvisibleViews re-queues it.
                iterator.remove();
                visibleViewIds.add(viewId);
            }
        }

        if (visibleViewIds.size() > 0) {
            callback.showViews(visibleViewIds);
        }
    }


    /**
     * 检查本列表中注册过的view当前是否已经滑出了可见区域
     *
     * <p>
     * 1、如果view滑出了可见区域，把该view对应的id加入pendingIds中
     * 2、如果view滑入了可见区域，什么也不做
     */
    private final void collectInvisibleViews() {
        int count = registeredViews.size();

        for (int i = 0; i < count; i++) {
            int viewId = registeredViews.keyAt(i);
            View view = registeredViews.get(viewId);
            boolean viewVisible = ScreenUtil2.INSTANCE.checkViewIsVisiable(view, area);

            if (!viewVisible) {
                pendingViewIds.add(viewId);
            }
        }
    }

    public interface ExposureCallback {
        void onScrollToTrace();

        void showViews(@NotNull List<Integer> viewIds);
    }
}
