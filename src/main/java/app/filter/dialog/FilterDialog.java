package app.filter.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import app.popup.base.BottomPopup;
import app.util.ScreenUtil2;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Bottom popup that keeps several filter views under int tags and shows one at a time. It passes
 * 0.8 to setContainerToScreenRate and rounds the top corners by 16 dp.
 */
public final class FilterDialog extends BottomPopup {

    public SparseArray<View> filterViews = new SparseArray<>();

    public FilterDialog(@NotNull Context context, @Nullable Window window2) {
        super(context, window2);
        Intrinsics.checkParameterIsNotNull(context, "context");
        setContainerToScreenRate(.8f);
        setTopLeftAndRightRadius(ScreenUtil2.dp2px(context, 16));
    }


    public final void addFilterView(int tag, @NotNull View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // SparseArray.put replaces any view already stored under the same tag.
        filterViews.put(tag, view);
    }

    @Nullable
    public final View getFilterView(int tag) {
        return this.filterViews.get(tag);
    }

    public final void showFilterView(@NotNull View rootView, int tag) {
        Intrinsics.checkParameterIsNotNull(rootView, "rootView");
        View fv = this.filterViews.get(tag);
        // An unknown tag leaves the earlier content in place and still shows the popup.
        // BottomPopup.setContentView wraps the chosen view in its container.
        if (fv != null) setContentView(fv);
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }


}
