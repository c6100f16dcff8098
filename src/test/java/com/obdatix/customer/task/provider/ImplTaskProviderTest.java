/*
 * Checks the task provider reached through ARouter against the home screen. The provider reports
 * fail before any task is submitted. The test then applies for task 501 and submits it through the
 * API interfaces, blocking on each call. After that, the provider reports complete and shows a
 * reward dialog whose dismissal reports close. The callback appends each event in order, so the
 * list sizes 1, 2 and 3 mark each stage.
 */
package com.obdatix.customer.task.provider;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.component.task.api.provider.ITaskProvider;
import com.obdatix.customer.task.ui.TaskNewHomeActivity;
import com.obdatix.mobile.qtsui.R;
import com.qt.TestApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.http.ApiFactory;
import app.task.api.TaskApplyApi;
import app.task.api.TaskCenterApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import task.api.config.TaskCallback;

@RunWith(RobolectricTestRunner.class)
public class ImplTaskProviderTest {

    /** Today's task of the new user's red packet is done once a task is submitted today. */
    @Test
    public void tellsWhetherTodaysTaskIsDoneAndOffersTheReward() {
        // A scale of zero ends animators at once, so dialogs and views settle without waiting out
        // their animations.
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TaskNewHomeActivity home = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        // The provider is looked up by route and cast to its interface, as callers outside this
        // module would do.
        ITaskProvider provider = (ITaskProvider) ARouter.getInstance().build("/task/provider").navigation();
        List<String> heard = new ArrayList<>();
        TaskCallback callback = new TaskCallback() {
            public void onComplete() { heard.add("complete"); }
            public void onFail() { heard.add("fail"); }
            public void onClose() { heard.add("close"); }
        };
        // The home activity must already be open, because the provider gets it as its host.
        provider.checkFinishStatus(home, callback);
        TestApp.await(() -> heard.size() == 1);
        assertEquals("fail", heard.get(0));

        // The user signs up for a task and submits it.
        Map<String, String> apply = new HashMap<>();
        apply.put("taskBaseId", "501");
        // blockingFirst waits for the first response, so the taskApplyId it returns can feed the
        // submit request.
        long taskApplyId = ApiFactory.create(TaskApplyApi.class).applyTask(apply).blockingFirst().body().getData().taskApplyId;
        Map<String, String> submit = new HashMap<>();
        submit.put("taskApplyId", String.valueOf(taskApplyId));
        // The condition is a JSON array string holding one filled-in field.
        submit.put("condition", "[{\"type\":1,\"title\":\"手机号\",\"content\":\"13800001234\"}]");
        ApiFactory.create(TaskCenterApi.class).submitTask(submit).blockingFirst();

        provider.checkFinishStatus(home, callback);
        // Waits for the dialog as well as the callback, since the callback may fire before the
        // dialog is shown.
        TestApp.await(() -> heard.size() == 2 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("complete", heard.get(1));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("恭喜，完成今日任务", ((TextView) reward.findViewById(R.id.tv_title)).getText().toString());
        // Dismissing the dialog should trigger onClose, which the next wait relies on.
        reward.dismiss();
        TestApp.await(() -> heard.size() == 3);
        assertEquals("close", heard.get(2));
    }
}
