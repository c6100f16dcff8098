/*
 * Tests the resume's second and third steps and the editors they open: introduction, tags, email,
 * openness, anchor experience, certificates and practice entries. Each editor is started with
 * opened from the intent the step asked for, then driven, and its result is handed back with
 * returns. The step's own views and the stub server's last recorded request are then checked. Most
 * tests end by building a fresh step screen, which shows the change was saved on the server and
 * not only on the page.
 */
package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.StubServer;

/** The resume's second and third steps with the pages they open, as 王同学 (no introduction, tags, email or practice yet). */
@RunWith(RobolectricTestRunner.class)
public class UserResumeStepsTest {

    /**
     * The base-data update that the introduction, email, openness and anchor choices all go
     * through; tests read the parameters of its last recorded request.
     */
    private static final String BASE = "accountCenter/userResume/update/user/resume/base/data";

    /**
     * The token has to be set before any screen is built, since each test waits for the step's
     * user data right after building it.
     */
    @Before
    public void logIn() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
    }

    @Test
    public void stepTwoSavesTheIntroductionAndTagsAndGoesOn() {
        // Step one, which opens this page, has no screen in the app, so the test starts this page by its class.
        UserResumeStepTwoActivity two = Robolectric.buildActivity(UserResumeStepTwoActivity.class).setup().get();
        TestApp.await(() -> two.userBean != null);
        // With no introduction or tags yet, the next button starts disabled.
        assertFalse(two.btnNext.isEnabled());

        two.findViewById(R.id.rl_resume_introduce).performClick();
        EditDesActivity des = opened(two, EditDesActivity.class);
        des.saveButton.performClick();
        assertEquals("描述不能为空", Screens.toast());
        des.multiEditLayout.getContent().setText("能吃苦，会英语");
        des.saveButton.performClick();
        TestApp.await(des::isFinishing);
        assertEquals("能吃苦，会英语", TestApp.server.last(BASE).param("introduction"));
        // Handing the editor's result back lets step two show the saved introduction without
        // reading the resume again.
        returns(two, des);
        assertEquals("能吃苦，会英语", two.tvResumeIntroduce.getText().toString());

        two.findViewById(R.id.rl_resume_tags).performClick();
        LabelActivity label = opened(two, LabelActivity.class);
        // The seed gives five tags. Checking the first and the fourth sends their ids joined by a
        // comma: 1 and 21 give "1,21".
        TestApp.await(() -> label.labelList.getCount() == 5);
        label.labelList.setItemChecked(0, true);
        label.labelList.setItemChecked(3, true);
        label.findViewById(R.id.tv_label_save).performClick();
        TestApp.await(label::isFinishing);
        assertEquals("1,21", TestApp.server.last("accountCenter/userTag/update/user/tag").param("tags"));
        returns(two, label);
        Shown.await(two, "开朗");

        // Read again, the resume holds both.
        UserResumeStepTwoActivity again = Robolectric.buildActivity(UserResumeStepTwoActivity.class).setup().get();
        // This second step-two screen reads the resume from the server again, so what it shows
        // proves both saves were kept; its next button then opens step three.
        Shown.await(again, "英语");
        assertEquals("能吃苦，会英语", again.tvResumeIntroduce.getText().toString());
        again.btnNext.performClick();
        opened(again, UserResumeStepThreeActivity.class);
    }

    @Test
    public void stepThreeSavesTheEmailAndOpenness() {
        UserResumeStepThreeActivity three = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        TestApp.await(() -> three.userBean != null);
        three.emailView.performClick();
        EditUserEmailActivity email = opened(three, EditUserEmailActivity.class);
        // An address with nothing after the @ is refused with a toast, and no base-data request is
        // recorded.
        email.emailEditText.setText("wang@");
        shadowOf(email).clickMenuItem(R.id.save);
        assertEquals("请填写正确的邮箱地址", Screens.toast());
        assertNull(TestApp.server.last(BASE));
        email.emailEditText.setText("wang@example.com");
        shadowOf(email).clickMenuItem(R.id.save);
        TestApp.await(email::isFinishing);
        assertEquals("wang@example.com", TestApp.server.last(BASE).param("email"));
        returns(three, email);
        assertEquals("wang@example.com", three.emailView.getText().toString());

        // The resume opened to employers stays open when the anchor answer is sent next.
        three.openResumeToggle.performClick();
        // Each toggle sends the whole base data. The anchor answer's request still carries
        // openResume 1, so the earlier choice is not lost, and the toggle stays checked once that
        // answer is back.
        TestApp.await(() -> "1".equals(TestApp.server.last(BASE).param("openResume")));
        three.yesAnchorRadio.performClick();
        TestApp.await(() -> "1".equals(TestApp.server.last(BASE).param("hasAnchorExperience")));
        assertEquals("1", TestApp.server.last(BASE).param("openResume"));
        TestApp.await(() -> three.openResumeToggle.isChecked());

        UserResumeStepThreeActivity again = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        Shown.await(again, "wang@example.com");
        // 完成 closes the resume with its flag for the step below.
        again.findViewById(R.id.btn_next).performClick();
        assertTrue(again.isFinishing());
        // Finishing is not enough on its own: the result intent must also carry finish true for
        // the screen below.
        assertTrue(shadowOf(again).getResultIntent().getBooleanExtra("finish", false));
    }

    @Test
    public void stepThreeAddsAndDeletesCertificates() {
        UserResumeStepThreeActivity three = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        TestApp.await(() -> three.userBean != null);
        three.findViewById(R.id.rl_certificate_item).performClick();
        CertificateListActivity list = opened(three, CertificateListActivity.class);
        // An empty name is refused with a toast and adds nothing; the first real add below brings
        // the count to exactly 1.
        add(list, "");
        assertEquals("请填写后再提交", Screens.toast());
        add(list, "普通话二甲");
        TestApp.await(() -> list.adapter.getCount() == 1);
        add(list, "驾照C1");
        TestApp.await(() -> list.adapter.getCount() == 2);
        assertEquals("驾照C1", TestApp.server.last("accountCenter/userCertificate/add").param("name"));
        // Shown.view picks the first view reading 删除, which belongs to the first certificate, so
        // the second is the one left; the fresh screen below shows the delete reached the server.
        Shown.view(list, "删除").performClick();
        TestApp.await(() -> list.adapter.getCount() == 1);
        list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returns(three, list);
        Shown.await(three, "驾照C1");

        UserResumeStepThreeActivity again = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        Shown.await(again, "驾照C1");
        assertFalse(Shown.texts(again).contains("普通话二甲"));
    }

    @Test
    public void aCertificateThatFailedToSaveIsSubmittedAgain() {
        UserResumeStepThreeActivity three = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        TestApp.await(() -> three.userBean != null);
        three.findViewById(R.id.rl_certificate_item).performClick();
        CertificateListActivity list = opened(three, CertificateListActivity.class);
        String path = "accountCenter/userCertificate/add";
        StubServer.Route save = TestApp.server.routeOf(path);
        // Every add now fails with an error code and message, and the app shows the message as a
        // toast.
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5000, "系统繁忙");
        });
        try {
            add(list, "普通话二甲");
            TestApp.await(() -> "系统繁忙".equals(Screens.toast()));
        } finally {
            TestApp.server.route(path, save);
        }
        // With the route restored, the same name is submitted again and the list ends with exactly
        // one entry, so the failed attempt left nothing behind and did not block a retry.
        add(list, "普通话二甲");
        TestApp.await(() -> list.adapter.getCount() == 1);
    }

    @Test
    public void stepThreeAddsEditsAndDeletesAPractice() {
        UserResumeStepThreeActivity three = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        TestApp.await(() -> three.userBean != null);
        three.internshipHint.performClick();
        PracticeEditActivity add = opened(three, PracticeEditActivity.class);
        // A new practice has no delete button; the entry opened from the list further down has
        // one.
        assertEquals(View.GONE, add.deleteButton.getVisibility());
        add.companyEt.setText("星巴克");
        add.positionEt.setText("店员");
        add.startTimeTv.setText("2023.07");
        add.endTimeTv.setText("2023.09");
        // Company, position and both dates are filled but not the description, so saving stops at
        // the description's toast.
        shadowOf(add).clickMenuItem(R.id.save);
        assertEquals("请填写实践经历的收获和感想", Screens.toast());
        add.descriptionEt.setText("学会做咖啡");
        shadowOf(add).clickMenuItem(R.id.save);
        TestApp.await(add::isFinishing);
        assertEquals("SOCIAL", TestApp.server.last("accountCenter/userSchoolPractice/add").param("practiceType"));
        // The screen shows a month as year.month with a dot, while the request sends year-month
        // with a dash; the practice goes out with type SOCIAL.
        assertEquals("2023-07", TestApp.server.last("accountCenter/userSchoolPractice/add").param("startTime"));
        returns(three, add);
        TestApp.await(() -> three.internshipList.getCount() == 1);

        // Taps a view built from the adapter for row 0 rather than a laid-out child of the list.
        three.internshipList.getAdapter().getView(0, null, three.internshipList).performClick();
        PracticeEditActivity edit = opened(three, PracticeEditActivity.class);
        assertEquals("2023.07", edit.startTimeTv.getText().toString());
        edit.positionEt.setText("值班经理");
        shadowOf(edit).clickMenuItem(R.id.save);
        TestApp.await(edit::isFinishing);
        returns(three, edit);
        // The row shows company and position joined by a space, here with the edited position.
        Shown.await(three, "星巴克 值班经理");

        three.internshipList.getAdapter().getView(0, null, three.internshipList).performClick();
        PracticeEditActivity delete = opened(three, PracticeEditActivity.class);
        delete.deleteButton.performClick();
        // Deleting asks for confirmation in a dialog; with the list then empty, the hint that adds
        // a practice shows again.
        delete.deleteDialog.findViewById(R.id.sure_tv).performClick();
        TestApp.await(delete::isFinishing);
        returns(three, delete);
        TestApp.await(() -> three.internshipHint.getVisibility() == View.VISIBLE);
    }

    /**
     * The Config below fixes screen size and density for this test, so the date dialog and its
     * wheels are laid out at a known size before they are dragged.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void stepThreePicksThePracticeDatesOnTheWheels() {
        UserResumeStepThreeActivity three = Robolectric.buildActivity(UserResumeStepThreeActivity.class).setup().get();
        TestApp.await(() -> three.userBean != null);
        three.internshipHint.performClick();
        PracticeEditActivity add = opened(three, PracticeEditActivity.class);
        add.companyEt.setText("星巴克");
        add.positionEt.setText("店员");
        add.descriptionEt.setText("学会做咖啡");
        // The year wheel starts at 至今, then this year down; it opens four years back, at 06.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        GatherInfoActivityTest.touch(add.startTimeTv);
        View card = add.dateDialog.getContentView();
        GatherInfoActivityTest.drag(card.findViewById(R.id.year_wheelView), -2);
        GatherInfoActivityTest.drag(card.findViewById(R.id.mouth_wheelView), 1);
        GatherInfoActivityTest.touch(card.findViewById(R.id.tv_confirm_time));
        assertFalse(add.dateDialog.isShowing());
        assertEquals((year - 2) + ".07", add.startTimeTv.getText().toString());

        // An end before the start is cleared.
        GatherInfoActivityTest.touch(add.endTimeTv);
        // The wheels keep where they were left. The year moves one row older, to this year minus
        // three, while the month stays at 07. That end is before the start, so it is cleared with
        // a toast.
        GatherInfoActivityTest.drag(card.findViewById(R.id.year_wheelView), 1);
        GatherInfoActivityTest.touch(card.findViewById(R.id.tv_confirm_time));
        assertEquals("请确认起止时间", Screens.toast());
        assertEquals("", add.endTimeTv.getText().toString());
        GatherInfoActivityTest.touch(add.endTimeTv);
        // From this year minus three, two rows newer is this year minus one; the month moves from
        // 07 to 09, an end after the start.
        GatherInfoActivityTest.drag(card.findViewById(R.id.year_wheelView), -2);
        GatherInfoActivityTest.drag(card.findViewById(R.id.mouth_wheelView), 2);
        GatherInfoActivityTest.touch(card.findViewById(R.id.tv_confirm_time));
        assertEquals((year - 1) + ".09", add.endTimeTv.getText().toString());

        shadowOf(add).clickMenuItem(R.id.save);
        TestApp.await(add::isFinishing);
        assertEquals((year - 2) + "-07", TestApp.server.last("accountCenter/userSchoolPractice/add").param("startTime"));
        assertEquals((year - 1) + "-09", TestApp.server.last("accountCenter/userSchoolPractice/add").param("endTime"));
    }

    /**
     * Opens the add dialog, types the name and confirms; the dialog and its edit field are fields
     * of the list screen.
     */
    private static void add(CertificateListActivity list, String name) {
        list.findViewById(R.id.add_more_certification).performClick();
        list.certificateEdit.setText(name);
        list.addCertificateDialog.findViewById(R.id.sure_tv).performClick();
    }

    /** Starts the screen the one below asked for, as Android would. */
    private static <T extends Activity> T opened(Activity below, Class<T> screen) {
        // Takes the next started intent and checks its class before building the screen from it,
        // so a wrong or missing start fails here instead of later.
        Intent intent = shadowOf(below).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands the finished screen's result to the one below. */
    private static void returns(Activity below, Activity screen) {
        // The result goes back with the finished screen's own intent, result code and data; idling
        // the main looper then runs what the step does with it.
        shadowOf(below).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
