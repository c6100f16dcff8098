/*
 * Drives a load-more footer. Subclasses supply a layout and two view ids, and convert shows the
 * loading view, the end view or neither, according to loadMoreStatus. The status starts at
 * STATUS_DEFAULT and changes only through setLoadMoreStatus or the public field. The status must
 * therefore be set before the footer holder is bound again, or the old state is shown.
 */
package e.g0.b.f.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class LoadMoreStatusDelegate {

    /**
     * Exposes the three status values through getters.
     */
    public static final StatusConstants companion = new StatusConstants(null);
    public static final int STATUS_DEFAULT = 0;
    /**
     * Not final, so convert reads the current value each time it compares.
     */
    public static int STATUS_LOADING = 1;
    public static int STATUS_END = 2;

    @LayoutRes
    public abstract int getLayoutId();

    @IdRes
    public abstract int getLoadingViewId();

    @IdRes
    public abstract int getEndViewId();

    public final void convert(@NotNull ItemViewHolder<Object> holder) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Status 1 shows only the loading view, 2 only the end view, and 0 hides both. Any other
        // value leaves both views as they already were.
        if (loadMoreStatus == STATUS_LOADING) {
            setLoadingViewVisible(holder, true);
            setEndViewVisible(holder, false);
        } else if (loadMoreStatus == STATUS_END) {
            setLoadingViewVisible(holder, false);
            setEndViewVisible(holder, true);
        } else if (loadMoreStatus == STATUS_DEFAULT) {
            setLoadingViewVisible(holder, false);
            setEndViewVisible(holder, false);
        }

    }

    private final void setLoadingViewVisible(ItemViewHolder<Object> holder, boolean visible) {
        holder.setVisible(getLoadingViewId(), visible);
    }

    private final void setEndViewVisible(ItemViewHolder<Object> holder, boolean visible) {
        int endViewId = getEndViewId();
        // An end view id of 0 means the layout has no end view, so nothing is changed.
        if (endViewId == 0) return;

        holder.setVisible(endViewId, visible);
    }

    public final int getLoadMoreStatus() {
        return this.loadMoreStatus;
    }

    public final void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    /**
     * Written directly or through setLoadMoreStatus, and read by convert on every bind.
     */
    public int loadMoreStatus;

    public LoadMoreStatusDelegate() {
        this.loadMoreStatus = STATUS_DEFAULT;
    }


    public static final class StatusConstants {

        public final int getSTATUS_DEFAULT() {
            return LoadMoreStatusDelegate.STATUS_DEFAULT;
        }

        public final int getSTATUS_LOADING() {
            return LoadMoreStatusDelegate.STATUS_LOADING;
        }

        public final int getSTATUS_END() {
            return LoadMoreStatusDelegate.STATUS_END;
        }

        public StatusConstants() {
        }

        public StatusConstants(DefaultConstructorMarker marker) {
            this();
        }
    }
}
