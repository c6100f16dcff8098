/*
 * Opens WorkDetailContainerNewActivity for several canned jobs and checks which detail fragment it
 * picks and what that fragment shows. The cases are a plain job, the browse-task countdown, an RPO
 * template, the exit prompt of an anchor job, the retry state when the detail fails, and the map
 * of a job with a place. Each test passes partJobId in the extras and waits on
 * activity.currentFragment or other activity fields before asserting.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkDetailContainerNewActivityTest {

    @Test
    public void showsTheJobsDetail() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 501L);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.currentFragment instanceof WorkDetailFragment && activity.currentFragment.getView() != null);
        // The detail request must carry the id from the extras, here 501.
        assertEquals("501", TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
        List<String> shown = Screens.texts(activity.currentFragment.getView().findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("图书馆整理员"));
        assertTrue(shown.toString(), shown.contains("120元/天"));
        assertTrue(shown.toString(), shown.contains("整理归还的图书并上架，协助读者查找图书。"));
        // No countdown, empty text or counsellor's contact on a plain job.
        List<String> page = Screens.texts(activity.getWindow().getDecorView());
        // Reading the texts of the whole decor view shows that none of these three strings appears
        // anywhere on the screen, not only in the list.
        assertTrue(page.toString(), !page.contains("完成") && !page.contains("暂无数据") && !page.contains("联系顾问"));
    }

    @Test
    public void startsTheBrowseTaskWithItsReward() {
        // A token is set before opening, and this test expects browserBegin to be sent for the
        // job.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 501L);
        // newBrowserJob is passed as the String "1", not as a number.
        extras.putString("newBrowserJob", "1");
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.browseTimerEnabled && activity.currentFragment instanceof WorkDetailFragment);
        assertEquals("501", TestApp.server.last("activityCenter/browserPartJob/browserBegin").param("partJobId"));
        // The finish text of the countdown view must read 5.
        assertEquals("5", activity.countDownNewView.finishText.getText().toString());
        long left = activity.countDownController.getCountDownTime();
        // The countdown keeps running while the test reads it, so only a range is asserted: more
        // than 0 and at most 15.
        assertTrue(String.valueOf(left), left > 0 && left <= 15);
    }

    @Test
    public void showsAnRpoJobWithItsOwnTemplate() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 502L);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.currentFragment instanceof RPOWorkDetailFragment && activity.currentFragment.getView() != null);
        List<String> shown = Screens.texts(activity.currentFragment.getView().findViewById(R.id.recyclerView));
        assertTrue(shown.toString(), shown.contains("岗位信息"));
        assertTrue(shown.toString(), shown.contains("接听顾客咨询，在线解答问题。"));
    }

    @Test
    public void asksOnceBeforeLeavingAnAnchorJob() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 503L);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.currentFragment instanceof AnchorWorkDetailFragment);
        // The first back press shows exitTipDialog and leaves the activity open. After the dialog
        // is dismissed, a second press finishes it, so the prompt appears only once.
        activity.onBackPressed();
        assertTrue(activity.exitTipDialog.isShowing());
        assertFalse(activity.isFinishing());
        activity.exitTipDialog.dismiss();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offersARetryWhenTheDetailCannotBeHad() {
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 999L);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        // The wait ends when addButton shows the retry label 加载失败，再试试, and that button and
        // defaultView must then be visible.
        TestApp.await(() -> "加载失败，再试试".contentEquals(activity.addButton.getText()));
        assertEquals(View.VISIBLE, activity.addButton.getVisibility());
        assertEquals(View.VISIBLE, activity.defaultView.getVisibility());
        // The failed request is kept so the wait can see a newer one after the retry tap; that
        // newer request must still carry id 999.
        StubServer.Request first = TestApp.server.last("jobCenter/userApp/partJob/v2/detail");
        activity.addButton.performClick();
        TestApp.await(() -> TestApp.server.last("jobCenter/userApp/partJob/v2/detail") != first);
        assertEquals("999", TestApp.server.last("jobCenter/userApp/partJob/v2/detail").param("partJobId"));
    }

    @Test
    public void aJobWithAPlaceOpensItsMap() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission is granted and high-accuracy location mode is set before the screen
        // opens, so the nav tap runs with location available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        Bundle extras = new Bundle();
        extras.putLong("partJobId", 504L);
        WorkDetailContainerNewActivity activity = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> activity.currentFragment instanceof WorkDetailFragment && activity.currentFragment.getView() != null);
        RecyclerView list = activity.currentFragment.getView().findViewById(R.id.recyclerView);
        List<String> shown = Screens.texts(list);
        assertTrue(shown.toString(), shown.contains("展会引导员") && shown.contains("滨江区江南大道 3850 号"));
        View nav = list.findViewById(R.id.iv_nav);
        assertEquals(View.VISIBLE, nav.getVisibility());
        nav.performClick();
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes the map intent itself.
        TestApp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkMapActivity.class.getName(), map.getComponent().getClassName());
        // The latitude extra is compared with a tolerance of 0.0001, and 0 is the default if it is
        // missing.
        assertEquals(30.2084, map.getDoubleExtra("latitude", 0), 0.0001);
    }
}
