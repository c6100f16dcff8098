/*
 * Drives the archive screen of the job class with id 10138. One test checks that the second-level
 * classes from the stub server become ViewPager tabs, and that a tab requests and shows its own
 * class's jobs. The other test runs at a phone-sized configuration. It opens each filter panel of
 * a tab and checks that a choice there reaches a list request's JSON "param" and reloads the rows.
 * The helpers sent and title read the recorded requests and render rows of the tab's adapter.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import com.obdatix.common.entity.WorkAreaClassEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SubClassPartJobArchiveActivityTest {

    @Test
    public void makesATabForEachSecondClass() {
        Bundle extras = new Bundle();
        extras.putInt("classificationId", 10138);
        extras.putString("classificationName", "日结");
        SubClassPartJobArchiveActivity activity = Screens.open("/job/job_archive", extras, SubClassPartJobArchiveActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The tabs exist only after the class list answer arrives, so the wait covers both a null
        // adapter and an empty one.
        TestApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals("10138", TestApp.server.last("jobCenter/userApp/partJob/listClassByParentId").param("parentId"));
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("促销导购", pager.getAdapter().getPageTitle(1).toString());

        // The second class's tab lists its jobs.
        pager.setCurrentItem(1);
        // The tab fragment is taken from the activity's fragments list by the same index as the
        // selected page. The wait's null check covers the time before the tab's jobAdapter exists.
        HomePageJianZhiFragment tab = (HomePageJianZhiFragment) activity.fragments.get(1);
        TestApp.await(() -> tab.jobAdapter != null && tab.jobAdapter.getCount() == 1);
        // The filters travel as one JSON string under "param", so the check looks for substrings:
        // class 20002 together with parent 10138. The "" default keeps requests without that
        // parameter from giving null.
        assertTrue(TestApp.server.requests.stream().anyMatch(request -> request.param("param", "").contains("\"classIds\":\"20002\"")
                && request.param("param", "").contains("\"parentClassIds\":\"10138\"")));
        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // laying out the ListView.
        View row = tab.jobAdapter.getView(0, null, tab.mainListView);
        assertEquals("周末商场促销员", ((TextView) row.findViewById(R.id.jianzhi_title)).getText().toString());
        assertEquals("150元/天", ((TextView) row.findViewById(R.id.sale)).getText().toString());
    }

    /** On a class tab, 类别, 区域 and 排序 each open a panel below the tabs, and a choice there reloads the tab. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachFilterTabOpensAPanelWhoseChoiceReloadsTheTab() {
        Bundle extras = new Bundle();
        extras.putInt("classificationId", 10138);
        extras.putString("classificationName", "日结");
        SubClassPartJobArchiveActivity activity = Screens.open("/job/job_archive", extras, SubClassPartJobArchiveActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        TestApp.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        pager.setCurrentItem(1);
        HomePageJianZhiFragment tab = (HomePageJianZhiFragment) activity.fragments.get(1);
        // The extra workListHeader check keeps the filter clicks below from running before that
        // field is set.
        TestApp.await(() -> tab.jobAdapter != null && tab.jobAdapter.getCount() == 1 && tab.workListHeader != null);

        // 类别: 在家做, then its 家教辅导.
        tab.workTypeView.performClick();
        // The class panel's left list must hold two rows before one is touched. Row 1, the second,
        // is then checked to be shown inside classPopup and clicked with position and id 1.
        TestApp.await(() -> tab.leftListView.getChildCount() == 2);
        HomeJianZhiActivityTest.assertShown(tab.classPopup, tab.leftListView.getChildAt(1));
        tab.leftListView.performItemClick(tab.leftListView.getChildAt(1), 1, 1);
        // Picking a left row fills the right list. The wait also checks the text of its second
        // row, so the click below lands on that class.
        TestApp.await(() -> tab.rightListView.getChildCount() == 2 && "家教辅导".equals(HomeJianZhiActivityTest.text(tab.rightListView.getChildAt(1))));
        tab.rightListView.performItemClick(tab.rightListView.getChildAt(1), 1, 1);
        // Two things prove the choice: some request's param now holds classIds 20004, and the
        // tab's first row has the new title.
        TestApp.await(() -> sent("\"classIds\":\"20004\"") && "小学数学家教".equals(title(tab, 0)));

        // 排序: its last rule, 距离, is sent.
        tab.sortView.performClick();
        TestApp.await(() -> tab.sortListView.getChildCount() > 0);
        // The index of the last row comes from the child count, so the test does not depend on how
        // many sort rules the panel lists.
        int last = tab.sortListView.getChildCount() - 1;
        HomeJianZhiActivityTest.assertShown(tab.sortPopup, tab.sortListView.getChildAt(last));
        tab.sortListView.performItemClick(tab.sortListView.getChildAt(last), last, last);
        TestApp.await(() -> sent("\"sortRules\":\"2\""));

        // 区域: a chip of the panel, then 确定, sends its area and lists the class's job that lies in it.
        tab.areaView.performClick();
        TestApp.await(() -> tab.filterPopup.isShowing());
        // The tab's areas come from the page's cached header (全城 first) or its own 1105 module,
        // whichever answers first, so the area is found by its name.
        WorkAreaClassEntity area = tab.areaList.stream().filter(a -> "滨江区".equals(a.getAreaName())).findFirst().get();
        // Each area chip is tagged with its entity, so findViewWithTag finds the chip for the
        // chosen area. The click then goes to the chip's inner text view.
        View chip = tab.areaContainer.findViewWithTag(area).findViewById(R.id.gray_button_text);
        HomeJianZhiActivityTest.assertShown(tab.filterPopup, chip);
        chip.performClick();
        // The confirm button is found in the popup's own content view and clicked after the chip.
        // The wait then expects the area id in a request and the single matching row.
        tab.filterPopup.getContentView().findViewById(R.id.confirm_filter_button).performClick();
        TestApp.await(() -> sent("\"areaIds\":\"330108\"") && tab.jobAdapter.getCount() == 1 && "小学数学家教".equals(title(tab, 0)));
    }

    /**
     * True when any request recorded so far carries the fragment in its param, not only the last
     * one, so a match from an earlier request in the same test also counts.
     */
    private static boolean sent(String value) {
        return TestApp.server.requests.stream().anyMatch(request -> request.param("param", "").contains(value));
    }

    /**
     * Renders the row at that position through the tab's adapter with no recycled view and returns
     * its title text.
     */
    private static String title(HomePageJianZhiFragment tab, int row) {
        View view = tab.jobAdapter.getView(row, null, tab.mainListView);
        return ((TextView) view.findViewById(R.id.jianzhi_title)).getText().toString();
    }
}
