/*
 * Drives the Me tab of the main page against the stub server's seed. It covers a logged-in
 * student's header, resume percentage, bean balance, sign-up counts and banner, and the logged-out
 * path of the resume row. It also checks that a school chosen in the guide's education step shows
 * in the tab's header, and that the coin row appears. Each test builds the main page with
 * Robolectric, taps the Me tab and waits on text, since each part arrives by its own request.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.homepage.ui.NewPeopleContainerActivity;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserEduBean;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsTheUsersNameResumeAndSignUps() {
        // The jobs part's seed holds three sign-ups of this phone: waiting, admitted and over.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        // Name and sex of the five resume parts: 40%. The rest come back by separate requests.
        Shown.await(main, "王同学");
        Shown.await(main, "40%");
        Shown.await(main, "300青豆");
        // Waiting on the total first means the sign-up answer is in, so the three per-state counts
        // can be read directly; with one sign-up in each state, each reads 1 and they add up to 3.
        TestApp.await(() -> "3".equals(text(main, R.id.tvJobAll)));
        assertEquals("1", text(main, R.id.job_ed));
        assertEquals("1", text(main, R.id.job_ing));
        assertEquals("1", text(main, R.id.job_done));

        // The banner's new-user welfare opens the new-user page.
        ViewGroup loop = (ViewGroup) ((ViewGroup) main.findViewById(R.id.mine_banner)).getChildAt(0);
        // The banner's first child holds its pages, which are added only once the banner data
        // arrives; hence the wait before tapping the first page.
        TestApp.await(() -> loop.getChildCount() > 0);
        loop.getChildAt(0).performClick();
        Screens.next(NewPeopleContainerActivity.class);
    }

    @Test
    public void theResumeRowOpensTheResumeLikeItsCard() {
        // Logged out, the resume card's way goes by the login page.
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "我的简历");
        main.findViewById(R.id.vMineResume).performClick();
        Screens.next(DispatchLoginActivity.class);
    }

    @Test
    public void aSchoolSavedInTheGuideIsTheSchoolTheMeTabNames() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "北京大学");

        // The guide's education step, for the student's saved education (seed-me.json).
        ResumeBean resume = new ResumeBean();
        // The resume the guide step is started with matches the token account's saved education,
        // so the step starts from the current school and the tap below only changes the school.
        resume.profession = 1;
        resume.userEducation = new UserEduBean();
        resume.userEducation.educationType = new KVBean();
        resume.userEducation.educationType.key = "UNDERGRADUATE";
        resume.userEducation.educationType.value = "本科";
        resume.userEducation.schoolName = "北京大学";
        resume.userEducation.schoolId = "11";
        resume.userEducation.userEducationId = "501";
        resume.jobExperience = new ResumeBean.JobExperience();
        resume.jobExperience.type = 2;
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_TWO);
        extras.putSerializable("resumeBean", resume);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        // Advances the main looper's clock by 51 ms, so work posted with a delay up to that time
        // runs before the school row is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        TestApp.await(() -> gather.findViewById(R.id.tvSchool) != null);
        gather.findViewById(R.id.tvSchool).performClick();
        // The school list opens in a popup window, reached through the application's latest popup
        // rather than through the activity's views.
        View schools = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TestApp.await(() -> Screens.texts(schools.findViewById(R.id.recyclerView)).contains("浙江工业大学"));
        Shown.view(schools, "浙江工业大学").performClick();
        gather.findViewById(R.id.stvNext).performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/userEducation/update/educationInfo") != null);
        // Picking that school sends its id, 102, to the update call; the wait above makes sure the
        // request is recorded before its parameter is read.
        assertEquals("102", TestApp.server.last("accountCenter/userEducation/update/educationInfo").param("schoolId"));

        // Back on the Me tab, its header names the new school.
        main.findViewById(com.qt.recruit.R.id.rlHome).performClick();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "浙江工业大学");
    }

    /** Logged in, the Me tab shows the coin row with the states the server lists. */
    @Test
    public void showsTheCoinRow() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        Shown.await(main, "王同学");
        // The coin row is checked by its visibility alone, waited on because it turns visible
        // after the header's name has shown.
        TestApp.await(() -> main.findViewById(R.id.icon_list).getVisibility() == View.VISIBLE);
    }

    /**
     * Reads a TextView's text by id on the main page; the cast fails if the id belongs to another
     * kind of view.
     */
    private static String text(MainPageActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
