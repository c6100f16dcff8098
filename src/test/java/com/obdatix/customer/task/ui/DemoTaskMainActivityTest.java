package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DemoTaskMainActivityTest.RealTabHost.class, DemoTaskMainActivityTest.RealTabSpec.class})
public class DemoTaskMainActivityTest {

    /** Robolectric's own TabHost shadow keeps tab indicators out of the TabWidget; these run the real ones. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Test
    public void listsTheTrialTasksAndAsksForWeChatToPlayOne() {
        DemoTaskMainActivity activity = Screens.open("/smallTask/demo_task", null, DemoTaskMainActivity.class);
        TestApp.await(() -> {
            RecyclerView list = activity.findViewById(R.id.rv_task_common);
            return list != null && list.getChildCount() >= 2;
        });
        // The demo list asks both lists with the same filters: the trial page is category 1, any pay type.
        assertEquals("1", TestApp.server.last("taskCenter/taskUserApp/newest/task/list").param("category"));
        assertEquals("-1", TestApp.server.last("taskThird/yyt/miniApp/task/list").param("payType"));
        RecyclerView list = activity.findViewById(R.id.rv_task_common);
        assertEquals("试玩消消乐小游戏", ((TextView) list.getChildAt(0).findViewById(R.id.task_name)).getText().toString());
        assertEquals("剩余：142份，试玩60秒", ((TextView) list.getChildAt(0).findViewById(R.id.task_remain_tv)).getText().toString());
        assertEquals("试玩答题闯关", ((TextView) list.getChildAt(1).findViewById(R.id.task_name)).getText().toString());

        // A trial runs in a WeChat mini program, and WeChat is not installed here.
        list.getChildAt(0).performClick();
        TestApp.await(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("请先安装微信哦~", ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString());
    }
}
