package com.obdatix.customer.homepage.ui.newpeople.edituesredu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.homepage.R;
import com.qt.TestApp;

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
        TestApp.await(() -> "北京大学".contentEquals(school.getText()));

        ((EditText) activity.findViewById(R.id.et_edit_edu_user_name)).setText("王小明");
        activity.findViewById(R.id.btn_edit_user_submit).performClick();
        TestApp.await(activity::isFinishing);

        StubServer.Request base = TestApp.server.last("accountCenter/userResume/update/user/resume/base/data");
        assertEquals("王小明", base.param("name"));
        // The record loaded with a school type, so it is changed, not added again.
        StubServer.Request education = TestApp.server.last("accountCenter/userEducation/update/educationInfo");
        assertEquals("11", education.param("schoolId"));
        assertEquals("计算机", education.param("major"));
        assertEquals("501", education.param("userEducationId"));
        assertTrue(TestApp.server.last("accountCenter/userEducation/add/educationInfo") == null);
    }
}
