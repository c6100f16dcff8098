/*
 * Tests the all-jobs screen: its first page, and its three filter tabs. Each tab opens a popup
 * whose choice sends a new list request and reloads the rows. The tab test runs on a fixed 360 by
 * 640 dp screen so that the popups and their rows get real sizes for assertShown to check. Small
 * static helpers walk view trees and read rows straight from the list adapter past the header
 * rows, so the checks hold whichever rows are on screen.
 */
package com.obdatix.customer.jobs.job.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.customer.jobs.R;
import com.qt.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeJianZhiActivityTest {

    @Test
    public void listsAllJobs() {
        Bundle extras = new Bundle();
        extras.putString("alltype", "1");
        HomeJianZhiActivity activity = Screens.open("/job/all_job", extras, HomeJianZhiActivity.class);
        ListView list = activity.findViewById(R.id.main_list);
        // Any child means the first page is bound; the child at the header offset below is the
        // first job, provided every header is laid out.
        TestApp.await(() -> list.getChildCount() > 0);
        assertEquals("1", TestApp.server.last("jobCenter/userApp/partJob/list").param("pageNum"));
        assertEquals(5, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("图书馆整理员", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.jianzhi_title)).getText().toString());
    }

    /** The panel a tab opens drops below the tabs with room for its choices, and each choice filters the list. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void eachTabOpensAPanelWhoseChoiceReloadsTheList() {
        Bundle extras = new Bundle();
        extras.putString("alltype", "1");
        HomeJianZhiActivity activity = Screens.open("/job/all_job", extras, HomeJianZhiActivity.class);
        ListView list = activity.findViewById(R.id.main_list);
        TestApp.await(() -> list.getChildCount() > 0 && activity.headerEntity != null);

        // 排序: 最新发布 puts the newest job first.
        activity.findViewById(R.id.sortJob).performClick();
        // All three sort choices must be laid out before one is clicked, and child 1 is the second
        // choice.
        TestApp.await(() -> activity.sortListView.getChildCount() == 3);
        assertShown(activity.sortPopup, activity.sortListView.getChildAt(1));
        // Position and id 1 match the child passed in.
        activity.sortListView.performItemClick(activity.sortListView.getChildAt(1), 1, 1);
        // The await needs both the sortRules value and the new first title, because the request
        // can be recorded before the list redraws.
        TestApp.await(() -> "1".equals(TestApp.server.last("jobCenter/userApp/partJob/list").param("sortRules")) && "家电导购员".equals(title(list, 0)));

        // 类别: 日结's 促销导购 lists its two jobs.
        activity.findViewById(R.id.allJob).performClick();
        TestApp.await(() -> activity.rightClassListView.getChildCount() == 2);
        assertShown(activity.categoryPopup, activity.rightClassListView.getChildAt(1));
        activity.rightClassListView.performItemClick(activity.rightClassListView.getChildAt(1), 1, 1);
        // classId 20002 is the category picked, and exactly two rows must remain.
        TestApp.await(() -> "20002".equals(TestApp.server.last("jobCenter/userApp/partJob/list").param("classId")) && rows(list) == 2);
        assertEquals("展会引导员", title(list, 1));

        // 区域: 滨江区, then 确定, keeps its one job.
        activity.findViewById(R.id.filterJob).performClick();
        TestApp.await(() -> activity.filterPopup.isShowing());
        // The area is found by its label, so the test does not depend on the order of the regions.
        View area = withText(activity.cityRegionLayout, "滨江区");
        assertShown(activity.filterPopup, area);
        area.performClick();
        activity.filterPopup.getContentView().findViewById(R.id.confirm_filter_button).performClick();
        // After the area and confirm clicks, the await needs both areaIds 330108 and a single
        // remaining row.
        TestApp.await(() -> "330108".equals(TestApp.server.last("jobCenter/userApp/partJob/list").param("areaIds")) && rows(list) == 1);
        assertEquals("展会引导员", title(list, 0));
    }

    /** The popup is open, has a height, and the view in it shows on screen. */
    static void assertShown(PopupWindow popup, View view) {
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().getHeight() > 0);
        // getGlobalVisibleRect returns false when no part of the view is on screen, so a view
        // clipped out of a short popup fails here.
        assertTrue(view.isShown() && view.getGlobalVisibleRect(new Rect()));
    }

    /** The first text a row shows. */
    static String text(View root) {
        // Depth-first: any TextView returns its text, even when empty, so an empty first TextView
        // ends the search; other leaves give null.
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString();
        }
        // The instanceof check in the loop condition ends the loop at once for a leaf that is not
        // a TextView.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            String text = text(((ViewGroup) root).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view, the root included, whose whole text equals the given
     * text; returns null when none matches, and text must not be null.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // With headers present, getAdapter returns the header-wrapping adapter, whose count
        // includes headers and footers, so both are subtracted.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String title(ListView list, int row) {
        // Builds the row straight from the adapter with no recycled view, so rows scrolled out of
        // sight can be read too.
        View view = list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        return ((TextView) view.findViewById(R.id.jianzhi_title)).getText().toString();
    }
}
