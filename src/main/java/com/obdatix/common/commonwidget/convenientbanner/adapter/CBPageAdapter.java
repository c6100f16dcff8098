/*
 * Feeds the banner's list: every position maps back to a data index by modulo, so with looping on
 * the list shows the data three times in a row. Each holder comes from the HolderCreator's layout
 * id and createHolder, and each bind sets the page content and a click listener that reports the
 * data index rather than the adapter position.
 */
package com.obdatix.common.commonwidget.convenientbanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonwidget.convenientbanner.holder.Holder;

import app.banner.holder.HolderCreator;
import app.banner.indicator.OnItemClickListener;
import app.tracking.ClickTracker;

import java.util.List;

/**
 * 轮播的页面adapter：可循环时把数据重复三份，LoopPagerHelper把位置保持在中间一份
 */
public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder<T>> {

    private final HolderCreator creator;
    private final List<T> datas;
    private final boolean canLoop;
    @Nullable
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(HolderCreator creator, List<T> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.canLoop = canLoop;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
        return (Holder<T>) creator.createHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
        // Example: 3 pages with looping give 9 positions, and position 7 maps to 7 % 3 = 1, the
        // second page.
        final int realPosition = position % getRealItemCount();
        holder.updateUI(datas.get(realPosition));
        // A new listener per bind captures this bind's data index; a recycled view has it replaced
        // on each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(realPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No data gives zero positions, which also keeps onBindViewHolder from taking a modulo by
        // zero.
        if (getRealItemCount() == 0) {
            return 0;
        }
        return canLoop ? 3 * getRealItemCount() : getRealItemCount();
    }

    public int getRealItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
