/*
 * Tracks registered views by id and reports the ones that have just become visible. Each check
 * tests every registered view against the area, or against the window when area is null, and
 * passes the ids that turned visible to ExposureCallback.showViews. shownIds carries state between
 * checks. An id leaves it when its view goes out of view or is registered again, so that view can
 * be reported a second time. tryToShowSignViews clears the set first, so every view visible at
 * that moment is reported again.
 */
package com.obdatix.common.dataengine.datautil;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;

import app.util.ScreenUtil2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 记录登记的view，滑动时找出新进入可见区域的view交给回调上报；离开可见区域的view再次进入时会再上报
 */
public class TraceScrollHolder {

    private final ExposureCallback callback;
    private final SparseArray<View> registeredViews = new SparseArray<>();
    /**
     * Ids reported as shown and still visible since.
     */
    private final Set<Integer> shownIds = new HashSet<>();
    /**
     * The visible area in screen coordinates; null means the window.
     */
    @Nullable
    private Rect area;

    public TraceScrollHolder(@NotNull ExposureCallback callback) {
        this.callback = callback;
    }

    public void setArea(@Nullable Rect area) {
        this.area = area;
    }

    public void registerView(@IdRes int id, @NotNull View view) {
        registeredViews.put(id, view);
        // Registering an id again forgets that it was shown, so the new view is reported at its
        // next visible check.
        shownIds.remove(id);
    }

    public void removeAllRegisterView() {
        registeredViews.clear();
        shownIds.clear();
    }

    public void removeRegisterView(int id) {
        registeredViews.remove(id);
        shownIds.remove(id);
    }

    /**
     * 滑动后检查：上报新可见的view，并通知外部滑动了
     */
    public void onScrollChanged() {
        reportNewlyShown();
        callback.onScrollToTrace();
    }

    /**
     * 页面恢复时，当前可见的登记view都重新上报
     */
    public void tryToShowSignViews() {
        shownIds.clear();
        reportNewlyShown();
    }

    private void reportNewlyShown() {
        List<Integer> newlyShown = new ArrayList<>();
        for (int i = 0; i < registeredViews.size(); i++) {
            int id = registeredViews.keyAt(i);
            boolean visible = ScreenUtil2.INSTANCE.checkViewIsVisiable(registeredViews.valueAt(i), area);
            // add returns false for an id already shown, so a view that stays on screen is
            // reported only once.
            if (visible && shownIds.add(id)) {
                newlyShown.add(id);
            } else if (!visible) {
                shownIds.remove(id);
            }
        }
        // showViews is not called when no new view appeared.
        if (!newlyShown.isEmpty()) {
            callback.showViews(newlyShown);
        }
    }

    public interface ExposureCallback {
        /**
         * 新进入可见区域的view的id
         */
        void showViews(@NotNull List<Integer> ids);

        void onScrollToTrace();
    }
}
