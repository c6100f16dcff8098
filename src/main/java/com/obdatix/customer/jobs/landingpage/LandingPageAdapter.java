/*
 * Displays a list of WorkEntity jobs in a RecyclerView, with every row inflated from one job-card
 * layout and filled by JobCardRenderer. The adapter keeps its own copy of the list: setData
 * replaces its contents, and addDataAndNotify appends items and sends a range-insert notification.
 * Binding stores each row's position and entity in its JobViewHolder, which reports them to the
 * show listener when the row attaches to the window, while taps go to the click listener. The
 * first three rows get a logo and a rank label, and row zero also gets an extra top margin.
 */
package com.obdatix.customer.jobs.landingpage;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.WorkEntity;
import com.obdatix.common.holderview.CommonJobItemView;
import com.obdatix.customer.jobs.R;

import app.util.JobCardRenderer;
import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

public class LandingPageAdapter extends RecyclerView.Adapter {
    public static final int VIEW_TYPE_JOB = 2;
    public List<WorkEntity> dataList = new ArrayList<>();
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnItemShowListener itemShowListener;
    public interface OnItemClickListener {
        void onItemClick(int position, WorkEntity workEntity);
    }
    public interface OnItemShowListener {
        void onItemShow(int position, WorkEntity workEntity);
    }
    public LandingPageAdapter(Context context, List<WorkEntity> dataList) {
        this.context = context;
        setData(dataList);
    }

    public void addDataAndNotify(@NonNull List<WorkEntity> addList) {
        dataList.addAll(addList);
        // The start index is the size after appending minus the added count; for 10 items plus 5,
        // rows 10 through 14 are reported as inserted.
        notifyItemRangeInserted(dataList.size() - addList.size(), addList.size());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
            // Every position returns the same type, so onCreateViewHolder does not look at
            // viewType.
            return VIEW_TYPE_JOB;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final WorkEntity item = dataList.get(position);
            JobViewHolder viewHolder = (JobViewHolder) holder;
            viewHolder.bindData(position, item);
            // The lambda captures the position and item of this bind, and it is replaced each time
            // the recycled view is bound again.
            viewHolder.jobItemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, item);
                }
            });

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.common_round_8_push_job_item_layout, parent, false));

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (null == holder) {
            return;
        }
        // Reports the position and entity saved by the last bindData, so a row counts as shown
        // every time it is attached, including after scrolling back to it.
        if (holder instanceof JobViewHolder) {
            ((JobViewHolder) holder).onItemShow();
        }
    }

    public void setData(List<WorkEntity> newData) {
        // Copies the elements into the adapter's own list instead of keeping the caller's list,
        // and sends no change notification.
        dataList.clear();
        dataList.addAll(newData);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnItemShowListener(OnItemShowListener onItemClickListener) {
        this.itemShowListener = onItemClickListener;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {
        public CommonJobItemView jobItemView;
        public TextView indexView;
        public WorkEntity entity;
        /**
         * Stays 0 until bindData runs for this holder.
         */
        public int position = 0;
        public JobViewHolder(View itemView) {
            super(itemView);
            jobItemView = itemView.findViewById(R.id.job_item);
            indexView=itemView.findViewById(R.id.tvIndex);
        }

        public void bindData(int index, WorkEntity item) {

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) jobItemView.getLayoutParams();
            // Both branches are needed because holders are recycled; without the else branch, a
            // view that once showed row 0 would keep its 16dp margin at other positions.
            if (index == 0) {
                params.topMargin = ScreenUtil2.dp2px(jobItemView.getContext(),16);
            } else {
                params.topMargin = 0;
            }

            this.position = index;
            this.entity = item;

            JobCardRenderer.INSTANCE.renderLandingPage(jobItemView, item);
            if (jobItemView != null) {
                // Only the first three items show a logo; a placeholder is used when no image is set
                if(index<3) {
                    if (TextUtils.isEmpty(item.classImage)) {
                        jobItemView.setLogoUrl("show_the_holder");
                    } else {
                        jobItemView.setLogoUrl(item.classImage);
                    }
                }else{
                    jobItemView.setLogoUrl(null);
                }
            }
            // Rows 0 to 2 show a rank label, and any other row hides the label view so a recycled
            // holder does not keep an old label.
            if(index<3){
                indexView.setVisibility(View.VISIBLE);
                if(index==0){
                    indexView.setText("距离最近");
                }else if(index==1){
                    indexView.setText("距离TOP2");
                }else if(index==2){
                    indexView.setText("距离TOP3");
                }
            }else{
                indexView.setVisibility(View.GONE);
            }

        }

        public void onItemShow() {
            if (itemShowListener != null) {
                itemShowListener.onItemShow(position, entity);
            }
        }


    }

}
