/*
 * Shows mixed rows by registering, per template number, a holder class and the data class that
 * holder accepts. getItemViewTypeByData uses the template as the view type only when both are
 * registered and the wrapped data matches the data class. getItemViewHolderByType maps that type
 * back to its holder class. onBindViewHolder hands the unwrapped data to registered holders and
 * leaves every other view type to the parent.
 */
package com.obdatix.common.commonadapter;

import android.content.Context;
import android.util.SparseArray;

import com.obdatix.common.commonadapter.base.ItemViewHolder;

import e.g0.b.f.footer.TemplateData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 多种holder的列表：每条TemplateData的template就是viewType，按注册的holder和数据类型绑定其中的data
 */
public class CommonMuliteAdapter extends MuliteAdapter<TemplateData> {

    /**
     * Both arrays are keyed by template and filled together in registerItemHolder, so a template
     * is in both or in neither.
     */
    private final SparseArray<Class<? extends ItemViewHolder>> holderClasses = new SparseArray<>();
    private final SparseArray<Class<?>> dataClasses = new SparseArray<>();

    public CommonMuliteAdapter(@NotNull Context context) {
        super(context);
    }

    /**
     * 注册template对应的holder和它接收的数据类型
     */
    public void registerItemHolder(int template, @NotNull Class<? extends ItemViewHolder> holderClass, @NotNull Class<?> dataClass) {
        holderClasses.put(template, holderClass);
        dataClasses.put(template, dataClass);
    }

    /**
     * A template with no registered holder, or data of another type (or null), shows as unknown.
     */
    @Override
    public int getItemViewTypeByData(@Nullable TemplateData data) {
        if (data == null) {
            return getUnknownViewType();
        }
        Class<?> dataClass = dataClasses.get(data.getTemplate());
        // Example: a template 3 registered with String data but carrying an Integer falls back to
        // the unknown type.
        if (dataClass == null || holderClasses.get(data.getTemplate()) == null || !dataClass.isInstance(data.getData())) {
            return getUnknownViewType();
        }
        return data.getTemplate();
    }

    @NotNull
    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends ItemViewHolder<?>> getItemViewHolderByType(int viewType) {
        return (Class<? extends ItemViewHolder<?>>) (Class<?>) holderClasses.get(viewType);
    }

    /**
     * Registered rows are bound with the data inside their TemplateData; the other rows go to
     * MuliteAdapter.
     */
    @Override
    public void onBindViewHolder(@NotNull ItemViewHolder<Object> holder, int position) {
        if (holderClasses.get(holder.getItemViewType()) == null) {
            super.onBindViewHolder(holder, position);
            return;
        }
        autoLoadMore(position);
        TemplateData item = getItemByLayoutPos(position);
        int dataPos = getDataPosByLayoutPos(position);
        // Rows outside the data range give -1 and stay unbound.
        if (item != null && dataPos >= 0) {
            holder.onBindViewHolder(item.getData(), dataPos);
        }
    }
}
