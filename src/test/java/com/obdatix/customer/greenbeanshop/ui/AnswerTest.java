/*
 * Walks the bean quiz: its home with topic tabs, a topic's detail with its answer checks, the
 * success page with recommended jobs, and the dialogs offered once the day's chances run out.
 * logIn runs before each test to store the agreement, run PrivacyInit's setup and store a token;
 * one test replaces that token. The answer helper opens a topic by route, waits for its option and
 * remaining count, picks the option and submits, and tests chain it to use up chances in order.
 * What each page shows is read through Shown and Screens, and what was asked is read from the test
 * server's request log.
 */
package com.obdatix.customer.greenbeanshop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.KVBean;
import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.greenbeanshop.R;
import com.obdatix.customer.greenbeanshop.Shown;
import com.obdatix.customer.greenbeanshop.adapter.CommonFragmentPagerAdapter;
import com.obdatix.customer.greenbeanshop.entity.resp.WorkEntity;
import com.obdatix.customer.login.ui.DispatchLoginActivity;
import com.qt.TestApp;

import app.init.PrivacyInit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The quiz that earns beans: its home, a topic answered, the success page, more chances. */
@RunWith(RobolectricTestRunner.class)
public class AnswerTest {

    /** A user who agreed to the terms (the ads are set up) and logged in. */
    @Before
    public void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The agreement is stored before PrivacyInit runs its setup for an agreeing user.
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        DBUtil.setToken(app, "token-13800138000");
    }

    @Test
    public void tooFewBeansForAGoodOpenTheQuizHome() {
        Bundle extras = new Bundle();
        extras.putInt("goodsId", 108);
        // The good with goodsId 108 shows this account the earn-beans offer instead of a purchase.
        GoodDetailActivity good = Screens.open("/greenbeanshop/goodDetail", extras, GoodDetailActivity.class);
        Shown.await(good, "青豆不足,立即赚青豆");
        // The text is awaited before its view is looked up, since Shown.view fails at once when
        // the text is not yet shown.
        Shown.view(good, "青豆不足,立即赚青豆").performClick();

        AnswerHomeActivity home = Screens.next(AnswerHomeActivity.class);
        Shown.await(home, "冰箱里的食物能放多久？");
        assertTrue(Shown.texts(home).contains("答题奖励：30青豆"));
        Shown.await(home, "今日剩余答题机会：2次");
        TabLayout tabs = home.findViewById(R.id.tl);
        // Five tabs, matching the five ipType values checked at the end.
        assertEquals(5, tabs.getTabCount());
        assertEquals("科学", tabs.getTabAt(2).getText().toString());
        // 最新 lists every topic; 艺术 has none.
        CommonFragmentPagerAdapter pages = (CommonFragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter();
        // Page 0 is the first tab's fragment, read through the pager adapter's getItem, so its
        // view must already exist.
        RecyclerView latest = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        // The first tab is awaited until it holds three topics.
        TestApp.await(() -> ((CommonSimpleAdapter<?>) latest.getAdapter()).getDataCount() == 3);
        Shown.await(home, "暂无题目，去看看其他分类吧");
        // Each tab asks for its own kind of topic, from the first page: the tabs ask side by side,
        // and only two of them are awaited above.
        for (String type : new String[]{"0", "1", "2", "3", "4"}) {
            // The loop waits per type, so all five list requests must be logged with pageNum 1, in
            // whatever order they came.
            TestApp.await(() -> TestApp.server.requests.stream().anyMatch(r -> r.path.equals("activityCenter/answer/article/list")
                    && type.equals(r.param("ipType")) && "1".equals(r.param("pageNum"))));
        }
    }

    @Test
    public void aTopicIsAnsweredAfterAnEmptyAndAWrongAnswer() {
        AnswerHomeActivity home = Screens.open("/shop/answer/home", null, AnswerHomeActivity.class);
        Shown.await(home, "冰箱里的食物能放多久？");
        ((View) Shown.view(home, "冰箱里的食物能放多久？").getParent()).performClick();

        // The click went to the title's parent, the row holding it, which opens the detail.
        AnswerDetailActivity detail = Screens.next(AnswerDetailActivity.class);
        Shown.await(detail, "熟食冷藏一般不宜超过几天？");
        assertEquals("301", TestApp.server.last("activityCenter/answer/article/detail").param("id"));
        // Submitting with nothing picked only toasts, and the toast is read at once, so the check
        // runs on the click.
        detail.findViewById(R.id.tv_submit).performClick();
        assertEquals("请先选择答案", Screens.toast());
        Shown.view(detail, "十天").performClick();
        detail.findViewById(R.id.tv_submit).performClick();
        // The wrong-answer toast comes later than the click, so it is awaited instead of read at
        // once.
        TestApp.await(() -> "回答错误，再想想".equals(Screens.toast()));

        Shown.view(detail, "三天").performClick();
        detail.findViewById(R.id.tv_submit).performClick();
        // A right answer opens the success page, which Screens.next waits for.
        AnswerSuccessActivity success = Screens.next(AnswerSuccessActivity.class);
        // The answer is sent as the option's own text.
        assertEquals("三天", TestApp.server.last("activityCenter/answer/article/submit").param("answer"));
        Shown.await(success, "+30青豆");
        // The jobs recommended for a topic of its kind.
        Shown.await(success, "超市理货员");
        Shown.await(success, "线上客服");
        // A job of another kind is left out of the recommendations.
        assertFalse(Shown.texts(success).contains("科技馆讲解员"));
        // The recommendations are asked for with the topic's id, 301, as applyId.
        assertEquals("301", TestApp.server.last("resourceCenter/userApp/resource/business/answer/resource/recommend").param("applyId"));

        // The topic is done, and the beans are in the balance.
        Shown.view(success, "继续答题").performClick();
        AnswerHomeActivity again = Screens.next(AnswerHomeActivity.class);
        // A new home is started, showing the topic done and one chance fewer.
        Shown.await(again, "已完成");
        Shown.await(again, "今日剩余答题机会：1次");
    }

    @Test
    public void theLastChanceOffersBrowsingOnlineJobsForAnother() {
        // The first topic is answered right and the detail finishes itself, which is awaited so
        // the second answer comes after it.
        TestApp.await(answer("302", "折射")::isFinishing);
        // The second right answer uses the last chance, which brings up the more-chances dialog.
        AnswerDetailActivity detail = answer("303", "结算方式");
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog more = ShadowDialog.getLatestDialog();
        // 60 is the two topics' 30 beans each.
        assertEquals("已累计赚60个青豆", ((TextView) more.findViewById(R.id.tv_total_score)).getText().toString());
        assertEquals("获得再赚30青豆的机会", ((TextView) more.findViewById(R.id.tv_more_bean)).getText().toString());
        assertEquals("浏览线上兼职，解锁1题", ((TextView) more.findViewById(R.id.tv_browser_work)).getText().toString());
        more.findViewById(R.id.fl_browser).performClick();

        // The browse list is started for a result with request code 256; the test builds it by
        // hand from the recorded intent.
        ShadowActivity.IntentForResult browse = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(256, browse.requestCode);
        OnlineWorkListActivity list = Robolectric.buildActivity(OnlineWorkListActivity.class, browse.intent).setup().get();
        Shown.await(list, "线上客服");
        assertTrue(Shown.texts(list).contains("文字录入"));
        assertFalse(Shown.texts(list).contains("图书馆整理员"));
        // The list is asked for class 10139.
        assertEquals("10139", TestApp.server.last("jobCenter/userApp/partJob/list").param("classId"));

        // A job's detail counts the browsing down and hands back what is left.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((View) Shown.view(list, "线上客服").getParent()).performClick();
        // The wait only peeks at the started activity, so the job intent is still there to be
        // taken next.
        TestApp.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(502L, job.getLongExtra("partJobId", 0));
        // The job detail is started with a 10-second count.
        assertEquals(10L, job.getLongExtra("count_down_time", 0));
        // The job screen itself is not run; its result is fed back by hand, with 4 seconds left.
        shadowOf(list).receiveResult(job, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 4L));
        Shown.await(list, "浏览任意兼职4秒，即可解锁答题机会");
        // A result with 0 left completes the browsing, and the list finishes with RESULT_OK.
        shadowOf(list).receiveResult(job, Activity.RESULT_OK, new Intent().putExtra("count_down_time", 0L));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // The detail gets the list's result with no data, which is enough to start the unlock.
        shadowOf(detail).receiveResult(browse.intent, Activity.RESULT_OK, null);
        // Both the unlock request and its toast are awaited, since the toast follows the answer.
        TestApp.await(() -> TestApp.server.last("activityCenter/answer/article/unlock") != null && "解锁成功".equals(Screens.toast()));
        Shown.await(detail, "今日剩余答题机会：1次");
        // The browsing unlock is sent as taskType 2.
        assertEquals("2", TestApp.server.last("activityCenter/answer/article/unlock").param("taskType"));
        assertEquals("解锁成功", Screens.toast());
    }

    @Test
    public void noChanceLeftSendsToTheShop() {
        TestApp.await(answer("302", "折射")::isFinishing);
        answer("303", "结算方式");
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Closing the dialog through iv_close turns the unlock down.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        // Without the unlock, a third topic can't be answered.
        answer("301", "三天");
        // The dialog with the shop button is awaited in place of a success page.
        TestApp.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_bean_shop) != null);
        // Two submits over the whole test show that the third answer was never sent.
        assertEquals(2, TestApp.server.requests.stream().filter(r -> r.path.equals("activityCenter/answer/article/submit")).count());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_bean_shop).performClick();
        Screens.next(MeldeLioHomeActivity.class);
        // Leaving for the shop closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLoggedOutUserSeesTheTopicsAndAnswersByTheLoginPage() {
        // The token stored by logIn is replaced before the home opens.
        DBUtil.setToken(RuntimeEnvironment.getApplication(), "");
        AnswerHomeActivity home = Screens.open("/shop/answer/home", null, AnswerHomeActivity.class);
        Shown.await(home, "冰箱里的食物能放多久？");
        Shown.await(home, "今日剩余答题机会：2次");
        ((View) Shown.view(home, "冰箱里的食物能放多久？").getParent()).performClick();
        Screens.next(DispatchLoginActivity.class);
    }

    /** Opens a topic through its route, picks the option and submits it. */
    private static AnswerDetailActivity answer(String id, String option) {
        // Old starts are cleared first so a start left from earlier is not taken for this topic's
        // detail.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Bundle extras = new Bundle();
        extras.putString("id", id);
        AnswerDetailActivity detail = Screens.open("/shop/answer/detail", extras, AnswerDetailActivity.class);
        Shown.await(detail, option);
        // The remaining-count text is awaited as well as the option, so the submit happens only
        // after both have loaded.
        TestApp.await(() -> ((TextView) detail.findViewById(R.id.tv_remain_count)).length() > 0);
        Shown.view(detail, option).performClick();
        detail.findViewById(R.id.tv_submit).performClick();
        return detail;
    }

    @Test
    public void anOnlineJobOfAPersonalCompanyIsPersonal() {
        // A plain check of WorkEntity with no screen involved: a PERSONAL company type makes
        // isPersonal true.
        WorkEntity job = new WorkEntity();
        job.setCompanyType(new KVBean("PERSONAL", "个人"));
        assertTrue(job.isPersonal());
    }
}
