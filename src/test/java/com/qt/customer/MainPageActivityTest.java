/*
 * Tests drive MainPageActivity through Robolectric against TestApp's stub server, then read what
 * the app sent with TestApp.server.last or the request list. Before a page is built, the helpers
 * write the day's popup markers (today's date, yyyy-MM-dd) into SPUtil. This controls which popups
 * of the start's chain appear. startWithClipboard also seeds the clipboard and marks the location
 * prompt and the update dialog as done. Each test then waits on the main looper, through
 * TestApp.await or idleFor, until a dialog, popup, toast or started screen appears.
 */
package com.qt.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanmall.weldelin.ui.ExchangeMallActivity;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.qt.TestApp;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPageActivityTest {

    @Test
    public void theTabsShowEachPartsPage() {
        // setup runs the create, start and resume steps; the idle then runs the work they posted
        // to the main looper before the first fragment is checked.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "FirstPageFragment"));

        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rlMe selects tab index 3.
        assertEquals(3, main.bottomNavigation.getCurrentTab());
        assertTrue(shown(main, "MineFragment"));
        assertFalse(shown(main, "FirstPageFragment"));

        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main, "ConversationFragment"));
        assertFalse(shown(main, "MineFragment"));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedWithItsChanges() {
        // A later start: the location permission was asked before, so the version check follows.
        SPUtil.setHasAskLocationPermission(RuntimeEnvironment.getApplication(), true);
        // startWithClipboard is not used here because it marks the update as offered today, which
        // would leave the version dialog out of the chain.
        Robolectric.buildActivity(MainPageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Other popups of the chain may come after it: find the update dialog among those shown.
        TestApp.await(() -> updateDialog() != null);
        // The version check sends the app's version code as the versionCode parameter; the stub's
        // answer lists the two changes checked below.
        assertEquals("10101", TestApp.server.last("misc/ng/version/upgrade").param("versionCode"));
        Dialog dialog = updateDialog();
        ListView changes = dialog.findViewById(com.obdatix.point.R.id.list_update_detail);
        assertEquals(2, changes.getAdapter().getCount());
        assertEquals("新增每日赚钱", changes.getAdapter().getItem(0));
    }

    @Test
    public void aRewardPasswordCopiedBeforeTheStartShowsItsReward() {
        // With these markers set, the reward dialog is the only popup left to open from the copied
        // text.
        popupsShownToday();
        MainPageActivity main = startWithClipboard("QTS_HONGBAO_2026");
        TestApp.await(() -> main.getRewardDialog != null && main.getRewardDialog.getDialog().isShowing());
        // The copied clipboard text is sent unchanged as the password parameter.
        assertEquals("QTS_HONGBAO_2026", TestApp.server.last("taskThird/user/app/drainage/undertake").param("password"));
        Dialog dialog = main.getRewardDialog.getDialog();
        assertEquals("恭喜获得现金红包", ((TextView) dialog.findViewById(com.qt.recruit.R.id.tv_title)).getText().toString());
        assertEquals("￥1.5元", ((TextView) dialog.findViewById(com.qt.recruit.R.id.tv_amount)).getText().toString());
        assertEquals("去完成任务", ((TextView) dialog.findViewById(com.qt.recruit.R.id.tv_confirm)).getText().toString());
    }

    @Test
    public void aCopiedTextThatIsNoPasswordBringsNoReward() {
        popupsShownToday();
        MainPageActivity main = startWithClipboard("QTS_NOPE_7");
        // An unknown password ends with this toast, and getRewardDialog is never set.
        TestApp.await(() -> "口令无效或已过期".equals(Screens.toast()));
        assertNull(main.getRewardDialog);
    }

    @Test
    public void theActivityPopupShowsOnceADay() {
        // The activity popup is not marked as shown today, so this first start opens it.
        MainPageActivity main = startWithClipboard("");
        TestApp.await(() -> main.popupWindow != null && main.popupWindow.isShowing());

        // The next start of the day asks for it no more.
        startWithClipboard("");
        // Requests are kept across both starts of one test. The wait ends on a later module
        // request that omits 1089, and the count of 1 shows that only the first start asked for
        // it.
        TestApp.await(() -> TestApp.server.requests.stream().anyMatch(r -> r.param("param", "").contains("1086") && !r.param("param", "").contains("1089")));
        assertEquals(1, TestApp.server.requests.stream().filter(r -> r.param("param", "").contains("1089")).count());
    }

    @Test
    public void thePopupsBeanMallShowsALoggedOutUserItsGoodsAndSendsHisBeansToLogin() {
        MainPageActivity main = startWithClipboard("");
        TestApp.await(() -> main.popupWindow != null && main.popupWindow.isShowing());
        main.popupWindow.getContentView().findViewById(com.qt.recruit.R.id.siv_popup_activity).performClick();
        ExchangeMallActivity mall = Screens.next(ExchangeMallActivity.class);
        // A logged-out user's bean count reads 0.
        TestApp.await(() -> Shown.texts(mall).containsAll(Arrays.asList("我的青豆0", "完善简历", "10青豆专区", "保温杯")));
        mall.findViewById(com.obdatix.customer.greenbeanmall.R.id.mine_bean).performClick();
        Screens.next(DispatchLoginActivity.class);
    }

    @Test
    public void aMainPageOpenedAgainShowsItsRewardThoughTheFirstClosedOverItsPopup() {
        // The first main page closes while its activity popup shows: no dismissal reaches the
        // popup queue, which the next main page shares.
        MainPageActivity first = startWithClipboard("");
        TestApp.await(() -> first.popupWindow != null && first.popupWindow.isShowing());
        // The page closes while its popup is still up.
        first.finish();

        // The markers are written only after the first page has shown its popup, so they affect
        // the second start alone.
        popupsShownToday();
        MainPageActivity main = startWithClipboard("QTS_HONGBAO_2026");
        TestApp.await(() -> main.getRewardDialog != null && main.getRewardDialog.getDialog().isShowing());
    }

    /** The day's activity and new-user popups were shown already: the start's popups end with the reward. */
    private static void popupsShownToday() {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        SPUtil.setStringPopupValue(RuntimeEnvironment.getApplication(), MainPageActivity.ACTIVITY_DIALOG_TIME_KEY, today);
        SPUtil.setStringPopupValue(RuntimeEnvironment.getApplication(), MainPageActivity.NEW_PEOPLE_DIALOG_TIME_KEY, today);
    }

    /** A later start of the day (location asked before, the update offered already) with a text copied. */
    private static MainPageActivity startWithClipboard(String text) {
        Application app = RuntimeEnvironment.getApplication();
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", text));
        SPUtil.setHasAskLocationPermission(app, true);
        // Only the update marker is set: the activity and new-user popups stay due unless a test
        // calls popupsShownToday.
        SPUtil.setStringPopupValue(app, MainPageActivity.UPDATE_DIALOG_TIME_KEY, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    private static Dialog updateDialog() {
        // Dismissed dialogs can still be listed, so a dialog counts only while showing and holding
        // the update list view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(com.obdatix.point.R.id.list_update_detail) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static boolean shown(MainPageActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that is still added but hidden counts as not shown, which the assertFalse
        // checks rely on.
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }
}
