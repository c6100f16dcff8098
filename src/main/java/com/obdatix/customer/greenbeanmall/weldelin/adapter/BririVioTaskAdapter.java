/*
 * Shows a task list with up to four kinds of row: a title row, daily tasks, a header row before
 * the one-time tasks, and the one-time tasks themselves. getItemCount works out which task lists
 * are present, stores the result in taskMode and returns the row count. getItemViewType and the
 * bind methods then read taskMode, so they rely on getItemCount having already run on the same
 * taskEntity. Rows open their task's jump target through JumpUtil. The presenter passed in as
 * callback supplies the reward-dot request on the title row and a follow-up call after some
 * daily-task clicks.
 */
package com.obdatix.customer.greenbeanmall.weldelin.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanmall.R;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioTaskEntity;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RewardShowEntity;

import app.logging.DebugLog;
import app.util.ListUtils;
import app.util.StringUtil2;
import app.http.error.HttpObserver;
import app.tracking.ClickTracker;
import weldelin.contract.TaskContract;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;

public class BririVioTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    /**
     * The four row types are constant values, so onCreateViewHolder can use them as switch labels.
     * getItemViewType returns the same values, and onCreateViewHolder picks the layout and holder
     * class from them.
     */
    public final int viewTypeTitle = 1;
    public final int viewTypeSecond = 2;
    public final int viewTypeThird = 3;
    public final int viewTypeNormal = 4;

    /**
     * 0  表示 有一次性任务&&日常任务
     * 1  表示 只有日常任务
     * 2  表示 只有一次性任务
     * 3  表示 无数据
     */
    public int taskMode = 0;
    public Activity activity;
    public BririVioTaskEntity taskEntity;
    /**
     * Presenter used by bindTitleItem for requestRewardShow and by daily-task clicks for
     * finishEleReceiveRequest; only the second use checks it for null.
     */
    public TaskContract.TaskPresenter callback;

    public BririVioTaskAdapter(BririVioTaskEntity taskEntity, Activity activity, TaskContract.TaskPresenter callback) {
        this.taskEntity = taskEntity;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Sets taskMode as a side effect, and every other method depends on it. Each non-empty
        // list adds one extra row: the title row for daily tasks, or the header row for one-time
        // tasks. A null taskEntity, or two empty lists, gives mode 3 and no rows.
        if (taskEntity == null || (ListUtils.isEmpty(taskEntity.getDisposableTask()) && ListUtils.isEmpty(taskEntity.getEveryDayTask()))) {
            taskMode = 3;
            return 0;
        } else if (ListUtils.isEmpty(taskEntity.getEveryDayTask())) {
            taskMode = 2;
            return taskEntity.getDisposableTask().size() + 1;
        } else if (ListUtils.isEmpty(taskEntity.getDisposableTask())) {
            taskMode = 1;
            return taskEntity.getEveryDayTask().size() + 1;
        }
        taskMode = 0;
        // Both lists are present, so both extra rows are counted. For example, 3 daily and 2
        // one-time tasks give 3 + 2 + 2 = 7 rows.
        return taskEntity.getEveryDayTask().size() + taskEntity.getDisposableTask().size() + 2;
    }

    //0  表示 有一次性任务&&日常任务
    //1  表示 只有日常任务
    //2  表示 只有一次性任务
    //3  表示 无数据
    @Override
    public int getItemViewType(int position) {
        // With no tasks at all, getItemCount returns 0, so this default type only covers a call
        // made without any rows.
        if (taskEntity == null || (ListUtils.isEmpty(taskEntity.getEveryDayTask()) && ListUtils.isEmpty(taskEntity.getDisposableTask()))) {
            return super.getItemViewType(position);
        }
        switch (taskMode) {
            // 有一次性任务&&日常任务
            case 0:
                // With 3 daily and 2 one-time tasks: row 0 is the title, rows 1–3 are daily tasks,
                // row 4 is the one-time header (3 + 1), and rows 5–6 are one-time tasks.
                if (position == 0) {
                    //标题
                    return viewTypeTitle;
                } else if (position <= taskEntity.getEveryDayTask().size()) {
                    //日常任务
                    return viewTypeSecond;
                } else if (position == taskEntity.getEveryDayTask().size() + 1) {
                    //一次性任务文字
                    return viewTypeThird;
                } else {
                    //一次性任务
                    return viewTypeNormal;
                }
                //只有日常任务
            case 1:
                if (position == 0) {
                    return viewTypeTitle;
                } else {
                    return viewTypeSecond;
                }
                //只有一次性任务
            case 2:
                // Without daily tasks there is no title row, so the reward dot and the exchange
                // link are not shown. Row 0 is the one-time header, and rows 1 onward are one-time
                // tasks.
                if (position == 0) {
                    return viewTypeThird;
                } else {
                    return viewTypeNormal;
                }
            default:
                return super.getItemViewType(position);

        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder class goes to its own bind method. ThirdTaskViewHolder has no bind step, so
        // the header row shows only its inflated layout.
        if (holder instanceof SecondTaskViewHolder) {
            bindSecondItem((SecondTaskViewHolder) holder, position);
        }
        if (holder instanceof NormalTaskViewHolder) {
            bindNormalItem((NormalTaskViewHolder) holder, position);
        }
        if (holder instanceof TitleTaskViewHolder) {
            bindTitleItem((TitleTaskViewHolder) holder, position);
        }

    }
    private void bindTitleItem(TitleTaskViewHolder holder, int position) {
        // A new reward request is subscribed each time the title row is bound. The dot is visible
        // only when the response is non-null and hasBean is true; otherwise it is INVISIBLE, so it
        // still takes up its space.
        callback.requestRewardShow().subscribe(new HttpObserver<RewardShowEntity>(activity) {
            @Override
            public void onNext(RewardShowEntity rewardShowEntity) {
                holder.dotView.setVisibility(rewardShowEntity == null ? View.INVISIBLE : rewardShowEntity.hasBean ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
        // The exchange text records the click and then opens the bean shop home route.
        holder.exchangeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/greenbeanshop/home")
                        .navigation();
            }
        });
    }

    private void bindNormalItem(NormalTaskViewHolder holder, int position) {
        //获得任务真实位置
        int finalPosition = 0;
        boolean isFinished = false;

        switch (taskMode) {
            // 有一次性任务&&日常任务
            case 0:
                finalPosition = position - 2 - taskEntity.getEveryDayTask().size();
                break;
                // 只有一次性任务
            case 2:
                finalPosition = position - 1;
                break;
                // 只有日常任务
            case 1:
                //当只有日常任务时，Normal不走。
                return;
            default:
                DebugLog.e("TAG", "BririVioTaskAdapter find Error in 102");
                return;
        }

        final BririVioTaskEntity.BririVioTask task = taskEntity.getDisposableTask().get(finalPosition);
        // Status 1 marks a finished task: it is greyed out, shows "已完成" instead of its score text,
        // and ignores clicks.
        if (task.status == 1) {
            isFinished = true;
        } else {
            isFinished = false;
        }
        if (isFinished) {
            holder.descText.setTextColor(ContextCompat.getColor(activity, R.color.grayC));
            holder.numText.setTextColor(ContextCompat.getColor(activity, R.color.grayC));
            holder.numText.setText("已完成");
        } else {
            holder.descText.setTextColor(ContextCompat.getColor(activity, R.color.black));
            holder.numText.setTextColor(ContextCompat.getColor(activity, R.color.green_v46));
            holder.numText.setText(StringUtil2.getNoNullString(task.scoreDesc));
        }
        // The status is checked again when the row is clicked, because the task object is captured
        // when the row is bound.
        holder.rootLayout.setOnClickListener(v -> {
            if (task.status == 1) return;
            JumpEntity jumpResult = task.taskResource;
            JumpUtil.jump(activity, jumpResult);
        });

        // Both branches set the text and the image, so a recycled holder never keeps the previous
        // task's title or icon.
        if (!StringUtil2.isEmpty(task.title)) {
            holder.descText.setText(task.title);
        } else {
            holder.descText.setText("");
        }
        if (!StringUtil2.isEmpty(task.getImg())) {
            ImageLoaderHolder.getLoader().displayImage(holder.icon, task.getImg());
        } else {
            holder.icon.setImageDrawable(null);
        }

    }




    private void bindSecondItem(SecondTaskViewHolder holder, int position) {
        BririVioTaskEntity.BririVioTask taskResult;
        switch (taskMode) {
            // 有一次性任务&&日常任务
            case 0:
                // Modes 0 and 1 both put the title at row 0, so a daily task's index is its
                // position minus one. For example, row 1 maps to index 0.
                taskResult = taskEntity.getEveryDayTask().get(position - 1);
                break;
            // 只有日常任务
            case 1:
                taskResult = taskEntity.getEveryDayTask().get(position - 1);
                break;
                // 只有一次性任务
            case 2:
                //当只有一次性任务（无日常任务）时，secondTask不走。
                DebugLog.e("TAG", "BririVioTaskAdapter find Error in 137");
                return;
            default:
                DebugLog.e("TAG", "BririVioTaskAdapter find Error in 137");
                return;
        }
        BririVioTaskEntity.BririVioTask task = taskResult;
        if (task.status == 1) {
            holder.signText.setText("已完成");
            holder.signText.setBackgroundResource(R.drawable.bean_shape_gray_round_20);
            holder.signText.setTextColor(holder.signText.getContext().getResources().getColor(R.color.grayC));
        } else {
            holder.signText.setText(StringUtil2.getNoNullString(task.buttonDesc));
            holder.signText.setBackgroundResource(R.drawable.bean_shape_green_round_20);
            holder.signText.setTextColor(holder.signText.getContext().getResources().getColor(R.color.green_v46));
        }
        holder.priceText.setText(StringUtil2.getNoNullString(task.scoreDesc));
        holder.titleText.setText(task.title);
        holder.descText.setText(StringUtil2.getNoNullString(task.remark));

        // A click on an unfinished daily task opens its jump target. When the task's taskSign
        // equals "32" and a presenter is set, it also calls finishEleReceiveRequest.
        holder.signText.setOnClickListener(view -> {
            if (task.status == 1) {
                return;
            }
            JumpEntity jumpResult = task.taskResource;
            JumpUtil.jump(activity, jumpResult);
            if ("32".equals(task.taskSign) && callback != null) {
                callback.finishEleReceiveRequest();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and reused for every
        // later row type.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        switch (viewType) {
            case viewTypeTitle:
                View view = inflater.inflate(R.layout.bean_item_green_task_title, parent, false);
                return new TitleTaskViewHolder(view);
            case viewTypeSecond:
                View second = inflater.inflate(R.layout.bean_item_green_task_second, parent, false);
                return new SecondTaskViewHolder(second);
            case viewTypeThird:
                View third = inflater.inflate(R.layout.bean_item_green_task_third, parent, false);
                return new ThirdTaskViewHolder(third);
            case viewTypeNormal:
                View normal = inflater.inflate(R.layout.bean_item_green_task_normal, parent, false);
                return new NormalTaskViewHolder(normal);
            default:
                break;
        }
        return null;
    }


    public class TitleTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView exchangeText;
        public ImageView dotView;

        public TitleTaskViewHolder(View itemView) {
            super(itemView);
            exchangeText = itemView.findViewById(R.id.tvBeanExchange);
            dotView = itemView.findViewById(R.id.dot);
        }
    }

    public class SecondTaskViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView priceText;
        public TextView descText;
        public TextView signText;

        public SecondTaskViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            priceText = itemView.findViewById(R.id.tvPrice);
            descText = itemView.findViewById(R.id.tvDesc);
            signText = itemView.findViewById(R.id.tvSign);
        }
    }

    public class NormalTaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView descText;
        public TextView numText;
        public ImageView arrow;
        public LinearLayout rootLayout;

        public NormalTaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_green_task_normal_content);
            descText = itemView.findViewById(R.id.tv_green_task_normal_desc);
            numText = itemView.findViewById(R.id.tv_green_task_normal_num);
            arrow = itemView.findViewById(R.id.iv_green_task_normal_arrow);
            rootLayout = itemView.findViewById(R.id.lay_green_task_root);
        }
    }

    public class ThirdTaskViewHolder extends RecyclerView.ViewHolder {
        public ThirdTaskViewHolder(View itemView) {
            super(itemView);
        }
    }
}
