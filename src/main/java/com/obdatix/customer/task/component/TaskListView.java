/*
 * Builds a vertical card that lists tasks of one kind, red-packet tasks (TYPE_NORMAL) or speed
 * tasks (TYPE_SPEED), from a NewTaskHomeBean.TaskHomeVO. The host should call setActivity,
 * setTraceScrollHelper and setTrackUtils or setTaskTrack before setData, because row clicks,
 * scroll exposure registration and the exposure map read those fields. Each setData call first
 * disposes running countdowns and clears the container. It then adds either an empty-state view,
 * or one row per non-null task followed by a "more" footer. Rows with a positive remaining submit
 * time get a one-second countdown, and its Disposable is kept in disposables so onDestroy can stop
 * it.
 */
package com.obdatix.customer.task.component;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.entity.ViewAndDataEntity;
import java.util.Map;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.dataengine.dev.TraceScrollHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.point.R;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.TaskBean;

import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TimeUtils;
import app.util.ViewUtil;
import router.navigation.NavigationBuilderImpl;
import app.lib.image.ImageLoaderHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TaskListView extends LinearLayout {
    /**
     * Holds the subscriptions from startCountdown. onDestroy disposes and empties it, and setData
     * calls onDestroy, so timers for removed rows stop.
     */
    public List<Disposable> disposables = new ArrayList<>();
    public Context context;
    public LinearLayout taskListContainer;
    public ConstraintLayout taskViewTop;
    public TextView taskTitle;
    public TextView taskTip;
    public int logoRadius;
    public int cornerRadius;
    public int colorAccent;
    public int colorRed;
    public int colorWhite;
    public int colorDivider;
    public int colorDark;
    public static final int MAX_LINES = 50;
    public static final int MAX_PERCENT = 100;
    public static final int TYPE_NORMAL = 0;    //红包小任务
    public static final int TYPE_SPEED = 2;      //极速任务
    public TrackPositionIdEntity trackPositionId;
    /**
     * Running exposure index, written to each row's tag and map key. setData resets it to 11 or 1
     * depending on task type and increments it once per rendered row, replacing any value given
     * through setTrackUtils.
     */
    public int positionIndex;
    public static final String MINE_KEY = "MINE_KEY";
    public static final String PAY_TYPE = "PAY_TYPE";
    public int pendingIndex;
    public Activity activity;

    public static final int REQUEST_SIGN_DETAIL = 1001; //用户报名后详情请求
    public static final int REQUEST_DETAIL = 1002;       //用户报名前详情请求
    public static final int REQUEST_NORMAL_TASKS = 1012; //全部红包小任务
    public static final String TASK_BASE_ID = "taskBaseId";
    public static final String TASK_APPLY_ID = "taskApplyId";
    public static final String IS_EDIT_TASK = "is_edit_task";
    public static final int SUBMIT_STATUS = 30;

    public TraceScrollHelper traceScrollHelper;
    public Map<String, ViewAndDataEntity> viewDataMap;

    public TaskListView(Context context) {
        super(context);
        init(context);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Colours and pixel sizes are resolved once here so every row reuses them. The layout is
     * inflated with this view as its parent and attached, so bindViews can find its children by
     * id; bindViews must therefore run after the inflate.
     */
    private void init(Context context) {
        this.context = context;
        logoRadius = ScreenUtil2.dp2px(context, 7);
        cornerRadius = (int) context.getResources().getDimension(R.dimen.dimen_12dp);
        colorAccent = context.getResources().getColor(R.color.colorAccent);
        colorDark = context.getResources().getColor(R.color.c_111E38);
        colorRed = context.getResources().getColor(R.color.c_fa5555);
        colorWhite = context.getResources().getColor(R.color.white);
        colorDivider = context.getResources().getColor(R.color.divider);
        setOrientation(LinearLayout.VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.point_task_view, this);
        bindViews(view);
    }

    private void bindViews(View view) {
        taskListContainer = view.findViewById(R.id.task_list_container);
        taskViewTop = view.findViewById(R.id.task_view_top);
        taskTitle = view.findViewById(R.id.task_title);
        taskTip = view.findViewById(R.id.task_tip);
    }

    /**
     * Ticks once a second, starting at once, for up to Integer.MAX_VALUE ticks. endTime is read as
     * seconds left, so with endTime 90 the first tick shows 90 s, and at tick 90 remainTimeView is
     * hidden and remainCountView shown instead.
     */
    private void startCountdown(long endTime, final TextView remainCountView, final TextView remainTimeView) {
        Disposable disposable = Observable.intervalRange(0L, 2147483647L, 0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(cnt -> {
                    // Seconds left are endTime minus the tick count, converted to milliseconds for
                    // TimeUtils.convertSecond, so 90 seconds left passes 90000. Once the
                    // difference reaches zero, the else branch runs again on every later tick
                    // until the subscription is disposed.
                    if (endTime - cnt > 0L) {
                        String timeStr = "请在"
                                + TimeUtils.convertSecond((endTime - cnt) * 1000L)
                                + "内完成提交";
                        remainTimeView.setText(timeStr);
                    } else {
                        remainTimeView.setVisibility(GONE);
                        remainCountView.setVisibility(VISIBLE);
                    }
                });
        // Keeping the Disposable lets onDestroy stop the interval; without it the interval would
        // keep ticking after its row is removed.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    /**
     * Disposes each subscription that is not yet disposed, then clears the list so the next
     * setData starts with an empty list.
     */
    public void onDestroy() {
        if (ListUtils.isNotEmpty(disposables)) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds the whole card. taskType is expected to be TYPE_NORMAL or TYPE_SPEED; any other
     * value keeps the previous title and tip, the footer click does nothing, and a row click only
     * sends the click trace.
     */
    public void setData(NewTaskHomeBean.TaskHomeVO tasksVO, int taskType) {
        taskViewTop.setVisibility(VISIBLE);
        // Disposing before removeAllViews stops countdowns that still write to the old rows'
        // TextViews.
        onDestroy();
        taskListContainer.removeAllViews();
        if (taskType == TYPE_NORMAL) {
            taskTitle.setText("红包小任务");
            taskTip.setText("价高易做 审核快");
        } else if (taskType == TYPE_SPEED) {
            taskTitle.setText("极速小任务");
            taskTip.setText("问卷赚金币 3秒完成");
        }
        // The empty state shows when the VO is null or both lists are empty. yytTasks only affects
        // this check, because no rows are built from it below.
        if (tasksVO == null || (ListUtils.isEmpty(tasksVO.tasks) && ListUtils.isEmpty(tasksVO.yytTasks))) {
            View none_task = LayoutInflater.from(context).inflate(R.layout.point_none_task_view, null);
            TextView none_task_title = none_task.findViewById(R.id.none_task_title);
            TextView none_task_subTitle = none_task.findViewById(R.id.none_task_subTitle);

            //空态页无内容处理
            if (tasksVO != null && tasksVO.jump != null) {
                if (!TextUtils.isEmpty(tasksVO.jump.title)) {
                    none_task_title.setText(tasksVO.jump.title);
                }
                if (!TextUtils.isEmpty(tasksVO.jump.subTitle)) {
                    none_task_subTitle.setText(tasksVO.jump.subTitle);
                }
            } else {
                if (tasksVO != null && !TextUtils.isEmpty(tasksVO.noTaskRemark)) {
                    none_task_title.setText(tasksVO.noTaskRemark);
                } else {
                    none_task_title.setText("暂时没有任务哦");
                }
                if (taskType == TYPE_NORMAL) {
                    none_task_subTitle.setText("明天记得早点来哦～");
                } else if (taskType == TYPE_SPEED) {
                    none_task_subTitle.setText("明天记得早点来哦～");
                }
            }

            // Tapping the empty state opens the full list for the same type. The normal list is
            // opened with MINE_KEY set to 1, and the speed list with PAY_TYPE set to TYPE_SPEED.
            none_task.setOnClickListener(v -> {
                if (taskType == TYPE_NORMAL) {
                    NavigationBuilderImpl.newInstance("/smallTask/normal_task")
                            .withInt(MINE_KEY, 1)
                            .navigation(context);
                } else if (taskType == TYPE_SPEED) {
                    NavigationBuilderImpl.newInstance("/smallTask/speed_task")
                            .withInt(PAY_TYPE, TYPE_SPEED)
                            .navigation(context);
                }
            });
            taskListContainer.addView(none_task);
            // Returning here skips the "more" footer, so the empty view is the container's only
            // child.
            return;
        }
        if (taskType == TYPE_NORMAL) {
            positionIndex = 11;
        } else {
            positionIndex = 1;
        }
        int finalTaskType = taskType;
        if (ListUtils.isNotEmpty(tasksVO.tasks)) {
            for (int i = 0; i < tasksVO.tasks.size(); i++) {
                TaskBean taskBean = tasksVO.tasks.get(i);
                // Null entries are skipped without advancing positionIndex, but the loop index i,
                // used for click and scroll tracking, still counts them.
                if (taskBean == null) {
                    continue;
                }
                View taskView = LayoutInflater.from(context).inflate(R.layout.point_item_task_view, null);
                ImageView taskLogo = taskView.findViewById(R.id.task_logo); //任务logo
                TextView taskName = taskView.findViewById(R.id.task_name); //任务名
                TextView tvRemainCount = taskView.findViewById(R.id.task_remain_tv);   //剩余份数
                TextView tvRemainTime = taskView.findViewById(R.id.m_task_home_remain_submit_time_tv);   //剩余提交时间
                TextView taskMoney = taskView.findViewById(R.id.task_price); //任务价格
                TextView screenshotSubmit = taskView.findViewById(R.id.m_task_home_screenshot_submit_tv);
                TextView tvAddMoney = taskView.findViewById(R.id.tv_add_money); //加码
                if (!TextUtils.isEmpty(taskBean.logoUrl)) {
                    ImageLoaderHolder.getLoader().displayRoundCornersImage(taskLogo, taskBean.logoUrl, logoRadius, 0);
                }
                taskName.setText(taskBean.name);

                //是否满领
                if (taskBean.finish) {
                    // A task that is fully claimed gets a filled accent badge with dark fixed
                    // text, and the reward branches below are skipped.
                    taskMoney.setBackground(ViewUtil.setBackGround(
                            0,
                            cornerRadius,
                            colorAccent, colorAccent));
                    taskMoney.setTextColor(colorDark);
                    taskMoney.setText("今日已领");
                } else {
                    // The outline and text colour are accent for payType 1 and red for every other
                    // payType.
                    if (taskBean.payType == 1) {
                        taskMoney.setBackground(ViewUtil.setBackGround(
                                2,
                                cornerRadius,
                                colorAccent, colorWhite));
                        taskMoney.setTextColor(colorAccent);
                    } else if (taskBean.payType == 2) {
                        taskMoney.setBackground(ViewUtil.setBackGround(
                                2,
                                cornerRadius,
                                colorRed, colorWhite));
                        taskMoney.setTextColor(colorRed);
                    } else {
                        taskMoney.setBackground(ViewUtil.setBackGround(
                                2,
                                cornerRadius,
                                colorRed, colorWhite));
                        taskMoney.setTextColor(colorRed);
                    }
                    //奖励
                    if (taskBean.payType == 2) {
                        // payType 2 shows the coin score, so a score of 50 gives "领50金币".
                        // Otherwise salaryDesc is shown, and when neither applies the badge is
                        // hidden.
                        taskMoney.setText("领" + taskBean.score + "金币");
                        // For normal tasks, the applyStatus block below sets screenshotSubmit
                        // again and decides its final visibility.
                        screenshotSubmit.setVisibility(GONE);
                        taskMoney.setVisibility(VISIBLE);
                    } else if (!TextUtils.isEmpty(taskBean.salaryDesc)) {
                        taskMoney.setVisibility(VISIBLE);
                        screenshotSubmit.setVisibility(View.GONE);
                        taskMoney.setText(taskBean.salaryDesc);
                    } else {
                        taskMoney.setVisibility(View.GONE);
                    }
                }
                // For normal tasks, the add-money label follows ticketMaxMsg, and the submit
                // button and countdown follow applyStatus. Speed rows hide both labels and always
                // show the remaining count.
                if (taskType == TYPE_NORMAL) {
                    //加码
                    if (!TextUtils.isEmpty(taskBean.ticketMaxMsg)) {
                        tvAddMoney.setText(taskBean.ticketMaxMsg);
                        tvAddMoney.setVisibility(VISIBLE);
                    } else {
                        tvAddMoney.setVisibility(View.GONE);
                    }

                    //提交截图
                    if (taskBean.applyStatus == SUBMIT_STATUS) {
                        screenshotSubmit.setVisibility(VISIBLE);
                        if (taskBean.remainSubmitTime > 0L) {
                            //截图提交倒计时
                            tvRemainCount.setVisibility(View.GONE);
                            tvRemainTime.setVisibility(View.VISIBLE);
                            // Both views are passed because the countdown swaps tvRemainTime back
                            // to tvRemainCount when it runs out.
                            startCountdown(taskBean.remainSubmitTime, tvRemainCount, tvRemainTime);
                        } else {
                            tvRemainCount.setVisibility(View.VISIBLE);
                            tvRemainTime.setVisibility(View.GONE);
                        }
                    } else {
                        screenshotSubmit.setVisibility(View.GONE);
                        tvRemainCount.setVisibility(View.VISIBLE);
                        tvRemainTime.setVisibility(View.GONE);
                    }
                } else {
                    screenshotSubmit.setVisibility(View.GONE);
                    tvAddMoney.setVisibility(View.GONE);
                    tvRemainCount.setVisibility(View.VISIBLE);
                    tvRemainTime.setVisibility(View.GONE);
                }
                // Remaining shares are quantity minus applyCnt, so 100 and 37 give "剩余：63份". The
                // text is set even when the view is hidden.
                tvRemainCount.setText("剩余：" + (taskBean.quantity - taskBean.applyCnt) + "份");

                //设置曝光埋点Position
                taskView.setTag(positionIndex);
                // A row enters the exposure map only when setTrackUtils supplied both the map and
                // the position ids. The key joins positionFir, positionSec and positionIndex as
                // text, so values printing as 2, 5 and 11 give "2511"; an identical key replaces
                // the earlier entry.
                if (viewDataMap != null && trackPositionId != null) {
                    viewDataMap.put(String.valueOf(trackPositionId.positionFir) + trackPositionId.positionSec + positionIndex,
                            new ViewAndDataEntity(trackPositionId, (long) positionIndex, taskView, new JumpEntity()));
                }

                // The loop index is copied for the lambda. The click trace reports it plus one, so
                // the first entry of tasks is position 1.
                int trackPosition = i;
                taskView.setOnClickListener(v -> {
                    if (finalTaskType == TYPE_NORMAL) {
                        // taskApplyId 0 opens the pre-apply detail with only taskBaseId and
                        // REQUEST_DETAIL. Any other value opens the sign-up detail with both ids
                        // and REQUEST_SIGN_DETAIL.
                        if (taskBean.taskApplyId == 0L) {
                            //用户未报名，跳转到详情
                            Bundle bundle = new Bundle();
                            bundle.putLong(TASK_BASE_ID, taskBean.taskBaseId);
                            NavigationBuilderImpl.newInstance("/smallTask/detail")
                                    .withBundle(bundle)
                                    .navigation(activity, REQUEST_DETAIL);
                        } else {
                            //用户已报名，跳转到报名详情
                            Bundle bundle = new Bundle();
                            bundle.putLong(TASK_BASE_ID, taskBean.taskBaseId);
                            bundle.putLong(TASK_APPLY_ID, taskBean.taskApplyId);
                            NavigationBuilderImpl.newInstance("/smallTask/signDetail")
                                    .withBundle(bundle)
                                    .navigation(activity, REQUEST_SIGN_DETAIL);
                        }
                    } else if (finalTaskType == TYPE_SPEED) {
                        Bundle bundle = new Bundle();
                        bundle.putLong(TASK_BASE_ID, taskBean.taskBaseId);
                        // Speed tasks open the same detail route as unapplied normal tasks, but
                        // with REQUEST_SIGN_DETAIL, and only when an activity has been set.
                        if (activity != null) {
                            NavigationBuilderImpl.newInstance("/smallTask/detail")
                                    .withBundle(bundle)
                                    .navigation(activity, REQUEST_SIGN_DETAIL);
                        }
                    }
                    //任务点击埋点
                    TraceDataUtil.INSTANCE.traceClickEvent(trackPositionId, trackPosition + 1);
                });
                taskListContainer.addView(taskView);
                // Each row gets a newly generated view id before it is registered with the scroll
                // helper.
                taskView.setId(View.generateViewId());
                //通过注册的方式添加到滚动埋点曝光监控
                if (taskType == TYPE_SPEED) {
                    // setTraceScrollHelper must have been called before any task renders. The task
                    // id differs by type, and the last argument is the 1-based loop index.
                    traceScrollHelper.registerView(taskView, new TraceData(
                            1034L,//页面ID
                            1011L,//任务ID
                            i + 1));
                } else {
                    traceScrollHelper.registerView(taskView, new TraceData(
                            1034L,//页面ID
                            1012L,//任务ID
                            i + 1));
                }
                // Incremented only for rendered rows, so the next row's tag and key carry on from
                // this row.
                positionIndex++;
            }
        }
        // The footer is added after the rows at a fixed 52 dp height and opens the full list for
        // the type. The normal list opens through the activity with REQUEST_NORMAL_TASKS, and the
        // speed list through the context.
        View taskMoreView = LayoutInflater.from(context).inflate(R.layout.point_task_more, null);
        LinearLayout taskMoreContainer = taskMoreView.findViewById(R.id.m_task_home_item_more_ll);
        taskMoreContainer.setOnClickListener(v -> {
            if (taskType == TYPE_NORMAL) {
                NavigationBuilderImpl.newInstance("/smallTask/normal_task")
                        .navigation(activity, REQUEST_NORMAL_TASKS);
            } else if (taskType == TYPE_SPEED) {
                NavigationBuilderImpl.newInstance("/smallTask/speed_task")
                        .withInt(PAY_TYPE, TYPE_SPEED)
                        .navigation(context);
            }
        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil2.dp2px(context, 52));
        taskListContainer.addView(taskMoreView, layoutParams);
    }

    /**
     * 埋点位置及曝光统计表，行按曝光序号登记到表中
     */
    public void setTrackUtils(TrackPositionIdEntity trackPositionId, Map<String, ViewAndDataEntity> viewDataMap, int positionIndex) {
        // Stores the caller's map reference, so rows from later setData calls are put into that
        // same map. The positionIndex stored here is replaced when setData renders tasks.
        this.trackPositionId = trackPositionId;
        this.viewDataMap = viewDataMap;
        this.positionIndex = positionIndex;
    }

    /**
     * 埋点位置
     */
    public void setTaskTrack(TrackPositionIdEntity trackEntity) {
        // Replaces only the position ids; the exposure map and the index keep their values.
        this.trackPositionId = trackEntity;
    }

    public void setTraceScrollHelper(TraceScrollHelper traceScrollHelper) {
        this.traceScrollHelper = traceScrollHelper;
    }
}
