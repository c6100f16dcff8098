/*
 * Shows credit tasks as clickable rows with icon, name and description, coloring the description
 * by completion status. A tap normally opens the task through JumpUtil; when a BlackStateListener
 * is set and reports true and the task is still uncompleted, a one-button dialog is shown first,
 * with a CreditTaskClickListener built from this adapter, the holder and the task attached to it.
 * The static accessors let that listener reach the dialog and the private jump.
 */
package com.obdatix.customer.me.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.adapter.RecyclerViewBaseAdapter;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.CreditInfoResp;

import app.lib.image.ImageLoaderHolder;
import app.school.ui.SimpleDialog;
import app.me.adapter.CreditTaskClickListener;
import router.util.JumpUtil;

import java.lang.ref.WeakReference;

public class CreditTaskAdapter extends RecyclerViewBaseAdapter<CreditTaskAdapter.TaskViewHolder, CreditInfoResp.TasksBean> {
    /**
     * Held weakly so the adapter does not keep the activity from being collected.
     */
    public WeakReference<Activity> activityRef;
    public BlackStateListener blackStateListener;
    public SimpleDialog confirmDialog;

    public CreditTaskAdapter(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    // Access points used by CreditTaskClickListener
    public static SimpleDialog getConfirmDialog(CreditTaskAdapter adapter) {
        return adapter.confirmDialog;
    }

    /**
     * Forwards to the private jumpToTaskDetail, giving callers outside the class the same jump a
     * normal tap performs.
     */
    public static void jumpToTask(CreditTaskAdapter adapter, TaskViewHolder holder, CreditInfoResp.TasksBean tasksBean) {
        adapter.jumpToTaskDetail(holder, tasksBean);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Asked on each tap, not at bind time, so the answer may change while rows stay on screen.
     */
    public interface BlackStateListener{
        boolean isBlack();
    }

    public void setBlackState(BlackStateListener blackStateListener){
        this.blackStateListener = blackStateListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        ImageLoaderHolder.getLoader().displayImage(holder.icon, dataSet.get(position).getImage());
        holder.title.setText(dataSet.get(position).getTaskName());
        holder.content.setText(dataSet.get(position).getTaskDesc());
        // Completed tasks get c_9c9c9c; every other status, including uncompleted, gets c_fa5555.
        holder.content.setTextColor(holder.itemView.getContext().getResources().getColor(CreditInfoResp.TasksBean.STATUS_COMPLETE == dataSet.get(position).getStatus() ? R.color.c_9c9c9c : R.color.c_fa5555));
        holder.itemView.setOnClickListener(v -> {
            // The item is read again at tap time, using the position captured when the row was
            // bound.
            CreditInfoResp.TasksBean bean = dataSet.get(position);
            if (bean != null){
                if (blackStateListener != null && blackStateListener.isBlack() && bean.getStatus() == CreditInfoResp.TasksBean.STATUS_UN_COMPLETE){
                    // The dialog is built lazily on the first blocked tap and reused afterwards;
                    // its message says credit gained from tasks is added once the account ban is
                    // lifted.
                    if (confirmDialog == null){
                        confirmDialog = new SimpleDialog(holder.itemView.getContext());
                        confirmDialog.setTitleVisibility(View.GONE);
                        confirmDialog.setMsg("由于你目前账号正在封禁状态，做任务完成的信用分增加将会在你解封之后自动加上");
                        confirmDialog.hideCancel();
                        confirmDialog.setPositiveText("知道了");
                    }
                    // The listener is replaced on every tap so the dialog acts on the task just
                    // tapped rather than an earlier one.
                    confirmDialog.setClickListener(null, new CreditTaskClickListener(this, holder, bean));
                    confirmDialog.show();
                } else {
                    jumpToTaskDetail(holder, bean);
                }
            }
        });
    }

    private void jumpToTaskDetail(@NonNull TaskViewHolder holder, CreditInfoResp.TasksBean tasksBean){
        // Both callbacks are empty, so neither outcome of the jump is acted on here.
        JumpUtil.jump(holder.itemView.getContext(), tasksBean, new JumpUtil.JumpCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed() {

            }
        }, 110, null);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.me_credit_task_item, parent, false);
        return new TaskViewHolder(view);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, content;

        public TaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
        }
    }
}
