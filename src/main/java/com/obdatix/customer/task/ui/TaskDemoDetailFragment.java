/*
 * Shows a mini-program trial task: its reward, instructions with the required play time, a button
 * that launches the mini program in WeChat and a customer-service link. The task detail comes from
 * the arguments. initViews closes the screen if the detail is missing; otherwise it creates a
 * DemoTaskPresenter and fills the views. The apply-state check runs on start with isClick false
 * and on a button tap with true, and showDemoBtn turns the answer into either a disabled button or
 * a launch. Destroying the fragment broadcasts the UPDATE_SIGN_TASK_FRAGMENT action.
 */
package com.obdatix.customer.task.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SpanUtils;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;

import app.util.PriceUtils;
import app.util.AppUtil;
import app.core.common.util.SignUtil;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.util.LoginUtil;
import app.util.MeiqiaHelper;
import app.task.ticket.DemoContract;
import app.task.presenter.DemoTaskPresenter;
import app.logging.DebugLog;
import app.tracking.ClickTracker;
import router.navigation.NavigationBuilderImpl;
import router.util.JumpUtil;

import java.util.List;

public class TaskDemoDetailFragment extends AbsFragment<DemoContract.Presenter> implements DemoContract.View, View.OnClickListener {
    /**
     * Also the Bundle key for the serialized task detail.
     */
    public static final String TAG = TaskDemoDetailFragment.class.getSimpleName();
    public TextView priceView, contentView, contactView;
    public Button actionButton;
    public ImageView logoView;
    public View dummyView;
    public TaskDetailSecBean taskDetail;
    /**
     * Position ids for every tracking call here; clicks add position 1 for the action button and 2
     * for the contact link.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(1130L, 1001L);

    public static Fragment getInstance(TaskDetailSecBean taskDetailSecBean){
        TaskDemoDetailFragment taskDemoDetailFragment = new TaskDemoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG,taskDetailSecBean);
        taskDemoDetailFragment.setArguments(bundle);
        return taskDemoDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here rather than in onCreate, so it is set just before initViews checks it.
        if (getArguments() != null){
            this.taskDetail = (TaskDetailSecBean) getArguments().getSerializable(TAG);
        }
        return inflater.inflate(R.layout.task_activity_detail_demo, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (taskDetail!=null){
            trackPageShow();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sent on every destroy, whether or not the trial was finished; the answer fragment sends
        // the same action after a successful submit.
        SignUtil.sendBroad(getContext(), "UPDATE_SIGN_TASK_FRAGMENT", null);
    }

    public void initViews(View view) {
        // A missing detail shows an error toast and closes the host; no presenter is created and
        // no views are looked up.
        if (taskDetail == null) {
            ToastUtil2.showShortStr("数据异常");
            if (getActivity() != null) getActivity().finish();
            return;
        }
        // Created only after the null check, which matches the taskDetail guard in onStart.
        new DemoTaskPresenter(this);
        setupToolbar(view);
        priceView = view.findViewById(R.id.price);
        contentView = view.findViewById(R.id.content);
        actionButton = view.findViewById(R.id.btn);
        logoView = view.findViewById(R.id.step_logo);
        dummyView = view.findViewById(R.id.dummy_bg);
        contactView = view.findViewById(R.id.m_task_demo_detail_contact_service_tv);
        actionButton.setOnClickListener(this);
        contactView.setOnClickListener(this);
        // Draws the argument copy right away, without waiting for the presenter.
        showDemoDetail(taskDetail);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Logged-in users get a silent state check each time the screen starts, which can disable
        // the button before any tap.
        if (taskDetail != null && !LoginUtil.isLogout(getContext()))
            presenter.getDemoApplyState(taskDetail.taskBaseId, false);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        int id = view.getId();
        // A logged-out tap goes to login. A logged-in tap asks for the apply state and launches
        // the mini program only if showDemoBtn finds the trial not yet done.
        if (R.id.btn == id) {
            if (LoginUtil.isLogout(view.getContext())) {
                ToastUtil2.showShortStr(R.string.should_login);
                NavigationBuilderImpl.newInstance("/login/login").navigation(view.getContext());
            } else {
                presenter.getDemoApplyState(taskDetail.taskBaseId, true);
                trackClick(trackPositionIdEntity, 1L);
            }
        } else if (id == R.id.m_task_demo_detail_contact_service_tv) {
            MeiqiaHelper.getInstance().toMeiqia(getActivity());
            trackClick(trackPositionIdEntity, 2L);
        }
    }

    /**
     * 设置toolbar
     */
    private void setupToolbar(View v){
        // The toolbar always becomes the support action bar here, so the host must be an
        // AppCompatActivity.
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setTitle("");
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.back_white);
        TextView title = v.findViewById(R.id.toolbarTitle);
        title.setText("小任务");
        toolbar.setNavigationOnClickListener(v1 -> getActivity().finish());
    }

    /**
     * 拉起第三方程序
     */
    private void openMiniProgram(){
        // When WeChat is not installed, only a toast is shown.
        if (AppUtil.isWeixinAvilible(getContext())) {
            if (taskDetail.midApplet == null) {
                ToastUtil2.showShortStr("数据异常");
                return;
            }
            // param holds a JSON list of key/value pairs, and only the entry keyed "path" is
            // changed.
            List<JumpParamEntity> params = new Gson().fromJson(taskDetail.midApplet.param, new TypeToken<List<JumpParamEntity>>() {
            }.getType());
            for (JumpParamEntity jumpParamEntity : params) {
                if ("path".equals(jumpParamEntity.key)) {
                    // For example, a path of "pages/x" becomes "pages/x?token=<token>&taskId=42"
                    // for task 42.
                    jumpParamEntity.value += "?token=" + DBUtil.getToken(getContext()) + "&taskId=" + taskDetail.taskBaseId;
                }
            }
            // The rewritten JSON is used only for this jump; the original param is put back after.
            String originalParam = taskDetail.midApplet.param;
            taskDetail.midApplet.param = new Gson().toJson(params);
            JumpUtil.jump(getContext(),taskDetail.midApplet);
            // Each tap parses param again, so without this restore a second tap would append a
            // second token and taskId.
            taskDetail.midApplet.param = originalParam;
        } else {
            ToastUtil2.showShortStr("请先安装微信哦~");
        }
    }

    @Override
    public void showDemoDetail(TaskDetailSecBean taskDetail) {
        // Hides the placeholder background once real content is drawn.
        dummyView.setVisibility(View.GONE);
        // Keeps the latest detail so later clicks and tracking use it.
        this.taskDetail = taskDetail;
        if (!TextUtils.isEmpty(taskDetail.logoUrl)) {
            Glide.with(logoView).load(taskDetail.logoUrl).into(logoView);
        }
        // payType 1 shows the score in 青豆 in the accent colour; every other pay type, 2 included,
        // shows the price in 元 in orange.
        if (taskDetail.payType == 1) {
            priceView.setText(PriceUtils.getPrice(taskDetail.score, "青豆"));
            priceView.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            priceView.setTextColor(getResources().getColor(R.color.c_ff8000));
            priceView.setText(PriceUtils.getPrice(taskDetail.price, "元"));
        }
        String details;
        // An empty appletTips uses the tips string that takes only the name; otherwise the string
        // that takes both name and tips is used.
        if (TextUtils.isEmpty(taskDetail.appletTips)) {
            details = getString(R.string.demo_detail_tips, taskDetail.appletName);
        } else {
            details = getString(R.string.demo_detail_tips_b, taskDetail.appletName, taskDetail.appletTips);
        }
        SpannableString msp;
        // A playTime of 0 appends 任意时间 with no colour.
        if (taskDetail.playTime == 0) {
            msp = new SpannableString(details + "任意时间");
        } else {
            msp = new SpannableString(details + taskDetail.playTime + "秒钟");
            // Only the digits are coloured: with details of length 20 and a playTime of 30, the
            // span runs from 20 to 22 and leaves 秒钟 plain.
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.c_ff8000)), details.length(), details.length() + Integer.toString(taskDetail.playTime).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(msp);
        // A grey lead-in is followed by 联系客服 in the accent colour, and the whole view is the click
        // target.
        contactView.setText(new SpanUtils()
                .append("遇到问题, 你可以 ").setForegroundColor(ContextCompat.getColor(getActivity(), R.color.c_9c9c9c))
                .append("联系客服").setForegroundColor(ContextCompat.getColor(getActivity(), R.color.colorAccent))
                .create());
    }

    @Override
    public void showDemoBtn(BaseResponse response, boolean isClick) {
        // A successful state call means the trial is already done, so the button is disabled. Its
        // label depends on whether a tap or the silent onStart check found this.
        if (response.getSuccess()) {
            actionButton.setText(isClick ? "已经试玩" : "试玩完成");
            actionButton.setEnabled(false);
        } else if (isClick) {
            // Only a tap launches the mini program; a failed silent check changes nothing.
            openMiniProgram();
        }
    }

    /**
     * Sends a click event with the task id, or 0 when there is no detail, and logs the three
     * positions.
     */
    private void trackClick(TrackPositionIdEntity positionIdEntity, long position) {
        if (positionIdEntity != null) {
            TaskDetailSecBean bean = taskDetail;
            TrackEventUtil.statisticTaskEventActionC(positionIdEntity, position, bean==null? 0L : bean.taskBaseId);
            DebugLog.i("-->", "click: positionFir = " + positionIdEntity.positionFir + "\tpositionSec = "
                    + positionIdEntity.positionSec + "\tpositionThi = " + position + "\tevent_type = 2");
        }
    }

    private void trackPageShow(){
        TaskDetailSecBean bean = taskDetail;
        TrackEventUtil.statisticTaskEventActionP(trackPositionIdEntity,1L,bean==null? 0L : bean.taskBaseId);
    }

}
