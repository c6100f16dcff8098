/*
 * Drives the education editing page under Robolectric with a logged-in token. Each test starts the
 * page by class, waits for the saved education to show, and edits it through the page's fields and
 * popups. It then saves through the menu and checks the request recorded by the server that
 * TestApp holds. A second page is built afterwards, and its fields show what the save left behind.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditUserEduActivityTest {

    @Test
    public void changesTheSavedEducation() {
        // The token is set before the activity is built, so the loading that setup() starts is
        // made for this logged-in user.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        // Resume step one, which opens this page, has no screen in the app, so the test starts this page by its class.
        EditUserEduActivity edu = Robolectric.buildActivity(EditUserEduActivity.class).setup().get();
        // setup() returns before the loaded education is shown. Waiting on the school name makes
        // the later read of majorEdit see loaded data rather than the empty layout.
        TestApp.await(() -> "北京大学".contentEquals(edu.collegeSchoolNameView.getText()));
        assertEquals("计算机", edu.majorEdit.getText().toString());
        // With the major emptied, a save is refused and the toast asks for complete education
        // information.
        edu.majorEdit.setText("");
        shadowOf(edu).clickMenuItem(R.id.save);
        assertEquals("请完善教育信息", Screens.toast());

        edu.majorEdit.setText("软件工程");
        // The tap shows the year wheel in a popup, which the application's shadow reports as its
        // latest popup window.
        edu.startYearView.performClick();
        PopupWindow years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelVerticalView) years.getContentView().findViewById(R.id.wheel)).setCurrentItem(1);
        ArrayList<View> confirm = new ArrayList<>();
        // The confirm button is found by its text, and confirm.get(0) is the first view in the
        // popup whose text matches 确定.
        years.getContentView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // The year shown after confirming is kept and compared on the reloaded page, rather than a
        // fixed number.
        String year = edu.startYearView.getText().toString();
        shadowOf(edu).clickMenuItem(R.id.save);
        // The page finishes only once the save completes, so waiting on isFinishing orders the
        // check of the request after it.
        TestApp.await(edu::isFinishing);
        // The update names the loaded record by userEducationId 501.
        assertEquals("501", TestApp.server.last("accountCenter/userEducation/update/educationInfo").param("userEducationId"));

        // A fresh instance loads the education again, so its fields come from the saved data.
        EditUserEduActivity again = Robolectric.buildActivity(EditUserEduActivity.class).setup().get();
        TestApp.await(() -> "软件工程".contentEquals(again.majorEdit.getText()));
        assertEquals(year, again.startYearView.getText().toString());
    }

    @Test
    public void aHighSchoolsPlaceIsPickedFromTheProvincesAndSavedWithIt() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        EditUserEduActivity edu = Robolectric.buildActivity(EditUserEduActivity.class).setup().get();
        TestApp.await(() -> "北京大学".contentEquals(edu.collegeSchoolNameView.getText()));
        // Row 0 of the degree wheel is confirmed the same way as the year, before the high school
        // name is typed.
        edu.degreeView.performClick();
        PopupWindow degrees = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((WheelVerticalView) degrees.getContentView().findViewById(R.id.wheel)).setCurrentItem(0);
        ArrayList<View> confirm = new ArrayList<>();
        degrees.getContentView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        edu.highSchoolNameEdit.setText("杭州第二中学");

        // 所在地区: the provinces, then the towns of the one tapped.
        edu.locationView.performClick();
        View places = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = places.findViewById(R.id.lvLeft);
        ListView towns = places.findViewById(R.id.lvRight);
        // The province list gets its adapter only once the provinces have loaded.
        TestApp.await(() -> provinces.getAdapter() != null);
        // Position 1, the second province, is tapped, which asks for its towns with provinceId 2.
        provinces.performItemClick(null, 1, 1);
        TestApp.await(() -> towns.getAdapter() != null);
        assertEquals("2", TestApp.server.last("misc/town/listTownByProvince").param("provinceId"));
        // The first town is picked, and the location field then reads 上海.
        towns.performItemClick(null, 0, 0);
        assertEquals("上海", edu.locationView.getText().toString());
        shadowOf(edu).clickMenuItem(R.id.save);
        TestApp.await(edu::isFinishing);
        // The save sends the picked town as schoolTownId 2.
        assertEquals("2", TestApp.server.last("accountCenter/userEducation/update/educationInfo").param("schoolTownId"));

        EditUserEduActivity again = Robolectric.buildActivity(EditUserEduActivity.class).setup().get();
        TestApp.await(() -> "上海".contentEquals(again.locationView.getText()));
        assertEquals("杭州第二中学", again.highSchoolNameEdit.getText().toString());
    }
}
