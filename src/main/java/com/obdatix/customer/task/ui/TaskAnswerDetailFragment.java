/*
 * Shows a question-and-answer task and submits the user's answers. The arguments carry the task
 * detail and the activity id. onCreateView builds a TaskAnswerPresenter from the task detail, and
 * onViewCreated wires the views and asks for the answer detail. showAnswerDetail is the view
 * callback that receives that detail, fills the header and builds the adapter. Each option change
 * in the adapter rebuilds the shared conditionBeans list and decides whether submit is enabled;
 * submitting hands that list to the presenter, and showSubmitSuccess returns a result to the host
 * activity and closes it.
 */
package com.obdatix.customer.task.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.adapter.AnswerDetailAdapter;
import com.obdatix.customer.task.entity.ConditionBean;
import com.obdatix.customer.task.entity.OptionBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.lib.base.mvp.AbsFragment;

import app.core.common.util.SignUtil;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.task.ticket.AnswerContract;
import app.task.presenter.TaskAnswerPresenter;
import app.tracking.ClickTracker;
import app.lib.image.ImageLoaderHolder;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 小任务-答题
 */
public class TaskAnswerDetailFragment extends AbsFragment<AnswerContract.AnswerPresenter> implements AnswerContract.AnswerView {
    /**
     * Also the Bundle key for the serialized task detail, written in getInstance and read back in
     * onCreate.
     */
    public static final String TAG = TaskAnswerDetailFragment.class.getSimpleName();
    public TextView titleView, contentView, tipsView, countView;
    public RecyclerView recyclerView;
    public ImageView backgroundImage;
    public Button sumitBtn;
    /**
     * Answers gathered from the adapter's options; cleared and refilled on each change and passed
     * as-is to submitConditions.
     */
    public List<ConditionBean> conditionBeans;
    public TaskDetailSecBean taskDetail;
    /**
     * Stays null until showAnswerDetail runs; while it is null a submit tap only records the
     * tracking event.
     */
    public AnswerDetailAdapter adapter;
    public long activityId;
    /**
     * Reward text made of the amount followed by its unit, set in showAnswerDetail according to
     * payType.
     */
    public String reward = "";
    /**
     * Position ids sent with every tracking call in this fragment; trackSubmitClick also joins
     * them into an event code.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1153L, 1001L);

    /**
     * Puts the task detail under TAG and the activity id under "activityId" in the arguments,
     * which onCreate reads back.
     */
    public static Fragment getInstance(TaskDetailSecBean taskDetailSecBean,long activityId,String reward){
        TaskAnswerDetailFragment taskAnswerDetailFragment = new TaskAnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG,taskDetailSecBean);
        bundle.putLong("activityId",activityId);
        taskAnswerDetailFragment.setArguments(bundle);
        return taskAnswerDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments taskDetail stays null and activityId stays 0; a missing "activityId"
        // key also reads as 0.
        if (getArguments() != null){
            this.taskDetail = (TaskDetailSecBean) getArguments().getSerializable(TAG);
            this.activityId = getArguments().getLong("activityId",0);
        }
        // Created before any view exists, so the change listener and the submit tap always find a
        // list to clear or send.
        conditionBeans = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built here, ahead of onViewCreated, which calls getAnswerDetail on the inherited
        // presenter field.
        new TaskAnswerPresenter(this,taskDetail);
        return inflater.inflate(R.layout.activity_answer_detail, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // showAnswerDetail also sends a page-show event, so a loaded page reports one on each
        // resume plus one when the detail arrives.
        if (taskDetail!=null){
            trackPageShow();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        titleView = view.findViewById(R.id.title);
        contentView = view.findViewById(R.id.content);
        tipsView = view.findViewById(R.id.tips);
        countView = view.findViewById(R.id.count);
        sumitBtn = view.findViewById(R.id.submit);
        backgroundImage = view.findViewById(R.id.task_bg);
        recyclerView = view.findViewById(R.id.recycler_view);
        // With nested scrolling off, the list scrolls together with its parent instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sumitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (adapter!=null) {
                    // A logged-out user is sent to login with request code 11101, and the tap
                    // returns before both the submission and the submit-click event.
                    if (LoginUtil.isLogout(getContext())){
                        NavigationBuilderImpl.newInstance("/login/login").navigation(getActivity(),11101);
                        return;
                    }
                    // Reads taskDetail.taskBaseId, so this path needs the task detail to have come
                    // through the arguments.
                    presenter.submitConditions(conditionBeans,taskDetail.taskBaseId,activityId);
                }
                // Recorded whenever the logged-out branch is not taken, including while the
                // adapter is still null.
                trackSubmitClick();
            }
        });
        // Runs after the views are found, because showAnswerDetail writes to them.
        presenter.getAnswerDetail();
    }

    @Override
    public void showAnswerDetail(TaskDetailSecBean taskDetailSecBean) {
        // A new adapter is built on each call, and from this point a submit tap actually submits.
        adapter = new AnswerDetailAdapter(taskDetailSecBean);
        // For example, an applyCnt of 120 shows 120 on one line with 人已参与 below it.
        countView.setText(taskDetailSecBean.applyCnt+"\n人已参与");
        // An empty name or description leaves the text the layout already has.
        if (!TextUtils.isEmpty(taskDetailSecBean.name))titleView.setText(taskDetailSecBean.name);
        if (!TextUtils.isEmpty(taskDetailSecBean.taskDesc))contentView.setText(taskDetailSecBean.taskDesc);
        // payType 1 shows the score in 青豆, payType 2 shows the score in 金币, and any other value
        // shows price in 元; for example, payType 2 with score 50 sets reward to "50金币".
        if (taskDetailSecBean.payType == 1) {
            tipsView.setText("参与答题即可获得" + taskDetailSecBean.score + "青豆");
            tipsView.setTextColor(getResources().getColor(R.color.c_ff8000));
            tipsView.setBackgroundResource(R.drawable.shape_orange_10r);
            reward = taskDetailSecBean.score+"青豆";
        } else if (taskDetailSecBean.payType == 2) {
            tipsView.setText("参与答题即可获得" + taskDetailSecBean.score + "金币");
            tipsView.setTextColor(getResources().getColor(R.color.c_ff8000));
            tipsView.setBackgroundResource(R.drawable.shape_orange_10r);
            reward = taskDetailSecBean.score+"金币";
        } else {
            tipsView.setText("参与答题即可获得" + taskDetailSecBean.price + "元");
            tipsView.setTextColor(getResources().getColor(R.color.c_ff8000));
            tipsView.setBackgroundResource(R.drawable.shape_orange_10r);
            reward = taskDetailSecBean.price+"元";
        }
        adapter.setChangeListener(new AnswerDetailAdapter.ChangeListener() {
            @Override
            public void onChange(List<OptionBean> optionBeans) {
                // Rebuilt from scratch on every change, so the list mirrors exactly the options
                // currently shown.
                conditionBeans.clear();
                // count goes up each time a shown option's task id differs from the previous shown
                // one, starting from -1. For example, shown options with task ids 5, 5, 8 give a
                // count of 2, which enables the button when there are two questions.
                int count = 0;
                long typeId = -1;
                for (OptionBean optionBean:optionBeans){
                    if (optionBean.isShow()){
                        if (optionBean.getTaskId()!=typeId){
                            count++;
                            typeId = optionBean.getTaskId();
                        }
                        // One ConditionBean is made for each shown option, carrying its task id,
                        // its option number as text, the question type and the user's content.
                        ConditionBean conditionBean = new ConditionBean();
                        conditionBean.setTaskId(optionBean.getTaskId());
                        conditionBean.setNumOrders(optionBean.getOptionNum()+"");
                        conditionBean.setType(optionBean.getQuestionType());
                        conditionBean.setUserRemark(optionBean.getContent());
                        conditionBeans.add(conditionBean);
                    }
                }
                // Enabled only once count reaches the number of questions; the taskDetail used
                // here is the argument copy, not the parameter passed to showAnswerDetail.
                sumitBtn.setEnabled(count>=taskDetail.questions.size());
            }
        });
        ImageLoaderHolder.getLoader().displayImage(backgroundImage,taskDetailSecBean.background);
        recyclerView.setAdapter(adapter);
        trackPageShow();
    }

    @Override
    public void showSubmitSuccess(long taskApplyId) {
        // Without a task detail nothing is broadcast and the activity is left open.
        if (this.taskDetail == null)  return;
        // The demo fragment broadcasts this same action in onDestroy.
        SignUtil.sendBroad(getContext(),"UPDATE_SIGN_TASK_FRAGMENT",null);
        Intent intent = new Intent();
        intent.putExtra("key_task_pay_type", taskDetail.payType);
        // payType 0 reports the price and any other pay type reports the score; for example,
        // payType 1 with score 30 puts 30.
        intent.putExtra("key_task_pay_count", taskDetail.payType == 0 ? taskDetail.price : taskDetail.score);
        intent.putExtra("taskApplyId", taskApplyId);
        // getActivity() is called without a null check, so this callback needs the fragment to
        // still be attached.
        getActivity().setResult(Activity.RESULT_OK,intent);
        TrackEventUtil.statisticNewEventAction(taskDetail.taskBaseId, 2, "108110011002", 2);
        getActivity().finish();
    }

    /**
     * 设置toolbar
     */
    private void setupToolbar(View view){
        // The support action bar is replaced only when the activity already has one; clearing the
        // title and setting the back icon apply to the toolbar either way.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        if (getActivity()!=null&&(((AppCompatActivity)getActivity()) .getSupportActionBar())!=null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle("");
        }
        toolbar.setTitle("");
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.back_dark);
        TextView title = view.findViewById(R.id.toolbarTitle);
        title.setText("小任务");
        // Back navigation finishes the whole host activity rather than only removing the fragment.
        toolbar.setNavigationOnClickListener(v -> getActivity().finish());
    }

    /**
     * The event code is the three numbers joined as text: with the fields above, 1153, 1001 and
     * 1001 give "115310011001".
     */
    private void trackSubmitClick(){
        TrackEventUtil.statisticNewEventAction(taskDetail==null? 0L : taskDetail.taskBaseId, 2,
                String.valueOf(trackPositionIdEntity.positionFir) + trackPositionIdEntity.positionSec + String.valueOf(1001L),2);
    }

    /**
     * Falls back to task id 0 when no detail was passed.
     */
    private void trackPageShow(){
        TrackEventUtil.statisticTaskEventActionP(trackPositionIdEntity, 1L, taskDetail==null? 0L : taskDetail.taskBaseId);
    }
}
