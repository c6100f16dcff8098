package com.obdatix.customer.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.customer.homepage.R;

import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;
import com.obdatix.customer.jobs.job.ui.SubClassPartJobArchiveActivity;
import com.obdatix.point.DailyEarnMoneyActivity;
import com.qt.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import router.util.JumpUtil;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    @Test
    public void showsTheServersTabsAndTheJobsOfTheOpenTab() {
        FirstPageFragment fragment = openFirstPage();
        assertEquals(Arrays.asList("推荐", "在家做", "主播", "服务员"), fragment.titles);
        assertEquals("true", TestApp.server.last("plate/general/module/data/init").param("fullTab"));
        TestApp.await(() -> fragment.hintList != null);
        assertEquals("传单派发", fragment.hintList.get(0).name);
        // The categories come in the module list (group 1008).
        TextView firstCategory = fragment.categoryView.findViewById(R.id.tvOne);
        TestApp.await(() -> "日结".contentEquals(firstCategory.getText()));

        // The pager opens on the second tab, the "在家做" job list (group 1031).
        assertEquals(1, fragment.viewPager.getCurrentItem());
        FpCommonFragment page = fragment.fragments.get(1);
        TestApp.await(() -> page.adapter != null && page.adapter.getDataCount() >= 3);
        boolean askedForList = false;
        for (StubServer.Request request : TestApp.server.requests) {
            if (request.path.equals("plate/general/module/list") && request.param("param", "").contains("\"groupId\":1031")) {
                askedForList = true;
            }
        }
        assertTrue(askedForList);
    }

    @Test
    public void theCoinEntranceABannerAndASeededCategoryOpenTheirPages() {
        FirstPageFragment fragment = openFirstPage();
        // The "在家做" tab's banner (group 1016) sits second among its jobs.
        View tab = fragment.fragments.get(1).getView();
        // Jumps follow the jump keys once the app's init has read them.
        TestApp.await(() -> tab.findViewById(R.id.ivBannerItem) != null && !JumpUtil.getsJumpMap().isEmpty());
        tab.findViewById(R.id.ivBannerItem).performClick();
        assertEquals(DailyEarnMoneyActivity.class.getName(), started().getComponent().getClassName());

        fragment.categoryView.findViewById(R.id.clOne).performClick();
        Intent category = started();
        assertEquals(SubClassPartJobArchiveActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("10138", category.getStringExtra("classificationId"));
        assertEquals("日结", category.getStringExtra("classificationName"));

        fragment.getView().findViewById(R.id.clCoin).performClick();
        assertEquals(DailyEarnMoneyActivity.class.getName(), started().getComponent().getClassName());
    }

    /** The first page as the main page opens it: a new fragment, no arguments, in its container. */
    private static FirstPageFragment openFirstPage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirstPageFragment fragment = new FirstPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "FirstPageFragment").commitNow();
        TestApp.await(() -> fragment.tabLayout.getTabCount() == 4);
        return fragment;
    }

    private static Intent started() {
        Application app = RuntimeEnvironment.getApplication();
        TestApp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
