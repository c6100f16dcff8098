package com.obdatix.customer.task.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.task.R;
import com.qt.TestApp;

import app.task.popup.SignInLoadingPopup;
import app.task.presenter.SignInPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ADSignTaskFragmentTest {

    @Test
    public void theFirstVisitOfTheDayOffersTodaysPacketAndSignsIn() {
        // The sign-in card pulses for hours: animations end at once, as with animations off.
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestApp.await(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing()
                && app.getLatestPopupWindow().getContentView().findViewById(R.id.tv_enter_money) != null);
        PopupWindow popup = app.getLatestPopupWindow();
        // Two days are signed in the seed: the third day's amount is today's.
        assertEquals("¥0.8元", ((TextView) popup.getContentView().findViewById(R.id.tv_enter_money)).getText().toString());

        popup.getContentView().findViewById(R.id.tv_commit).performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/add/v2") != null);
        assertEquals("1", TestApp.server.last("taskThird/sign/add/v2").param("paymentType"));
        // The stand-in keeps the request before its handler marks the day.
        TestApp.await(() -> TestApp.server.store.containsKey("task.signedToday.13900139000"));
    }

    @Test
    public void theSignCardShowsTheAccountsDaysAndReloadsOnceSigned() {
        ValueAnimator.setDurationScale(0f);
        // A new account: nothing signed, today's red bag is the first day's.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        ActivityController<TaskNewHomeActivity> page = Robolectric.buildActivity(TaskNewHomeActivity.class).setup();
        View card = page.get().findViewById(R.id.red_bag_area);
        TestApp.await(() -> Screens.texts(card).containsAll(List.of("今日", "0.3元", "领取今日红包")));
        awaitSignDetail(page.get());

        // Today's day, not yet taken, signs it.
        RecyclerView days = card.findViewById(R.id.reward_recycler);
        days.getChildAt(0).performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/add/v2") != null);
        // The sign's video (none is ever filled here) ends with its loading window.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestApp.await(() -> app.getLatestPopupWindow() instanceof SignInLoadingPopup && !app.getLatestPopupWindow().isShowing());

        // Back on the page (as after the sign's video), the card asks again: today taken, tomorrow's
        // amount known, and the button opens the bags.
        long asked = TestApp.server.requests.stream().filter(r -> r.path.equals("taskThird/sign/detail/v2")).count();
        page.pause().resume();
        TestApp.await(() -> TestApp.server.requests.stream().filter(r -> r.path.equals("taskThird/sign/detail/v2")).count() > asked);
        TestApp.await(() -> Screens.texts(card).containsAll(List.of("已领完", "0.3元", "明日", "0.5元", "拆福袋，提升明日奖励(0/3)")));
    }

    @Test
    public void theSignCardsButtonSignsTheDay() {
        ValueAnimator.setDurationScale(0f);
        // The seeded student signed two days: today's is the third day's.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        TaskNewHomeActivity page = Screens.open("/smallTask/home", null, TaskNewHomeActivity.class);
        View card = page.findViewById(R.id.red_bag_area);
        TestApp.await(() -> Screens.texts(card).containsAll(List.of("今日", "0.8元", "领取今日红包")));
        awaitSignDetail(page);
        card.findViewById(R.id.bt_tv).performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/add/v2") != null);
        assertEquals("1", TestApp.server.last("taskThird/sign/add/v2").param("adType"));
    }

    @Test
    public void onceSignedTheSignCardsButtonTakesABagsBill() {
        ValueAnimator.setDurationScale(0f);
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ActivityController<TaskNewHomeActivity> page = Robolectric.buildActivity(TaskNewHomeActivity.class).setup();
        View card = page.get().findViewById(R.id.red_bag_area);
        TestApp.await(() -> Screens.texts(card).contains("领取今日红包"));
        awaitSignDetail(page.get());
        card.findViewById(R.id.bt_tv).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        TestApp.await(() -> app.getLatestPopupWindow() instanceof SignInLoadingPopup && !app.getLatestPopupWindow().isShowing());
        page.pause().resume();
        TestApp.await(() -> Screens.texts(card).contains("拆福袋，提升明日奖励(0/3)"));

        // The button asks for a bag's bill with its ad type; the presenter keeps the bill (its
        // code goes no further: no video, no popup) and the card stays as it was.
        card.findViewById(R.id.bt_tv).performClick();
        TestApp.await(() -> TestApp.server.last("taskThird/sign/get/bag") != null);
        assertEquals("1", TestApp.server.last("taskThird/sign/get/bag").param("adType"));
        ADSignTaskFragment sign = (ADSignTaskFragment) page.get().getSupportFragmentManager().findFragmentByTag(TaskNewHomeActivity.SIGN_FRAGMENT_TAG);
        TestApp.await(() -> "8001".equals(((SignInPresenter) sign.presenter).billId));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(app.getLatestPopupWindow().isShowing());
        assertTrue(Screens.texts(card).contains("拆福袋，提升明日奖励(0/3)"));
    }

    /**
     * The card comes from sign/detail/v2, but a sign's tap shows its loading window with the count
     * of the sign detail (v3 with the entrance), which comes back on its own: tapped before it, the
     * window throws as the request is subscribed and the sign is never sent.
     */
    private static void awaitSignDetail(TaskNewHomeActivity page) {
        ADSignTaskFragment sign = (ADSignTaskFragment) page.getSupportFragmentManager().findFragmentByTag(TaskNewHomeActivity.SIGN_FRAGMENT_TAG);
        TestApp.await(() -> sign.signInResp != null);
    }
}
