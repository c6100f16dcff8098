/*
 * Backs a list of signed-up tasks. Each row shows the task's logo, name, reward, status label,
 * action button and a deadline countdown. Remaining seconds live in remainingTimes, keyed by
 * taskApplyId, and registerCountdowns fills them from the beans. A Timer fires every second and
 * posts to the Handler, which decrements every entry and then drives the CountDownCallback
 * registered for each bound row. When a callback reaches zero, it either marks the task expired
 * and rebinds it (read-only mode) or asks the listener to refresh. cancelAllCountDownTimer stops
 * the ticking for good.
 */
package task.sign.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskBean;

import task.sign.util.ThirdTaskUtils;
import app.tracking.ClickTracker;
import app.task.ticket.SignTaskListContract;
import app.util.StringUtil2;
import app.util.TimeUtils;
import app.util.ToastUtil2;
import app.lib.image.ImageLoaderHolder;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 报名任务列表adapter
 */
public class SignTaskAdapter extends SignTaskBaseAdapter {

    /**
     * Backing list. setTasks keeps the caller's list itself rather than a copy, so addSignTaskList
     * appends into that same list.
     */
    public List<TaskBean> tasks;
    /**
     * Supplies the activity used for inflating, colours and navigation. It is also asked to
     * refresh when a countdown ends outside read-only mode.
     */
    public SignTaskListContract.SignTaskListView listener;
    /**
     * Created in the constructor, so tick work runs on the looper of the thread that built the
     * adapter.
     */
    public Handler handler;
    /**
     * Holds one callback per row, keyed by the hash code of the row's deadline view. A recycled
     * row overwrites its previous task's callback under the same key.
     */
    public SparseArray<CountDownCallback> callbacks;
    /**
     * Remaining seconds per taskApplyId. An entry is dropped once a bound row's callback sees it
     * at zero or below.
     */
    public LongSparseArray<Long> remainingTimes;
    /**
     * Fires every 1000 ms starting with no delay, so the first decrement happens right after
     * construction.
     */
    public Timer timer;
    /**
     * In read-only mode the submit button is hidden, and an expired countdown updates the row
     * locally instead of reloading the list.
     */
    public boolean readOnly;
    /**
     * Scratch slot written and read only inside the tick loop.
     */
    public CountDownCallback currentCallback;

    /**
     * @param readOnly 是否是只读模式
     */
    public SignTaskAdapter(SignTaskListContract.SignTaskListView listener, List<TaskBean> tasks, boolean readOnly) {
        this.listener = listener;
        handler = new Handler();
        callbacks = new SparseArray<>();
        remainingTimes = new LongSparseArray<>();
        timer = new Timer();
        this.readOnly = readOnly;
        // Registers the initial countdowns before the timer is scheduled.
        setTasks(tasks);
        // 每秒将所有倒计时减一并刷新对应的item
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts here, so every read and write of the two arrays
                // happens on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        // Every entry is decremented, including tasks with no bound row, so
                        // off-screen countdowns keep running. For example, 3600 becomes 3599 on
                        // the first tick.
                        for (int index = 0; index < remainingTimes.size(); index++) {
                            long taskApplyId = remainingTimes.keyAt(index);
                            remainingTimes.put(taskApplyId, remainingTimes.valueAt(index) - 1);
                        }

                        // Only rows that currently hold a callback react. An entry at zero or
                        // below finishes the row and is removed so it stops decrementing;
                        // otherwise the row's text is redrawn with the new value.
                        for (int index = 0; index < callbacks.size(); index++) {
                            currentCallback = callbacks.valueAt(index);
                            if (remainingTimes.get(currentCallback.getTaskApplyId()) != null) {
                                if (remainingTimes.get(currentCallback.getTaskApplyId()) <= 0) {
                                    currentCallback.onFinish();
                                    remainingTimes.remove(currentCallback.getTaskApplyId());
                                } else {
                                    currentCallback.callBack(remainingTimes.get(currentCallback.getTaskApplyId()));
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Shows the remark area with a live deadline only when the status is not 100 and the remaining
     * time is positive. Otherwise it unregisters this row's callback and hides the area, so a
     * recycled row stops showing the previous task's countdown.
     */
    private void bindCountdown(TaskBean task, SignTaskViewHolder holder) {
        if (task == null || holder == null) {
            return;
        }

        if (task.status != 100 && remainingTimes.get(task.taskApplyId) != null && remainingTimes.get(task.taskApplyId) > 0) {
            holder.remarkLayout.setVisibility(View.VISIBLE);
            holder.rootView.setVisibility(View.VISIBLE);
            // The callback captures this task and holder. getTaskApplyId lets the tick loop look
            // up the task's remaining seconds.
            CountDownCallback callback = new CountDownCallback() {

                @Override
                public void callBack(long time) {
                    // time is in seconds, but convertSecond receives milliseconds, so 90 seconds
                    // is passed as 90000.
                    String deadline = TimeUtils.convertSecond(time * 1000);
                    // The default message promises feedback within the deadline. Status 30, status
                    // 50, and status 20 with appealStatus 0 or 3 each replace it with their own
                    // wording; any other status keeps the default.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("小助会在");
                    stringBuilder.append(deadline);
                    stringBuilder.append("内反馈处理结果");
                    if (task.status == 30) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("请在");
                        stringBuilder.append(deadline);
                        stringBuilder.append("内完成，未完成将被收回");
                    } else if (task.status == 50) {//待审核状态
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("小助会在");
                        stringBuilder.append(deadline);
                        stringBuilder.append("内反馈审核结果");
                    } else if (task.status == 20 && task.appealStatus == 0) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("请在");
                        stringBuilder.append(deadline);
                        stringBuilder.append("内重新提交任务");
                    } else if (task.status == 20 && 3 == task.appealStatus) {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("请在");
                        stringBuilder.append(deadline);
                        stringBuilder.append("内联系客服");
                    }
                    String content = stringBuilder.toString();
                    SpannableString spannableString = new SpannableString(content);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(listener.getViewActivity().getResources().getColor(R.color.task_orange));
                    // Only the deadline portion of the message is coloured.
                    int start = content.indexOf(deadline);
                    spannableString.setSpan(colorSpan, start, start + deadline.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    holder.deadlineView.setText(spannableString);
                }

                @Override
                public void onFinish() {
                    // Read-only mode writes status 10 into the bean and rebinds the row. The
                    // countdown area hides because the entry is no longer positive, and
                    // bindActions shows the expired look.
                    if (readOnly) {
                        task.status = 10;
                        bindCountdown(task, holder);
                        bindActions(task, holder);
                    } else {
                        // Otherwise the listener reloads the list to get fresh statuses.
                        listener.refresh();
                    }
                }

                @Override
                public long getTaskApplyId() {

                    return task.taskApplyId;
                }
            };

            // Draws the text at once, so a newly bound row doesn't wait up to a second for the
            // first tick.
            if (remainingTimes.get(task.taskApplyId) != null) {
                callback.callBack(remainingTimes.get(task.taskApplyId));
            }
            // Putting under the deadline view's hash replaces whatever callback this recycled row
            // held before.
            callbacks.put(holder.deadlineView.hashCode(), callback);

        } else {
            callbacks.remove(holder.deadlineView.hashCode());
            holder.remarkLayout.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.GONE);
        }
    }


    /**
     * Wires the row's button and picks the label and button style from status and appealStatus.
     * text starts as the expired label. It stays that way for status 10, for status 20 with
     * appealStatus 2, and for status 30 once its countdown has run out, so those rows read as
     * expired.
     */
    private void bindActions(final TaskBean task, SignTaskViewHolder holder) {
        String text = "已失效";
        if (task == null) {
            ToastUtil2.showShortStr("数据异常");
            return;
        }
        // The listener is set even when the button ends up hidden. A click does nothing for
        // taskApplyId 0, opens the detail page for status 30, and opens the sign detail page for
        // any other status.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (task.taskApplyId != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("taskApplyId", task.taskApplyId);
                    bundle.putLong("taskBaseId", task.taskBaseId);
                    if (task.status == 30) {
                        NavigationBuilderImpl.newInstance("/smallTask/detail")
                                .withBundle(bundle)
                                .navigation(listener.getViewActivity());
                    } else {
                        NavigationBuilderImpl.newInstance("/smallTask/signDetail")
                                .withBundle(bundle)
                                .navigation(listener.getViewActivity());
                    }

                }
            }
        });

        switch (task.status) {
            case 10://已失效

                showExpiredStatus(holder);
                break;
            case 20:

                // appealStatus 0 and 3 both offer the same orange appeal button and clear the
                // label.
                if (task.appealStatus == 0) {
                    holder.statusView.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("可申诉");
                    holder.actionButton.setTextColor(listener.getViewActivity().getResources().getColor(R.color.task_orange));
                    holder.actionButton.setBackgroundResource(R.drawable.round_orange_border_trans_solid);
                    text = "";
                } else if (3 == task.appealStatus) {
                    holder.statusView.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("可申诉");
                    holder.actionButton.setTextColor(listener.getViewActivity().getResources().getColor(R.color.task_orange));
                    holder.actionButton.setBackgroundResource(R.drawable.round_orange_border_trans_solid);
                    text = "";
                } else if (1 == task.appealStatus) {//1:申诉中
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.task_orange));
                    holder.actionButton.setVisibility(View.GONE);
                    text = "申诉中";
                } else if (2 == task.appealStatus) {
                    holder.statusView.setVisibility(View.VISIBLE);
                    holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
                    holder.actionButton.setVisibility(View.GONE);
                } else {
                    text = "";
                }

                break;
            case 30://待完成
                if (readOnly) {//只读状态，不显示提交按钮
                    holder.actionButton.setVisibility(View.GONE);
                    holder.statusView.setVisibility(View.VISIBLE);
                } else {//去完成
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.actionButton.setText("立即提交");
                    holder.actionButton.setTextColor(listener.getViewActivity().getResources().getColor(R.color.white));
                    holder.actionButton.setBackgroundResource(R.drawable.shape_green_rect_4);
                    holder.statusView.setVisibility(View.GONE);
                }
                // A countdown still in the map at zero or below overrides the button set just
                // above and shows the expired look. This happens when no bound row's callback has
                // consumed the entry.
                if (remainingTimes.get(task.taskApplyId) != null && remainingTimes.get(task.taskApplyId) <= 0) {
                    showExpiredStatus(holder);
                } else {

                    holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.task_orange));
                    text = "待完成";

                }

                break;
            case 50:
                // The label text is set, but the view stays hidden while a task awaits review.
                holder.actionButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.GONE);
                holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.green_v44));
                text = "待审核";
                break;
            case 100:
                holder.actionButton.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
                text = "薪资到账";
                break;

            // Unknown statuses clear the label and leave visibility untouched.
            default:
                text = "";
                break;

        }

        holder.statusView.setText(text);
    }

    /**
     * Returns the first positive value among the audit, submit and appeal countdowns, in that
     * order, or -1 when none is positive. For example, audit 0, submit 0, appeal 120 gives 120.
     */
    private long getCountdownSeconds(TaskBean task) {
        long seconds = task.auditCountdown;
        if (seconds <= 0) {
            seconds = task.submitCountdown;
            if (seconds <= 0) {
                seconds = task.appealCountdown;
                if (seconds <= 0) {
                    seconds = -1;
                }
            }
        }
        return seconds;
    }

    /*
     * 已失效任务已经过期的情况
     * */
    private void showExpiredStatus(SignTaskViewHolder holder) {
        // Grey label and no button. Callers choose the label text themselves.
        holder.statusView.setVisibility(View.VISIBLE);
        holder.statusView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.c_9c9c9c));
        holder.actionButton.setVisibility(View.GONE);
    }

    /**
     * Adds an entry only for tasks with a positive countdown. put overwrites, so re-registering a
     * task resets its remaining time to the bean's value. Tasks whose countdown is not positive
     * keep any older entry.
     */
    private void registerCountdowns(List<TaskBean> tasks) {
        if (tasks != null) {
            for (TaskBean task : tasks) {
                if (getCountdownSeconds(task) > 0) {
                    remainingTimes.put(task.taskApplyId, getCountdownSeconds(task));
                }
            }
        }
    }

    @Override
    public void addSignTaskList(List<TaskBean> itemList) {
        // itemList must be non-null here, unlike the argument to setTasks.
        tasks.addAll(itemList);
        registerCountdowns(itemList);
        this.notifyDataSetChanged();
    }

    @Override
    public void cancelAllCountDownTimer() {
        if (timer == null) {
            return;
        }
        // A cancelled Timer cannot schedule again, so countdowns stay frozen for the rest of this
        // adapter's life. remainingTimes is kept.
        timer.cancel();
        callbacks.clear();
        // Drops tick runnables that were already posted but have not yet run.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getCount() {
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks == null ? null : tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id, so the position is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SignTaskViewHolder holder = null;
        // Inflates and looks up child views only when no recycled row is offered. Otherwise the
        // holder comes back from the tag.
        if (convertView == null) {
            holder = new SignTaskViewHolder();
            convertView = LayoutInflater.from(listener.getViewActivity()).inflate(R.layout.item_sign_task, null);
            holder.logoView = convertView.findViewById(R.id.task_logo);
            holder.nameView = convertView.findViewById(R.id.task_name);
            holder.statusView = convertView.findViewById(R.id.task_status);
            holder.priceView = convertView.findViewById(R.id.task_price);
            holder.rootView = convertView.findViewById(R.id.v_line);
            holder.remarkLayout = convertView.findViewById(R.id.task_sign_item_remark_ll);
            holder.deadlineView = convertView.findViewById(R.id.task_deadline);
            holder.actionButton = convertView.findViewById(R.id.tv_action_btn);

            convertView.setTag(holder);
        } else {
            holder = (SignTaskViewHolder) convertView.getTag();
        }

        TaskBean task = tasks.get(position);
        // 针对第三方任务和普通任务数据层面的兼容
        ThirdTaskUtils.resetThirdTaskBean(task);
        if (task != null) {
            if (!TextUtils.isEmpty(task.logoUrl)) {
                ImageLoaderHolder.getLoader().displayRoundCornersImage(holder.logoView, task.logoUrl);
            } else {
                // Clears the image so a recycled row doesn't keep the previous task's logo.
                holder.logoView.setImageDrawable(null);
            }
            holder.nameView.setText(task.taskName);
            // payType 1 and 2 show the score with their own unit and colour. Anything else shows
            // the price in yuan.
            if (task.payType == 1) {    //青豆
                holder.priceView.setText(StringUtil2.getNoNullString(task.score) + "青豆");
                holder.priceView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.colorAccent));
            } else if (task.payType == 2) {
                holder.priceView.setText(StringUtil2.getNoNullString(task.score) + "金币");
                holder.priceView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.c_ff8000));
            } else {
                holder.priceView.setTextColor(listener.getViewActivity().getResources().getColor(R.color.c_ff8000));
                holder.priceView.setText(StringUtil2.getNoNullString(task.price) + "元");
            }

            // bindActions reads remainingTimes for status 30. bindCountdown then decides whether
            // the countdown area shows and registers this row's callback.
            bindActions(task, holder);
            bindCountdown(task, holder);

            // The exposure position is 1-based.
            onItemShow(position + 1, task.taskBaseId);
        }

        return convertView;
    }

    /**
     * A null list becomes a new empty list with nothing registered. Otherwise the caller's list is
     * kept and its countdowns are registered.
     */
    public void setTasks(List<TaskBean> tasks) {
        if (tasks == null) {
            this.tasks = new ArrayList<>();
        } else {
            this.tasks = tasks;
            registerCountdowns(tasks);
        }
    }

    @Override
    public void setSignTaskList(List<TaskBean> tasks) {
        // setTasks has already registered these countdowns, so this call writes the same values
        // again. Neither call removes entries for tasks no longer in the list.
        setTasks(tasks);
        registerCountdowns(tasks);
        this.notifyDataSetChanged();
    }

    /**
     * Cached child views of one row, stored in the row view's tag.
     */
    public class SignTaskViewHolder {

        public TextView statusView;
        public TextView actionButton;
        public View rootView;
        public ImageView logoView;
        public TextView nameView;
        public TextView priceView;
        public TextView deadlineView;
        public LinearLayout remarkLayout;
    }

    /**
     * Per-row countdown hook. callBack receives the remaining seconds on each tick, onFinish fires
     * once the value is zero or below, and getTaskApplyId keys the lookup.
     */
    public interface CountDownCallback {
        void callBack(long time);

        void onFinish();

        long getTaskApplyId();
    }
}
