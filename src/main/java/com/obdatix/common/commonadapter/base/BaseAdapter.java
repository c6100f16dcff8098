package com.obdatix.common.commonadapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的adapter基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<ItemViewHolder<Object>> {

    @NotNull
    private final Context context;

    /**
     * The list given to setDatas is kept as it is, not copied, so callers may change it in place
     * and then notify.
     */
    @NotNull
    private List<T> datas = new ArrayList<>();

    public BaseAdapter(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public Context getContext() {
        return context;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * 设置新数据，null当作空列表
     */
    public void setDatas(List<T> datas) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return datas.size();
    }

    /**
     * Returns the item at this data position, or null when it is out of range.
     */
    @Nullable
    public T getItem(int dataPos) {
        if (dataPos < 0 || dataPos >= datas.size()) {
            return null;
        }
        return datas.get(dataPos);
    }

    @NotNull
    public View inflateView(@LayoutRes int layoutId, @Nullable ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }
}
