/*
 * Hosts the detail screen of one small task. It reads the task id and options from the launch
 * extras, asks the presenter for the task detail, and swaps in one of four detail fragments chosen
 * by the returned category. A failed load shows a retry panel that repeats the same request. The
 * container holds one detail fragment under a fixed tag, which lets key presses reach it, while
 * activity results are forwarded to every fragment.
 */
package com.obdatix.customer.task.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;

import app.util.ToastUtil2;
import router.util.BundleUtils;
import app.task.ticket.TaskBadDetailContract;
import app.task.presenter.TaskBadDetailPresenter;

@Route(path = "/smallTask/detail")
public class TaskDetailContainerActivity extends AbsBackActivity<TaskBadDetailContract.TaskBadDetailPresenter> implements TaskBadDetailContract.TaskBadDetailView {
    public static final String TAG = TaskDetailContainerActivity.class.getSimpleName();
    public static final String ACTIVITY_ID_KEY = "activityId";
    public FragmentManager fragmentManager;
    public View defaultView, toolbar6;
    public QtsEmptyView emptyView;
    public long taskBaseId;
    /**
     * -1 marks that no position was given; it is also the default used when the extra is absent.
     */
    public int taskBasePosition = -1;
    public long activityId;
    public boolean isEditTask;
    public String taskAnswerParam;

    @Override
    public int getLayoutId() {
        return R.layout.user_task_detail_container;
    }

    @Override
    public void initView() {
        // The presenter is built before any presenter call below; without extras the screen closes
        // at once with a toast and no request is made.
        new TaskBadDetailPresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
        } else {
            toolbar6 = findViewById(R.id.common_toolbar);
            setTitle("小任务");
            setBackIconRes(R.drawable.back_dark);
            defaultView = findViewById(R.id.default_view);
            emptyView = findViewById(R.id.empty);
            // Missing extras fall back to the defaults passed here: id and activity id 0, position
            // -1, not editing.
            taskBaseId = BundleUtils.parse(extras, "taskBaseId", 0);
            activityId = BundleUtils.parse(extras, ACTIVITY_ID_KEY, 0);
            taskBasePosition = BundleUtils.parse(extras, "taskBasePosition", -1);
            isEditTask = BundleUtils.parse(extras, "is_edit_task", false);
            // Must be set before the request goes out, since showTaskDetail commits the fragment
            // through it.
            fragmentManager = getSupportFragmentManager();
            presenter.getTaskDetail(taskBaseId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment attached to this activity gets the result, not just the one currently
        // tagged TAG.
        if (fragmentManager.getFragments() != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All detail fragments are added under TAG, so this finds the one currently shown; only
        // the news detail fragment handles keys itself, and its return value replaces the default
        // handling.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof TaskNewsDetailFragment) {
            return ((TaskNewsDetailFragment) fragment).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showBad() {
        // Shows a no-network image with an empty title and a retry button; the whole empty view is
        // clickable.
        emptyView.setImage(R.drawable.no_net);
        emptyView.setTitle("");
        emptyView.setButtonText("加载失败，再试试");
        emptyView.showButton(true);
        defaultView.setVisibility(View.VISIBLE);
        // Retrying repeats the request with the same taskBaseId; on success showTaskDetail hides
        // defaultView again.
        emptyView.setOnClickListener(view -> presenter.getTaskDetail(taskBaseId));
    }

    @Override
    public void showTaskDetail(TaskDetailSecBean bean) {
        // Category picks the fragment: 0 screenshot, 1 demo, 2 answer, 3 news; e.g. category 2
        // builds the answer fragment with activityId and taskAnswerParam. Any other value is
        // handled like a failed load.
        int category = bean.category;
        if (category == 0) {
            // For every known category the activity's own panel and toolbar are hidden before the
            // fragment is shown.
            defaultView.setVisibility(View.GONE);
            toolbar6.setVisibility(View.GONE);
            toFragment(ScreenshotTaskDetailFragment.getInstance(bean, activityId, isEditTask));
        } else if (1 == category) {
            defaultView.setVisibility(View.GONE);
            toolbar6.setVisibility(View.GONE);
            toFragment(TaskDemoDetailFragment.getInstance(bean));
        } else if (2 == category) {
            defaultView.setVisibility(View.GONE);
            toolbar6.setVisibility(View.GONE);
            toFragment(TaskAnswerDetailFragment.getInstance(bean, activityId, taskAnswerParam));
        } else if (3 == category) {
            defaultView.setVisibility(View.GONE);
            toolbar6.setVisibility(View.GONE);
            toFragment(TaskNewsDetailFragment.getInstance(bean, taskBasePosition));
        } else {
            showBad();
        }
    }


    public void toFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is in the container, so only one detail fragment is
        // present at a time, tagged TAG.
        transaction.replace(R.id.lay_detail_container, fragment, TAG);
        // Commits even after the activity state was saved, e.g. when the response arrives while in
        // the background; such a change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
