/*
 * Robolectric tests of the resume page opened by the /newuser/fillresume route for the seeded
 * logged-in account. Each test first waits for the saved school name to show, which marks the
 * stored education as loaded. It then fills the name, changes fields through popups or the school
 * list, submits, and waits for the activity to finish. After that it reads the last education
 * update request from the stub server. The picker and click helpers drive the wheel popups by item
 * index and button text.
 */
package com.obdatix.customer.homepage.ui.newpeople.edituesredu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.component.wheel.WheelVerticalView;
import com.obdatix.common.ui.RegSelectSchoolActivity;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.homepage.R;
import com.qt.TestApp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NewPeopleEditUserEduActivityTest {

    @Test
    public void fillsTheResumeFromTheSavedEducationAndSendsItBack() {
        // A user who is logged in (seed-me.json's first account), as the page is only offered then.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleEditUserEduActivity activity = Screens.open("/newuser/fillresume", null, NewPeopleEditUserEduActivity.class);
        TextView school = activity.findViewById(R.id.collSchoolName);
        // The seeded education names this school; until it shows, the form is not yet filled.
        TestApp.await(() -> "北京大学".contentEquals(school.getText()));

        ((EditText) activity.findViewById(R.id.et_edit_edu_user_name)).setText("王小明");
        activity.findViewById(R.id.btn_edit_user_submit).performClick();
        // Waiting for isFinishing shows the page closed itself after the save.
        TestApp.await(activity::isFinishing);

        // The name goes out beside the education record, which alone closes the page.
        String path = "accountCenter/userResume/update/user/resume/base/data";
        TestApp.await(() -> TestApp.server.last(path) != null);
        StubServer.Request base = TestApp.server.last(path);
        // The typed name is sent in the base-data update.
        assertEquals("王小明", base.param("name"));
        // The record loaded with a school type, so it is changed, not added again.
        StubServer.Request education = TestApp.server.last("accountCenter/userEducation/update/educationInfo");
        assertEquals("11", education.param("schoolId"));
        assertEquals("计算机", education.param("major"));
        // The loaded record's id goes with the update, so the existing record is changed.
        assertEquals("501", education.param("userEducationId"));
        // No add request was sent.
        assertTrue(TestApp.server.last("accountCenter/userEducation/add/educationInfo") == null);
    }

    @Test
    public void theDegreeAndYearPickersFillWhatIsSent() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleEditUserEduActivity activity = Screens.open("/newuser/fillresume", null, NewPeopleEditUserEduActivity.class);
        TextView degree = activity.findViewById(R.id.tv_degree);
        TestApp.await(() -> "北京大学".contentEquals(((TextView) activity.findViewById(R.id.collSchoolName)).getText()));

        ((EditText) activity.findViewById(R.id.et_edit_edu_user_name)).setText("王小明");
        // High school: its name is typed, its start year is picked.
        PopupWindow degrees = picker(activity, R.id.tv_degree, 0);
        click(degrees, "确定");
        assertEquals("高中/职高/技校", degree.getText().toString());
        ((EditText) activity.findViewById(R.id.et_highSchoolName)).setText("杭州第二中学");
        // Item 2 of the year wheel; the chosen year is read back from the row instead of being
        // hard-coded.
        PopupWindow years = picker(activity, R.id.tv_collstartyear, 2);
        click(years, "确定");
        String year = ((TextView) activity.findViewById(R.id.tv_collstartyear)).getText().toString();

        // Cancelling a picker leaves the degree as it was.
        PopupWindow again = picker(activity, R.id.tv_degree, 4);
        click(again, "取消");
        assertEquals("高中/职高/技校", degree.getText().toString());
        // Cancel also closes the popup.
        assertTrue(!again.isShowing());

        activity.findViewById(R.id.btn_edit_user_submit).performClick();
        TestApp.await(activity::isFinishing);
        StubServer.Request education = TestApp.server.last("accountCenter/userEducation/update/educationInfo");
        // High school is sent as both the education type and the school type.
        assertEquals("HIGH_SCHOOL", education.param("educationType"));
        assertEquals("HIGH_SCHOOL", education.param("schoolType"));
        assertEquals(year, education.param("startYear"));
    }

    @Test
    public void theHighSchoolsPlaceIsPickedFromTheProvincesAndSent() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleEditUserEduActivity activity = Screens.open("/newuser/fillresume", null, NewPeopleEditUserEduActivity.class);
        TestApp.await(() -> "北京大学".contentEquals(((TextView) activity.findViewById(R.id.collSchoolName)).getText()));
        ((EditText) activity.findViewById(R.id.et_edit_edu_user_name)).setText("王小明");
        // High school is chosen first, then its name typed and its place picked.
        click(picker(activity, R.id.tv_degree, 0), "确定");
        ((EditText) activity.findViewById(R.id.et_highSchoolName)).setText("杭州第二中学");

        // 所在地区: the provinces, then the towns of the one tapped.
        activity.findViewById(R.id.tv_location).performClick();
        // The place popup holds provinces on the left and towns on the right.
        View places = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView provinces = places.findViewById(R.id.pop_listview_left);
        ListView towns = places.findViewById(R.id.pop_listview_right);
        TestApp.await(() -> provinces.getAdapter() != null);
        // Three provinces are offered.
        assertEquals(3, provinces.getAdapter().getCount());
        // Position 2 with id 2; the town request then asks for province id "11".
        provinces.performItemClick(null, 2, 2);
        TestApp.await(() -> towns.getAdapter() != null);
        assertEquals("11", TestApp.server.last("misc/town/listTownByProvince").param("provinceId"));
        assertEquals(1, towns.getAdapter().getCount());
        // The one town, shown as "杭州", is sent later as schoolTownId "87".
        towns.performItemClick(null, 0, 0);
        assertEquals("杭州", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        activity.findViewById(R.id.btn_edit_user_submit).performClick();
        TestApp.await(activity::isFinishing);
        assertEquals("87", TestApp.server.last("accountCenter/userEducation/update/educationInfo").param("schoolTownId"));
    }

    @Test
    public void aSchoolChosenFromTheListIsSavedByItsName() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        NewPeopleEditUserEduActivity activity = Screens.open("/newuser/fillresume", null, NewPeopleEditUserEduActivity.class);
        TextView school = activity.findViewById(R.id.collSchoolName);
        TestApp.await(() -> "北京大学".contentEquals(school.getText()));
        ((EditText) activity.findViewById(R.id.et_edit_edu_user_name)).setText("王小明");

        school.performClick();
        RegSelectSchoolActivity schools = Screens.next(RegSelectSchoolActivity.class);
        ListView list = schools.findViewById(R.id.pop_listview_right);
        TestApp.await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // The school list's result is handed back to the page by hand through the shadow, as the
        // page would get it from the finished activity.
        shadowOf(activity).receiveResult(schools.getIntent(), shadowOf(schools).getResultCode(), shadowOf(schools).getResultIntent());
        assertEquals("杭州师范大学", school.getText().toString());
        activity.findViewById(R.id.btn_edit_user_submit).performClick();
        TestApp.await(activity::isFinishing);
        // The school goes by its id alone; the saved resume names it.
        assertEquals("101", TestApp.server.last("accountCenter/userEducation/update/educationInfo").param("schoolId"));

        // Reopening shows the new school, so the saved record was changed on the stub server.
        NewPeopleEditUserEduActivity again = Screens.open("/newuser/fillresume", null, NewPeopleEditUserEduActivity.class);
        TestApp.await(() -> "杭州师范大学".contentEquals(((TextView) again.findViewById(R.id.collSchoolName)).getText()));
    }

    /** Opens the picker of a row and turns its wheel to an item. */
    private static PopupWindow picker(NewPeopleEditUserEduActivity activity, int row, int item) {
        activity.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the row's click did not open a popup.
        assertTrue(popup.isShowing());
        ((WheelVerticalView) popup.getContentView().findViewById(R.id.wheel)).setCurrentItem(item);
        return popup;
    }

    /** Clicks the picker's button with this word. */
    private static void click(PopupWindow popup, String word) {
        ArrayList<View> found = new ArrayList<>();
        // Text matching finds every view in the popup whose text matches the word; the first match
        // is clicked, and if nothing matches, get(0) throws and the test fails.
        popup.getContentView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
