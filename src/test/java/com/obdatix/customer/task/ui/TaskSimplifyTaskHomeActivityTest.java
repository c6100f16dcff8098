/*
 * Opens the simplified task home at a 1080 by 1920 phone size and checks the balance, the first
 * task, the sign card's texts and the title bar's state when scrolled down to the tasks. Layout is
 * run by hand with measure and layout on the decor view, so getTop and getHeight hold real values
 * before the checks. The second test checks the spacing above the first task in pixels at xxhdpi.
 */
package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskSimplifyTaskHomeActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheBalanceAndTheTasks() {
        // The sign-in card pulses for hours: animations end at once, as with animations off.
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskSimplifyTaskHomeActivity activity = Screens.open("/smallTask/simplify_home", null, TaskSimplifyTaskHomeActivity.class);
        TextView balance = activity.findViewById(R.id.m_task_home_header_overage_tv);
        // The balance text is compared as exactly 1.2, and its arrival is the sign that the home
        // has loaded.
        TestApp.await(() -> "1.2".equals(balance.getText().toString()));
        LinearLayout tasks = activity.findViewById(R.id.task_module_ll);
        assertEquals("下载App并注册", ((TextView) tasks.getChildAt(0).findViewById(R.id.task_name)).getText().toString());
        // The sign card: the account's days, today's the third day's, and its button's word.
        View card = activity.findViewById(R.id.red_bag_area);
        // containsAll passes whatever the order of the texts, as long as each shows somewhere in
        // the card.
        TestApp.await(() -> Screens.texts(card).containsAll(List.of("今日", "0.8元", "明日", "领取今日红包")));

        // Scrolled down to the tasks, the title bar turns white and the tasks show under it.
        View page = activity.getWindow().getDecorView();
        // Measured and laid out at the full screen size so that the task list's getTop is real
        // before the scroll uses it.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // Scrolling to the top of the task list is what the title bar reacts to.
        activity.findViewById(R.id.task_scrollview_container).scrollTo(0, tasks.getTop());
        View titleBg = activity.findViewById(R.id.new_task_title_bg);
        assertEquals(View.VISIBLE, titleBg.getVisibility());
        // Laid out again so the title background's height reflects its change after the scroll.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // The title background must be as tall as the bar holding the back button.
        assertEquals(((View) activity.findViewById(R.id.perfect_back).getParent()).getHeight(), titleBg.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTaskStandsApartFromWhatIsAboveIt() {
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskSimplifyTaskHomeActivity activity = Screens.open("/smallTask/simplify_home", null, TaskSimplifyTaskHomeActivity.class);
        LinearLayout tasks = activity.findViewById(R.id.task_module_ll);
        // The task rows come in with the load, so they are awaited before the layout measures
        // them.
        TestApp.await(() -> tasks.getChildCount() > 0);
        View page = activity.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        // 2 dp above each task, 6 px on this phone.
        assertEquals(tasks.getPaddingTop() + 6, tasks.getChildAt(0).getTop());
    }
}
