/*
 * Abstract base that holds a list of items and has subclasses build one View per position. The
 * hooks for clicks, a TraceData per item and layout params do nothing or return null unless a
 * subclass overrides them.
 */
package app.adapter.base;

import android.view.View;
import android.widget.LinearLayout;

import com.obdatix.common.dataengine.bean.TraceData;

import app.util.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseDataAdapter<T> {
    @NotNull
    public List<? extends T> datas;

    /**
     * Returns 0 whenever ListUtils.isNotEmpty rejects the list, otherwise the list's size.
     */
    public int getCount() {
        return ListUtils.isNotEmpty(datas) ? datas.size() : 0;
    }

    public BaseDataAdapter(@NotNull List<? extends T> datas) {
        Intrinsics.checkParameterIsNotNull(datas, "datas");
        this.datas = datas;
    }

    @NotNull
    public abstract View getView(int position, T data);

    public void onItemClick(int position, T data) {
    }

    @Nullable
    public TraceData getTraceData(int position, T data) {
        return null;
    }

    /**
     * The cast does not copy, so the caller gets the adapter's own list and any writes through it
     * change the adapter's data.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public final List<T> getDatas() {
        return (List<T>) this.datas;
    }

    public final void setDatas(@NotNull List<? extends T> data) {
        Intrinsics.checkParameterIsNotNull(data, "<set-?>");
        this.datas = data;
    }

    @Nullable
    public LinearLayout.LayoutParams getParams() {
        return null;
    }
}
