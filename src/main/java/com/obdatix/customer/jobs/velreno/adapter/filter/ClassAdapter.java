/*
 * Lists filter classes as single-select text rows and reports which position was tapped.
 * selectedPosition starts at 0, so the first class is highlighted before any click. A tap calls
 * the listener, stores the position and refreshes all rows so both the old and the new selection
 * restyle. STYLE_TEXT highlights with both text and background color; any other style value
 * changes only the text color.
 */
package com.obdatix.customer.jobs.velreno.adapter.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringUtil2;
import app.tracking.ClickTracker;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.velreno.entity.IFilterClass;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ClassViewHolder> {

    public List<IFilterClass> classes;
    public LayoutInflater inflater;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public OnItemClickListener listener;
    public int style;
    public static final int STYLE_TEXT = 1;
    public static final int STYLE_BOXED = 2;


    /**
     * Holds an index into classes, not an id, and is not checked against the list size; if no row
     * has this index, no row is highlighted.
     */
    public int selectedPosition = 0;

    public ClassAdapter(List<IFilterClass> classes, int style) {
        this.classes = classes;
        this.style = style;
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (inflater == null)
            inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.job_recycler_filter_classification, viewGroup, false);
        return new ClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder viewHolder, final int position) {
        final IFilterClass classEntity = classes.get(position);
        // Both branches set colors on every bind, so a recycled holder loses any stale highlight.
        if (style == STYLE_TEXT) {
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.green_v44));
                viewHolder.textView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.white));
            } else {
                viewHolder.textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.c_3c3c3c));
                viewHolder.textView.setBackgroundColor(viewHolder.itemView.getContext().getResources().getColor(R.color.c_f3f4f5));
            }
        } else {
            // No background is set in this branch, so the row keeps whatever background its layout
            // gives it.
            if (selectedPosition == position) {
                viewHolder.textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.green_v44));
            } else {
                viewHolder.textView.setTextColor(viewHolder.itemView.getContext().getResources().getColor(R.color.c_3c3c3c));
            }
        }
        viewHolder.textView.setText(StringUtil2.getNoNullString(classEntity.getClassName()));
        viewHolder.textView.setOnClickListener(v -> {
            ClickTracker.onClick(v);
            // The listener runs before selectedPosition is updated, so calling getSelectedPosition
            // inside onItemClick still returns the previous choice.
            if (listener != null)
                listener.onItemClick(position);
            selectedPosition = position;
            // A full refresh is needed because both the previously and the newly selected rows
            // must be rebound.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    public class ClassViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_job_filter_class_desc);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
