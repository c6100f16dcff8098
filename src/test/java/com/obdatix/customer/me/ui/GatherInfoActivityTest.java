package com.obdatix.customer.me.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdatix.common.entity.KVBean;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.wheel.WheelView;
import com.obdatix.customer.homepage.ui.FirstPageFragment;
import com.obdatix.customer.me.R;
import com.qt.TestApp;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import app.dialog.CommonDialog2;
import app.dialog.JobCategoryDialog;
import app.school.ui.dialog.DatePickerPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GatherInfoActivityTest {

    @Test
    public void savesTheIntroductionOfTheResume() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13800138000");
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_FOUR);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        // The page's fragment comes in 51 ms after the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        TestApp.await(() -> gather.findViewById(R.id.edtIntroduction) != null);
        // 141 characters: past the 140 that its error names, 完成 stays off and a tap sends nothing.
        ((EditText) gather.findViewById(R.id.edtIntroduction)).setText("会做饭".repeat(47));
        assertEquals(View.VISIBLE, gather.findViewById(R.id.tvEtError).getVisibility());
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());
        tap(gather.findViewById(R.id.stvNext));

        ((EditText) gather.findViewById(R.id.edtIntroduction)).setText("会做饭，周末全天有空");
        assertEquals(View.GONE, gather.findViewById(R.id.tvEtError).getVisibility());
        tap(gather.findViewById(R.id.stvNext));
        TestApp.await(() -> TestApp.server.last("accountCenter/userResume/update/user/resume/base/data") != null);
        assertEquals("会做饭，周末全天有空", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("introduction"));
        assertEquals(1, sent("accountCenter/userResume/update/user/resume/base/data"));
    }

    /** Step one for a logged-in user whose resume holds the given birthday (or none). */
    private static GatherInfoActivity openStepOne(String birthday) {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ResumeBean resume = new ResumeBean();
        resume.birthday = birthday;
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_ONE);
        extras.putSerializable("resumeBean", resume);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        return gather;
    }

    @Test
    public void keepsANameOfNineCharactersFromBeingSent() {
        GatherInfoActivity gather = openStepOne("2002-05-01");
        TestApp.await(() -> gather.findViewById(R.id.etName) != null);
        gather.findViewById(R.id.svGirl).performClick();
        gather.findViewById(R.id.svStudent).performClick();

        // Nine characters: the field turns red with 姓名不能超过8个字, 下一步 stays off, a tap sends nothing.
        ((EditText) gather.findViewById(R.id.etName)).setText("欧阳明月清风徐来兮");
        assertEquals(View.VISIBLE, gather.findViewById(R.id.tvEtError).getVisibility());
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());
        tap(gather.findViewById(R.id.stvNext));

        ((EditText) gather.findViewById(R.id.etName)).setText("欧阳明月");
        assertEquals(View.GONE, gather.findViewById(R.id.tvEtError).getVisibility());
        assertTrue(gather.findViewById(R.id.stvNext).isEnabled());
        tap(gather.findViewById(R.id.stvNext));
        TestApp.await(() -> TestApp.server.last("accountCenter/userResume/update/user/resume/base/data") != null);
        assertEquals("欧阳明月", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("name"));
        assertEquals(1, sent("accountCenter/userResume/update/user/resume/base/data"));
        // The app moves on to step 2 with the answer, before the next test starts.
        TestApp.await(() -> gather.currentFragment instanceof GatherInfoStepTwoFragment && gather.currentFragment.getView() != null);
    }

    @Test
    public void typingInsideANameTooLongKeepsTheCursorThere() {
        GatherInfoActivity gather = openStepOne("2002-05-01");
        TestApp.await(() -> gather.findViewById(R.id.etName) != null);
        EditText name = gather.findViewById(R.id.etName);
        name.setText("欧阳明月清风徐来兮");

        // The cursor put after 欧阳 and 小 typed there: the cursor stays after 小, not at the end.
        name.setSelection(2);
        name.getText().insert(name.getSelectionStart(), "小");
        assertEquals("欧阳小明月清风徐来兮", name.getText().toString());
        assertEquals(3, name.getSelectionStart());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void picksTheBirthdayOnTheWheelsAndSendsItWithStepOne() {
        // A resume without a birthday.
        GatherInfoActivity gather = openStepOne(null);
        TestApp.await(() -> gather.findViewById(R.id.tvBirth) != null);
        ((EditText) gather.findViewById(R.id.etName)).setText("王小明");
        touch(gather.findViewById(R.id.svBoy));
        touch(gather.findViewById(R.id.svStudent));
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());

        touch(gather.findViewById(R.id.tvBirth));
        DatePickerPopup picker = ((GatherInfoStepOneFragment) gather.currentFragment).datePicker;
        assertTrue(picker.isShowing());
        View card = picker.getContentView();
        WheelView month = card.findViewById(R.id.wheel_month);
        WheelView day = card.findViewById(R.id.wheel_day);
        // Years start 15 years back; four rows on, the month to 03 and the day to 20 from where they stand.
        drag(card.findViewById(R.id.wheel_year), 4);
        drag(month, 2 - month.getCurrentItem());
        drag(day, 19 - day.getCurrentItem());
        String birthday = (Calendar.getInstance().get(Calendar.YEAR) - 19) + "-03-20";
        assertEquals(birthday, picker.getDateString());
        touch(card.findViewById(R.id.day_pop_confirm));
        assertFalse(picker.isShowing());
        assertEquals(birthday, ((TextView) gather.findViewById(R.id.tvBirth)).getText().toString());

        touch(gather.findViewById(R.id.stvNext));
        TestApp.await(() -> TestApp.server.last("accountCenter/userResume/update/user/resume/base/data") != null);
        assertEquals(birthday, TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("birthday"));
        assertEquals("MALE", TestApp.server.last("accountCenter/userResume/update/user/resume/base/data").param("sex"));
        // The app moves on to step 2 with the answer, before the next test starts.
        TestApp.await(() -> gather.currentFragment instanceof GatherInfoStepTwoFragment && gather.currentFragment.getView() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void offersTheDaysOfTheMonthOfTheBirthday() {
        GatherInfoActivity gather = openStepOne("2002-02-10");
        TestApp.await(() -> gather.findViewById(R.id.tvBirth) != null);

        touch(gather.findViewById(R.id.tvBirth));
        DatePickerPopup picker = ((GatherInfoStepOneFragment) gather.currentFragment).datePicker;
        assertEquals("2002-02-10", picker.getDateString());
        // February 2002 has 28 days, whatever month it is now: dragged on past its end, the day
        // wheel stops on the 28th.
        WheelView day = picker.getContentView().findViewById(R.id.wheel_day);
        for (int i = 0; i < 8; i++) {
            drag(day, 5);
        }
        assertEquals("28", picker.days.get(day.getCurrentItem()));
    }

    @Test
    public void picksThePartTimeJobTypeInItsDialogAndSavesTheExperience() {
        GatherInfoActivity gather = openStepFive(1);
        ((EditText) gather.findViewById(R.id.edtWorkDes)).setText("在奶茶店做过两个月收银");
        // No job type yet: 完成 stays off.
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());

        gather.findViewById(R.id.tvSelect).performClick();
        JobCategoryDialog dialog = (JobCategoryDialog) ShadowDialog.getLatestDialog();
        View shown = laidOut(dialog.getWindow().getDecorView());
        assertEquals(List.of("选择兼职类型", "日结", "在家做", "传单派发", "促销导购", "取消"), Screens.texts(shown));
        ListView classes = dialog.filterView.lvLeft;
        classes.performItemClick(classes.getChildAt(1), 1, 1);
        laidOut(shown);
        ListView kinds = dialog.filterView.lvRight;
        assertEquals(List.of("线上客服"), Screens.texts(kinds.getChildAt(0)));
        kinds.performItemClick(kinds.getChildAt(0), 0, 0);
        assertFalse(dialog.isShowing());
        assertEquals("在家做-线上客服", ((TextView) gather.findViewById(R.id.tvSelect)).getText().toString());

        // 501 characters: past the 500 that its error names, 完成 stays off and a tap sends nothing.
        ((EditText) gather.findViewById(R.id.edtWorkDes)).setText("收".repeat(501));
        assertEquals(View.VISIBLE, gather.findViewById(R.id.tvDesEtError).getVisibility());
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());
        tap(gather.findViewById(R.id.stvNext));
        ((EditText) gather.findViewById(R.id.edtWorkDes)).setText("在奶茶店做过两个月收银");

        tap(gather.findViewById(R.id.stvNext));
        TestApp.await(() -> TestApp.server.last("accountCenter/userInfo/add/experience") != null);
        assertEquals(1, sent("accountCenter/userInfo/add/experience"));
        assertEquals("20003", TestApp.server.last("accountCenter/userInfo/add/experience").param("jobType"));
        assertEquals("1", TestApp.server.last("accountCenter/userInfo/add/experience").param("type"));
        assertEquals("在奶茶店做过两个月收银", TestApp.server.last("accountCenter/userInfo/add/experience").param("jobDesc"));

        // The experience is in the resume the guide hands on; it asks for the introduction next.
        ResumeBean resume = guideOfTheFirstPage(gather);
        assertEquals(1, resume.jobExperience.type);
        assertEquals("在奶茶店做过两个月收银", resume.jobExperience.jobDesc);
    }

    @Test
    public void picksTheFullTimeJobTypeInItsDialogAndSavesTheExperience() {
        GatherInfoActivity gather = openStepFive(2);
        assertEquals("选择全职类型", ((TextView) gather.findViewById(R.id.tvSelect)).getHint().toString());
        ((EditText) gather.findViewById(R.id.edtWorkDes)).setText("在餐厅做了一年厨师");
        assertFalse(gather.findViewById(R.id.stvNext).isEnabled());

        gather.findViewById(R.id.tvSelect).performClick();
        JobCategoryDialog dialog = (JobCategoryDialog) ShadowDialog.getLatestDialog();
        View shown = laidOut(dialog.getWindow().getDecorView());
        assertEquals(List.of("选择全职类型", "餐饮", "销售", "行政", "服务员", "厨师", "收银员", "取消"), Screens.texts(shown));
        ListView classes = dialog.filterView.lvLeft;
        classes.performItemClick(classes.getChildAt(2), 2, 2);
        laidOut(shown);
        ListView kinds = dialog.filterView.lvRight;
        assertEquals(List.of("文员"), Screens.texts(kinds.getChildAt(1)));
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals("行政-文员", ((TextView) gather.findViewById(R.id.tvSelect)).getText().toString());

        gather.findViewById(R.id.stvNext).performClick();
        TestApp.await(() -> TestApp.server.last("accountCenter/userInfo/add/experience") != null);
        assertEquals("5302", TestApp.server.last("accountCenter/userInfo/add/experience").param("jobType"));
        assertEquals("2", TestApp.server.last("accountCenter/userInfo/add/experience").param("type"));
        assertEquals("在餐厅做了一年厨师", TestApp.server.last("accountCenter/userInfo/add/experience").param("jobDesc"));

        ResumeBean resume = guideOfTheFirstPage(gather);
        assertEquals(2, resume.jobExperience.type);
        assertEquals("在餐厅做了一年厨师", resume.jobExperience.jobDesc);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepThreeTakesAWorkDescriptionFromTheTemplates() {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_THREE);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        TestApp.await(() -> gather.findViewById(R.id.tvDesSimple) != null && gather.findViewById(R.id.tvDesSimple).isShown());
        GatherInfoReopenWorkInfoFragment step = (GatherInfoReopenWorkInfoFragment) gather.currentFragment;

        // 参考示例 shows the first template; 换一下 the next; 使用该模板 puts the one shown in the field.
        CommonDialog2 dialog = templates(step);
        assertEquals(TEMPLATES.get(0), shownTemplate(dialog));
        touch(dialog.bottomNegativeView);
        assertEquals(TEMPLATES.get(1), shownTemplate(dialog));
        touch(dialog.positiveView);
        assertFalse(dialog.isShowing());
        assertEquals(TEMPLATES.get(1), ((EditText) gather.findViewById(R.id.edtWorkDes)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void stepFiveTakesAWorkDescriptionFromTheTemplates() {
        GatherInfoActivity gather = openStepFive(1);
        GatherInfoReopenWorkInfoFragment step = (GatherInfoReopenWorkInfoFragment) gather.currentFragment;

        // 换一下 past the last template comes back to the first.
        CommonDialog2 dialog = templates(step);
        for (int i = 1; i <= TEMPLATES.size(); i++) {
            touch(dialog.bottomNegativeView);
            assertEquals(TEMPLATES.get(i % TEMPLATES.size()), shownTemplate(dialog));
        }
        touch(dialog.positiveView);
        assertFalse(dialog.isShowing());
        assertEquals(TEMPLATES.get(0), ((EditText) gather.findViewById(R.id.edtWorkDes)).getText().toString());
    }

    /** The templates that the stand-in's seed holds, in its order. */
    private static final List<String> TEMPLATES = List.of(
            "在奶茶店做过三个月兼职店员，负责点单、收银和制作饮品，高峰期能同时照看几单，熟悉开店前的备料和打烊后的清洁。",
            "周末在商场做促销导购，向顾客介绍商品、发放试用装并登记会员，每天站店八小时，学会了和不同的顾客打交道。",
            "暑假在培训机构做助教，帮老师批改作业、整理学生成绩，课后给学生答疑，和家长沟通上课安排。");

    /** A touch on the step's 参考示例: the templates are asked for, and their dialog comes up. */
    private static CommonDialog2 templates(GatherInfoReopenWorkInfoFragment step) {
        touch(step.desSimpleView);
        TestApp.await(() -> step.workDesDialog != null && step.workDesDialog.isShowing());
        assertEquals(1, sent("accountCenter/userInfo/template"));
        shadowOf(Looper.getMainLooper()).idle();
        return step.workDesDialog;
    }

    private static String shownTemplate(CommonDialog2 dialog) {
        return ((TextView) dialog.findViewById(R.id.tvWorkDes)).getText().toString().trim();
    }

    /**
     * After step 5 is saved, the guide that the first page opens, shown once before (then it asked
     * for the introduction; an account without experience is now asked for that): it asks for the
     * introduction, step 4, and hands on the resume it read.
     */
    private static ResumeBean guideOfTheFirstPage(GatherInfoActivity saved) {
        // The step closes once the experience is saved.
        TestApp.await(saved::isFinishing);
        SPUtil.setReOpenInfoCount(RuntimeEnvironment.getApplication(), 1);
        // The first page of a process that the loading screen did not start.
        FirstPageFragment.firstResume = false;
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FirstPageFragment()).commitNow();
        GatherInfoActivity guide = Screens.next(GatherInfoActivity.class);
        assertEquals(GatherInfoActivity.STEP_FOUR, guide.getIntent().getIntExtra("pageIndex", 0));
        return guide.getResume();
    }

    /** Step 5 of the resume, for a work experience of the type given, with its job types loaded. */
    private static GatherInfoActivity openStepFive(int experienceType) {
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "token-13900139000");
        ResumeBean resume = new ResumeBean();
        resume.jobExperience = new ResumeBean.JobExperience();
        resume.jobExperience.type = experienceType;
        Bundle extras = new Bundle();
        extras.putInt("pageIndex", GatherInfoActivity.STEP_FIVE);
        extras.putSerializable("resumeBean", resume);
        GatherInfoActivity gather = Screens.open("/me/gather_info", extras, GatherInfoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(51));
        TestApp.await(() -> gather.currentFragment instanceof GatherInfoReopenWorkInfoFragment
                && ((GatherInfoReopenWorkInfoFragment) gather.currentFragment).filterData != null);
        return gather;
    }

    /** A finger's tap on the view: down and up, as a touch reaches it (a disabled view takes it and does nothing). */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of the view where it shows, sent to its window (the page's or a popup's): the view on top there takes it. */
    static void touch(View view) {
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        assertTrue(view.isShown() && view.getHeight() > 0 && y < window.getHeight());
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger's drag from the middle of a wheel by whole rows (up, positive, shows the later
     * items), a frame between moves, held still and lifted: the wheel stays on the row it reached.
     */
    static void drag(View wheel, int rows) {
        View window = wheel.getRootView();
        int[] at = new int[2];
        wheel.getLocationInWindow(at);
        float x = at[0] + wheel.getWidth() / 2f;
        float y = at[1] + wheel.getHeight() / 2f;
        // The wheel shows five rows.
        float distance = -rows * wheel.getHeight() / 5f;
        int moves = 4 * Math.abs(rows);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= moves; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + distance * i / moves, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + distance, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How many requests the app sent to a path. */
    private static long sent(String path) {
        return TestApp.server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    /** The view laid out as the next frame would. */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    @Test
    public void theIntroductionFactoryMakesTheIntroductionPage() {
        assertEquals(GatherInfoReopenIntroductionFragment.class, GatherInfoReopenIntroductionFragment.newInstance().getClass());
    }
}
