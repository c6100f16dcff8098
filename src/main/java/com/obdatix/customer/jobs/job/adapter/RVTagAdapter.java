/*
 * Shows a list of ChineseMode tags where at most one can be selected. Tapping an unselected tag
 * stores it in selectedMode and redraws every row. The old choice returns to the gray style and
 * the new one gets the green stroke with white text. getSelectMode returns the choice, which is
 * null until the first tap.
 */
package com.obdatix.customer.jobs.job.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.ChineseMode;
import com.obdatix.customer.jobs.R;

import app.util.StringUtil2;

import java.util.List;

public class RVTagAdapter extends RecyclerView.Adapter<RVTagAdapter.TagViewHolder> {
    public LayoutInflater inflater;
    public List<ChineseMode> modes;
    /**
     * Rows are matched against this by reference, so an equal but different ChineseMode instance
     * never shows as selected.
     */
    public ChineseMode selectedMode;

    public RVTagAdapter(List<ChineseMode> modes) {
        this.modes = modes;
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Nullable
    public ChineseMode getSelectMode() {
        return selectedMode;
    }

    @Override
    public void onBindViewHolder(TagViewHolder tagViewHolder, int position) {
        final ChineseMode mode = modes.get(position);

        if (mode != selectedMode) {
            tagViewHolder.tagView.setBackgroundResource(R.drawable.shape_gray_2r);
            tagViewHolder.tagView.setTextColor(tagViewHolder.tagView.getContext().getResources().getColor(R.color.c_6c6c6c));
        } else {
            tagViewHolder.tagView.setBackgroundResource(R.drawable.shape_green_rect_stroke_2r);
            tagViewHolder.tagView.setTextColor(tagViewHolder.tagView.getContext().getResources().getColor(R.color.white));
        }

        tagViewHolder.tagView.setText(StringUtil2.getNoNullString(mode.getChinese()));
        tagViewHolder.tagView.setOnClickListener(v -> {
            // Tapping the tag that is already selected does nothing, so taps can move the
            // selection but never clear it.
            if (selectedMode != mode) {
                selectedMode = mode;
                // A full redraw is needed because the previously selected row must also be rebound
                // to lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The inflater is taken from the first parent's context and reused for all later holders.
        if (inflater == null) {
            inflater = LayoutInflater.from(viewGroup.getContext());
        }
        View view = inflater.inflate(R.layout.jobs_item_tag_complain, viewGroup, false);
        return new RVTagAdapter.TagViewHolder(view);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TextView tagView;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tvTagComplain);
        }

        public void bindToView(final ChineseMode chineseMode) {
            tagView.setText(chineseMode.getChinese());
        }
    }
}
