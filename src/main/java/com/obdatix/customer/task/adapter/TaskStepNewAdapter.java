/*
 * Lists task steps as a vertical timeline: each row shows the step title, connector lines above
 * and below, and a strip of thumbnails built at bind time. A long press on a title and a tap on a
 * thumbnail both go to the StepActionListener, which must be set because it is called without a
 * null check. All thumbnails share one LayoutParams: 64dp square with a 19dp right margin.
 */
package com.obdatix.customer.task.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskStepBean;

import java.util.List;

import app.lib.image.ImageLoaderHolder;
import app.util.ScreenUtil2;
import task.sign.adapter.StepActionListener;

/**
 * 已报名任务详情的步骤列表：每步一个标题和一排缩略图
 */
public class TaskStepNewAdapter extends RecyclerView.Adapter<TaskStepNewAdapter.StepViewHolder> {
    public Context context;
    public List<TaskStepBean> steps;
    public StepActionListener listener;
    /**
     * One instance is passed to every addView, so all thumbnails in all rows share its size and
     * margin.
     */
    public LinearLayout.LayoutParams imageParams;

    public TaskStepNewAdapter(Context context, List<TaskStepBean> steps, StepActionListener listener) {
        this.context = context;
        this.steps = steps;
        this.listener = listener;
        int imageWidth = ScreenUtil2.dp2px(context, 64);
        imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        imageParams.setMargins(0, 0, ScreenUtil2.dp2px(context, 19), 0);
    }

    @NonNull
    @Override
    public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task_step, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
        final TaskStepBean bean = steps.get(position);
        // The first step hides the line above and the last step hides the line below; a single
        // step hides both.
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        holder.titleView.setText(bean.title);
        holder.titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onLongClickCopyStepTitle(v, bean.title);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        // Rows are recycled, so the previous step's thumbnails must be removed first; without
        // this, images would pile up across binds.
        holder.imageContainer.removeAllViews();
        if (bean.imgList != null && bean.imgList.size() > 0) {
            for (int i = 0; i < bean.imgList.size(); i++) {
                // Each thumbnail uses the image's imageMin URL.
                holder.imageContainer.addView(createImageView(bean.imgList.get(i).imageMin, position), imageParams);
            }
            holder.imageContainer.setVisibility(View.VISIBLE);
        } else {
            // A step with a null or empty image list collapses the strip.
            holder.imageContainer.setVisibility(View.GONE);
        }
    }

    private View createImageView(final String image, final int position) {
        ImageView imageView = new ImageView(context);
        // A null or empty URL shows the pictures_no drawable, which also serves as the loader's
        // placeholder below.
        if (TextUtils.isEmpty(image)) {
            imageView.setImageResource(R.drawable.pictures_no);
        } else {
            ImageLoaderHolder.getLoader().displayImage(imageView, image, R.drawable.pictures_no);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the step's position and the URL, not the image's index within
                // the step.
                listener.showTaskImageCallback(position, image);
            }
        });
        return imageView;
    }

    @Override
    public int getItemCount() {
        return steps == null ? 0 : steps.size();
    }

    public static class StepViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View topLine;
        public View bottomLine;
        public LinearLayout imageContainer;

        public StepViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.task_step_title);
            topLine = itemView.findViewById(R.id.top_line);
            bottomLine = itemView.findViewById(R.id.bottom_line);
            imageContainer = itemView.findViewById(R.id.task_step_image_ll);
        }
    }
}
