package com.obdatix.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.clockIn.ui.WakeClockInActivity;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.customer.task.ui.TaskDetailContainerActivity;
import com.obdatix.point.vm.DailyEarnMoneyViewModel;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import server.StubServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DailyEarnMoneyFragmentTest {

    @Before
    public void soundsPlay() {
        // The reward's sound plays as any sound would.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void theTabShowsTheAccountBubblesRedBagsTasksAndFeatureArea() {
        DailyEarnMoneyFragment tab = openTab("token-13900139000");
        View page = tab.requireView();
        await(() -> "52000".equals(text(page, R.id.tv_coin_amount)));
        assertEquals("12.5", text(page, R.id.tv_money));
        await(() -> "已连续签到2天".equals(text(page, R.id.tv_sign_subhead)));
        await(() -> TestApp.server.requests.stream().anyMatch(r -> r.path.equals("plate/general/module/list") && r.param("param", "").contains("\"groupId\":1116")));

        // Not signed today and a red bag left: their bubbles with the seed's coin bubbles.
        await(() -> page.findViewById(R.id.daily_earn_money_bubble_gift_pack).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.daily_earn_money_bubble_sign_in).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.daily_earn_money_bubble_newer_withdraw).getVisibility());

        // The seed's first bag is taken; the second is the current one, waiting for its ads.
        RecyclerView bags = page.findViewById(R.id.rv_red_bag);
        await(() -> bags.getChildCount() == 3);
        assertEquals("0.5元", text(bags.getChildAt(1), R.id.tv_red_bag_amount));
        assertEquals("看视频领红包 0/2", text(bags.getChildAt(1), R.id.tv_red_bag_status));
        assertEquals("已领取", text(bags.getChildAt(0), R.id.tv_red_bag_status));

        View tasks = page.findViewById(R.id.task_list_normal);
        await(() -> tasks.getVisibility() == View.VISIBLE);
        assertTrue(Shown.texts(tab.requireActivity()).containsAll(Arrays.asList("红包小任务", "下载App并注册", "2.50元", "剩余：63份", "领300金币", "饮品口味问卷")));

        // The feature area's row, then the recommended jobs; a job opens its detail.
        RecyclerView feature = page.findViewById(R.id.rv_feature);
        await(() -> feature.getChildCount() == 4);
        assertEquals("周末商场促销员", text(feature.getChildAt(1), R.id.tv_dem_job_title));
        feature.getChildAt(1).performClick();
        assertEquals(301L, started(WorkDetailContainerNewActivity.class).getLongExtra("partJobId", 0));

        // The current bag's guide asks for its two videos; going on asks for the bag's bill.
        bags.getChildAt(1).performClick();
        assertEquals("再看2个视频即可领取红包", text(tab.getRedBagGuidePop().getContentView(), R.id.red_bag_guide_pop_tip_tv));
        tab.getRedBagGuidePop().getCommitTv().performClick();
        await(() -> TestApp.server.last("taskThird/sign/v1/add") != null);
    }

    @Test
    public void aSmallTaskOpensItsDetailAndIsTakenOnceLoggedIn() {
        DailyEarnMoneyFragment tab = openTab("");
        ViewGroup tasks = tab.requireView().findViewById(R.id.task_list_normal).findViewById(R.id.task_list_container);
        await(() -> tasks.getChildCount() == 2);
        tasks.getChildAt(0).performClick();
        TaskDetailContainerActivity detail = Screens.next(TaskDetailContainerActivity.class);
        await(() -> detail.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn) != null);
        TextView button = detail.findViewById(R.id.m_task_screenshot_detail_bottom_button_btn);
        await(() -> "领取任务".equals(button.getText().toString()));
        // Logged out, taking it asks for a login; logged in, it is taken.
        button.performClick();
        started(DispatchLoginActivity.class);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        button.performClick();
        await(() -> button.getText().toString().startsWith("提交"));
        assertEquals("501", TestApp.server.last("taskCenter/taskApplyUserApp/add").param("taskBaseId"));
    }

    @Test
    public void theInvitationOpensTheGetUpClockIn() {
        DailyEarnMoneyFragment tab = openTab("token-13900139000");
        // Not signed up for tomorrow's clock-in: the page invites to it.
        PopupWindow invitation = popupUntil(() -> latest().getContentView().findViewById(R.id.clockin_pop_early_new_bg_im) != null);
        // It says what it is, and a touch on its word reaches the picture under it.
        View card = invitation.getContentView();
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 1080, card.getMeasuredHeight());
        TextView word = Shown.view(card, "早起打卡");
        int[] at = new int[2];
        int[] cardAt = new int[2];
        word.getLocationInWindow(at);
        card.getLocationInWindow(cardAt);
        float x = at[0] - cardAt[0] + word.getWidth() / 2f;
        float y = at[1] - cardAt[1] + word.getHeight() / 2f;
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        started(WakeClockInActivity.class);
    }

    @Test
    public void aNewcomerIsGuidedToSignIn() {
        // The sign-in guide and its result pulse their buttons without end: frames come as the
        // clock moves, which each wait moves by one frame, not all at once.
        ShadowChoreographer.setPaused(true);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // The screen the coin entrance's route starts (FirstPageFragmentTest follows the route).
        DailyEarnMoneyActivity screen = Robolectric.buildActivity(DailyEarnMoneyActivity.class).setup().get();
        await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.lay_container) != null);
        DailyEarnMoneyFragment page = (DailyEarnMoneyFragment) screen.getSupportFragmentManager().findFragmentById(R.id.lay_container);

        // The popups come one after another: the sign-in guide among them.
        PopupWindow guide = popupUntil(() -> page.getSignGuidePopup() != null && page.getSignGuidePopup().isShowing());
        assertEquals("连续签到累计可得3100金币", text(guide.getContentView(), R.id.point_pop_sign_guide_tips_tv));
        assertEquals("签到领100金币", text(guide.getContentView(), R.id.point_pop_sign_commit_tv));
        guide.getContentView().findViewById(R.id.point_pop_sign_commit_tv).performClick();

        // Signed: a newcomer's first day's coins, shown in the result that offers a video for more.
        PopupWindow result = popupUntil(() -> latest().getContentView().findViewById(R.id.sign_success_title_tv) != null);
        await(() -> "签到成功".equals(text(result.getContentView(), R.id.sign_success_title_tv)));
        assertEquals("100", text(result.getContentView(), R.id.sign_success_coin_amount_tv));
        await(() -> "52100".equals(text(page.requireView(), R.id.tv_coin_amount)));
        result.getContentView().findViewById(R.id.point_pop_sign_success_commit_tv).performClick();
        await(() -> TestApp.server.last("taskThird/interactive/getAdSource") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aNewcomerWithEnoughCoinsIsGuidedToTheWithdrawal() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        TestApp.server.store.put("point.signOrder.13800138000", "sign3");
        DailyEarnMoneyFragment page = openTab("token-13800138000");
        PopupWindow cash = popupUntil(() -> page.getNewPeopleGuidePop() != null && page.getNewPeopleGuidePop().isShowing());
        assertEquals("新人专享0.3元，金币已够，现在就能提现", text(cash.getContentView(), R.id.red_bag_guide_pop_tip_tv));
        assertEquals("立即提现", text(cash.getContentView(), R.id.red_bag_guide_pop_commit_tv));
        cash.getContentView().findViewById(R.id.red_bag_guide_pop_commit_tv).performClick();
        started(GoldCoinWithdrawalsActivity.class);

        // Back on the page, on a phone's screen with its fonts: the last of its six bubbles, 礼包, lies on it and a touch takes it.
        View screen = page.requireActivity().getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        View gift = page.requireView().findViewById(R.id.daily_earn_money_bubble_gift_pack);
        int[] at = new int[2];
        gift.getLocationOnScreen(at);
        assertTrue(gift.isShown() && gift.getWidth() > 0 && at[0] + gift.getWidth() <= 1080);
        float x = at[0] + gift.getWidth() / 2f;
        float y = at[1] + gift.getHeight() / 2f;
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        await(() -> TestApp.server.last("activityCenter/coin/activity/task/finish") != null);
        assertEquals("8", TestApp.server.last("activityCenter/coin/activity/task/finish").param("taskType"));
    }

    @Test
    public void aCoinBubblePaysOnceWithItsRewardAndTheSignBubbleSigns() {
        DailyEarnMoneyFragment tab = openTab("token-13900139000");
        View page = tab.requireView();
        View gift = page.findViewById(R.id.daily_earn_money_bubble_gift_pack);
        await(() -> gift.getVisibility() == View.VISIBLE && "52000".equals(text(page, R.id.tv_coin_amount)));

        gift.performClick();
        await(() -> "52200".equals(text(page, R.id.tv_coin_amount)));
        assertEquals("8", TestApp.server.last("activityCenter/coin/activity/task/finish").param("taskType"));
        assertEquals("+200金币", tab.getRewardPopup().getRewardTv().getText().toString());
        // Taken today: a second tap is refused.
        gift.performClick();
        await(() -> "今日已领取".equals(Screens.toast()));

        page.findViewById(R.id.daily_earn_money_bubble_sign_in).performClick();
        await(() -> tab.getGoldGuidePopup() != null && tab.getGoldGuidePopup().isShowing());
        assertEquals("恭喜获得300金币", tab.getGoldGuidePopup().getTitleTv().getText().toString());
        assertEquals("3001", TestApp.server.last("drinkCenter/primary/activity/punchCard").param("type"));
        // Signed: its bubble goes and the sign-in count moves on, as on reopening the page.
        await(() -> page.findViewById(R.id.daily_earn_money_bubble_sign_in).getVisibility() == View.GONE);
        await(() -> "已连续签到3天".equals(text(page, R.id.tv_sign_subhead)));

        // Signed: the energy task of the sign-in can be taken; the bubbles' one waits for a second.
        ViewGroup energy = page.findViewById(R.id.ll_energy_tasks);
        await(() -> energy.getChildCount() == 2 && "1/1".equals(text(energy.getChildAt(0), R.id.tv_energy_task_progress)));
        assertEquals("1/2", text(energy.getChildAt(1), R.id.tv_energy_task_progress));
        assertFalse(energy.getChildAt(1).findViewById(R.id.tv_energy_task_btn).isEnabled());
        // The sign's own account reload has come back before the task is taken.
        await(() -> "52500".equals(text(page, R.id.tv_coin_amount)));
        energy.getChildAt(0).findViewById(R.id.tv_energy_task_btn).performClick();
        await(() -> "52550".equals(text(page, R.id.tv_coin_amount)));
        assertEquals("1", TestApp.server.last("activityCenter/coin/activity/energy/task/finish").param("taskId"));
    }

    @Test
    public void aRedBagWhoseBillFailedOffersNoNextBagOnTheNextRefresh() {
        DailyEarnMoneyFragment tab = openTab("token-13900139000");
        RecyclerView bags = tab.requireView().findViewById(R.id.rv_red_bag);
        await(() -> bags.getChildCount() == 3);
        DailyEarnMoneyViewModel viewModel = new ViewModelProvider(tab).get(DailyEarnMoneyViewModel.class);
        String path = "taskThird/sign/v1/add";
        StubServer.Route add = TestApp.server.routeOf(path);
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            // The current bag's bill is refused: no ad is watched.
            bags.getChildAt(1).performClick();
            tab.getRedBagGuidePop().getCommitTv().performClick();
            await(() -> TestApp.server.last(path) != null && Boolean.FALSE.equals(viewModel.getShowAdLoadLiveData().getValue()));
        } finally {
            TestApp.server.route(path, add);
        }

        // Later the list comes again, as when a bag's countdown ends: no guide to a next bag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Object before = viewModel.getRedBagDetailLiveData().getValue();
        viewModel.getRedBagSignDetail();
        await(() -> viewModel.getRedBagDetailLiveData().getValue() != before);
        assertFalse(tab.getRedBagGuidePop().isShowing());
    }

    /** The main page's daily earning tab, for the user of the token. */
    private static DailyEarnMoneyFragment openTab(String token) {
        Application app = RuntimeEnvironment.getApplication();
        DBUtil.setToken(app, token);
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlSelect).performClick();
        await(() -> main.dailyEarnMoneyFragment != null && main.dailyEarnMoneyFragment.getView() != null);
        return main.dailyEarnMoneyFragment;
    }

    /** The screen of this class that the app started (the main page may start others first). */
    private static Intent started(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            boolean found = next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName());
            if (next != null && !found) {
                shadowOf(app).getNextStartedActivity();
            }
            return found;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    private static void await(BooleanSupplier condition) {
        TestApp.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    private static PopupWindow latest() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Closes the page's queued popups one by one until the condition holds; the one then showing. */
    private static PopupWindow popupUntil(BooleanSupplier condition) {
        await(() -> {
            PopupWindow latest = latest();
            if (latest == null || !latest.isShowing()) {
                return false;
            }
            if (condition.getAsBoolean()) {
                return true;
            }
            latest.dismiss();
            return false;
        });
        return latest();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
