package com.obdatix.customer.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.customer.homepage.R;

import com.obdatix.customer.homepage.ui.firstpage.FpCommonFragment;
import com.qt.TestApp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {

    @Test
    public void showsTheServersTabsAndTheJobsOfTheOpenTab() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // As the main page opens its first tab: a new fragment, no arguments, added to its container.
        FirstPageFragment fragment = new FirstPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "FirstPageFragment").commitNow();

        TestApp.await(() -> fragment.tabLayout.getTabCount() == 4);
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
}
