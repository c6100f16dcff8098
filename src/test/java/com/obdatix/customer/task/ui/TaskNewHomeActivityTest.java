package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.task.presenter.TaskHomePresenter;

@RunWith(RobolectricTestRunner.class)
public class TaskNewHomeActivityTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsTheBalanceTheTaskModulesAndTheSignInCard() {
        // The sign-in card pulses for hours: animations end at once, as with animations off.
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskNewHomeActivity activity = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        TextView balance = activity.findViewById(R.id.m_task_home_header_overage_tv);
        TestApp.await(() -> "1.2".equals(balance.getText().toString()));
        assertEquals("Android", TestApp.server.last("taskCenter/taskUserApp/newest/v2/task/home").param("deviceOS"));

        // The upload module comes first, with the seed's upload task.
        LinearLayout modules = activity.findViewById(R.id.task_module_ll);
        TextView firstTask = modules.getChildAt(0).findViewById(R.id.task_name);
        assertEquals("下载App并注册", firstTask.getText().toString());

        // The embedded sign-in asks for the week's sign-in state.
        TestApp.await(() -> TestApp.server.last("taskThird/sign/detail/v3") != null && TestApp.server.last("taskThird/sign/entrance/v2") != null);
        // ... and shows it on the page, with today's 福袋, as the page is laid out on a phone.
        View signIn = activity.findViewById(R.id.content);
        TestApp.await(() -> Screens.texts(signIn).contains("今日福袋"));
        View page = activity.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertTrue(signIn.getHeight() > 0);

        // Scrolled down to the tasks, the title bar turns white and the tasks show under it.
        activity.findViewById(R.id.task_scrollview_container).scrollTo(0, modules.getTop());
        View titleBg = activity.findViewById(R.id.new_task_title_bg);
        assertEquals(View.VISIBLE, titleBg.getVisibility());
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals(((View) activity.findViewById(R.id.perfect_back).getParent()).getHeight(), titleBg.getHeight());
    }

    @Test
    public void theSignCardOffersTodaysRedBagAndShowsItTakenOnceSigned() {
        ValueAnimator.setDurationScale(0f);
        // The seeded student signed the two days before today.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskNewHomeActivity activity = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        ViewPager cards = activity.findViewById(R.id.vp_top_today_award);
        TestApp.await(() -> Screens.texts(cards).containsAll(List.of("昨日已领", "今日红包", "¥0.8元", "领取今日红包", "明日可领")));
        assertEquals(1, cards.getCurrentItem());

        // Today's sign, from the card's own 领取今日红包 (it asks the sign section to sign).
        Shown.view(cards, "领取今日红包").performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/add/v2") != null);
        assertEquals("1", TestApp.server.last("taskThird/sign/add/v2").param("adType"));

        // Back on the page, today's red bag shows taken, and tomorrow's is the card to look at.
        TaskNewHomeActivity again = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        ViewPager signed = again.findViewById(R.id.vp_top_today_award);
        TestApp.await(() -> Screens.texts(signed).containsAll(List.of("今日红包", "¥0.8元", "今日已领", "明日红包", "¥1.0元", "后天可领")));
        assertTrue(!Screens.texts(signed).contains("领取今日红包"));
        assertEquals(1, signed.getCurrentItem());
    }

    @Test
    public void aNewUserBackFromTheLoginGetsTheTicketAfterTheHomeHasLoaded() {
        ValueAnimator.setDurationScale(0f);
        // 13800138000 has signed up for no job: a new user.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TaskNewHomeActivity activity = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        TestApp.await(() -> ((TaskHomePresenter) activity.presenter).newUserFlag != null);
        // As the screen does once the login that the ticket popup asked for is done.
        activity.presenter.queryTicket(true);
        TestApp.await(() -> TestApp.server.last("ticketsCenter/app/user/ticket/orienteer/receive") != null);
    }
}
