/*
 * Shows a header row with an income text and an optional hint, followed by one row per completed
 * task. Position 0 is the header and task i sits at position i+1. Rows whose task status is 50
 * start a per-second CountDownTimer that rewrites the review description. Every timer is kept in
 * countDownTimers so that a rebind or destroyCountDown can cancel it. Each bound row also gets a
 * tracking tag, and an entry is recorded for it in viewDataMap.
 */
package com.obdatix.customer.task.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.ScreenUtil2;
import app.util.StringUtil2;
import app.lib.image.ImageLoaderHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CompleteTasksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: the header is 1 and task rows are 2.
     */
    private int TYPE_HEADER = 1;
    private int TYPE_ITEM = 2;
    private LinearLayout.LayoutParams itemLayoutParams;
    private List<TaskBean> tasks;
    /**
     * Holds only the most recently created timer; the full set lives in countDownTimers.
     */
    private CountDownTimer countDownTimer;
    private   String headerText;
    private TrackPositionIdEntity trackPosition ;
    /**
     * showHint decides the hint's visibility, and hintText keeps the last text passed while it was
     * shown.
     */
    private boolean showHint = false;
    private  String hintText;
    /**
     * 记录每个组件的数据，点击跳转和埋点时获取对应的跳转链接与埋点positionId
     */
    public Map<String, ViewAndDataEntity> viewDataMap;
    /**
     * Every timer started in onBindViewHolder, in creation order, until it is removed on rebind or
     * cleared by destroyCountDown.
     */
    List<CountDownTimer> countDownTimers = new ArrayList<>();
    public CompleteTasksAdapter(List<TaskBean> tasks){
        this.tasks = tasks;
        viewDataMap = new ConcurrentHashMap<>();
    }

    /**
     * Cancels every timer started so far and empties the list. Rebinding a row also cancels the
     * timer that row started before.
     */
    public void destroyCountDown(){
        for (int i=0;i<countDownTimers.size();i++){
            if (countDownTimers.get(i) != null){
                countDownTimers.get(i).cancel();
            }
        }
        countDownTimers.clear();
    }


    public class CompleteTasksViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView moneyView;
        private TextView statusView;
        private TextView descView;
        private LinearLayout reviewStatusLayout;
        /**
         * Timer currently writing this row's description, or null.
         */
        private CountDownTimer timer;

        public CompleteTasksViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_task_icon);
            nameView = itemView.findViewById(R.id.tv_task_name);
            moneyView = itemView.findViewById(R.id.tv_task_money);
            statusView = itemView.findViewById(R.id.tv_task_status);
            descView = itemView.findViewById(R.id.tv_review_desc);
            reviewStatusLayout = itemView.findViewById(R.id.ll_review_status);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView incomeView;
        private TextView reviewTipsView;
        private TextView todayTaskView;
        private FrameLayout topBgView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            incomeView = itemView.findViewById(R.id.tv_today_income);
            reviewTipsView = itemView.findViewById(R.id.tv_review_tips);
            todayTaskView = itemView.findViewById(R.id.tv_today_task);
            topBgView = itemView.findViewById(R.id.fl_top_bg);
        }

    }


    @Override
    public int getItemCount() {
        // With no header text the whole list is hidden, even when tasks exist. With a header and 3
        // tasks the count is 4.
        if (TextUtils.isEmpty(headerText)){
            return 0;
        }
        return tasks == null ? 0 : tasks.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CompleteTasksViewHolder) {
            CompleteTasksViewHolder viewHolder = (CompleteTasksViewHolder) holder;
            // A recycled holder may still own a timer from its previous task. It is cancelled and
            // unregistered, and the text is cleared, so two timers never write the same
            // description view.
            if (viewHolder.timer != null) {
                viewHolder.timer.cancel();
                countDownTimers.remove(viewHolder.timer);
                viewHolder.timer = null;
                viewHolder.descView.setText("");
            }
            // The offset of 1 skips the header row.
            TaskBean taskBean = tasks.get(position - 1);
            if (taskBean ==null){
                return;
            }
            // The tracking index is 1-based, so the header gets 1 and the first task gets 2.
            bindTrackTag(viewHolder.itemView, position+1);
            if (taskBean.status == 50) {
                viewHolder.reviewStatusLayout.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText("待入账");
                if (taskBean.auditCountdown > 0){
                    // auditCountdown is in seconds and becomes milliseconds here, ticking once a
                    // second. For example, 90 gives 90000 ms and about 90 updates. onFinish leaves
                    // the last tick text in place, and the timer stays in the list until a rebind
                    // or destroyCountDown.
                    countDownTimer = new CountDownTimer(taskBean.auditCountdown * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            viewHolder.descView.setText("审核中," + StringUtil2.formatTime(millisUntilFinished) + "内反馈审核结果");
                        }
                        @Override
                        public void onFinish() {
                            cancel();
                        }
                    };
                    countDownTimers.add(countDownTimer);
                    viewHolder.timer = countDownTimer;
                    countDownTimer.start();
                }
            } else if (taskBean.status == 100) {
                viewHolder.reviewStatusLayout.setVisibility(View.GONE);
                viewHolder.statusView.setText("薪资到账");
            } else {
                viewHolder.reviewStatusLayout.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(taskBean.taskName);
            // ticketWarn takes precedence, so the raise amount is never shown when the warning
            // flag is set.
            if(taskBean.ticketWarn){
                viewHolder.moneyView.setText(taskBean.price+"元" + "(未包含加薪金额)"  );
            }else if (taskBean.ticketMoney > 0){
                viewHolder.moneyView.setText(taskBean.price + "元" + (taskBean.ticketMoney > 0 ? "(含加薪" + taskBean.ticketMoney  + "元)" : ""));
            }else {
                viewHolder.moneyView.setText(taskBean.price + "元" );
            }
            // The icon is drawn with corners rounded by 8dp, converted to pixels for this view's
            // context.
            ImageLoaderHolder.getLoader().displayRoundCornersImage(viewHolder.iconView, taskBean.logoUrl, ScreenUtil2.dp2px(viewHolder.iconView.getContext(),8),0);
        } else if (holder instanceof HeaderViewHolder){
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            bindTrackTag(viewHolder.itemView, position + 1);
            viewHolder.incomeView.setText(headerText);
            // An empty hintText keeps whatever text the view already has; only the visibility
            // changes.
            if (showHint){
                viewHolder.reviewTipsView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(hintText)){
                    viewHolder.reviewTipsView.setText(hintText);
                }
            }else {
                viewHolder.reviewTipsView.setVisibility(View.GONE);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_complete_today_task_header, parent, false));
        }
        return new CompleteTasksViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_complete_today_task, parent, false));

    }
    /**
     * Does not refresh the list itself; the caller must notify a data change so that getItemCount
     * sees the new text.
     */
    public void setHeaderData(String text){
        headerText = text;
    }
    public void setShowText(boolean isShow,String showText){
        showHint =isShow;
        // Hiding the hint leaves the earlier hint text in place for the next time it is shown.
        if (isShow){
            hintText =showText;
        }
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity trackPosition) {
        this.trackPosition = trackPosition;
    }
    /**
     * 为目标组件设置埋点tag，为后续获取埋点positionId做准备
     */
    private void bindTrackTag(View targetView, int index) {
        if (trackPosition != null) {
            // The key is the two position ids and 1000+index joined as strings. For example, 12,
            // 34 and index 2 give "12341002". The tag lets the tracking code find this view's
            // entry in viewDataMap.
            String trackPositionIdMd5 = trackPosition.positionFir + "" + trackPosition.positionSec + (1000L + index);
            targetView.setTag(trackPositionIdMd5);
            // Rebinding the same index replaces its entry with the current view.
            viewDataMap.put(trackPositionIdMd5, new ViewAndDataEntity(trackPosition, index, targetView,new JumpEntity()));
        }
    }

    public void setComputerMap(Map<String, ViewAndDataEntity> computerMap) {
        // A null map is ignored. Otherwise the caller's map replaces this adapter's map, and later
        // entries are written into it.
        if (computerMap == null) {
            return;
        }
        this.viewDataMap = computerMap;
    }
}
