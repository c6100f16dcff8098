/*
 * Tests the message tab and chat screens on the Tencent IM SDK against the stub server. Most tests
 * start from loggedIn, which agrees to the privacy terms, logs in with a password and waits until
 * the IM reports the student's user. It then builds the main page into the mainPage field. From
 * there, row finds a conversation by employer name, and follow or chatAsked take the intent the
 * app started and build that screen. Several tests swap a stub route or switch to a second
 * account's token to check failure paths and that data stays with its own account.
 */
package com.obdatix.customer.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.jobs.job.ui.WorkDetailContainerNewActivity;
import com.obdatix.customer.jobs.job.ui.WorkDetailFragment;
import com.obdatix.customer.login.ui.LoginNewActivity;
import com.obdatix.customer.me.ui.SettingActivity;
import com.obdatix.customer.message.im.AccuseActivity;
import com.obdatix.customer.message.im.MessageMoreActivity;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.qt.TestApp;
import com.qt.customer.MainPageActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.callback.BlockCallback;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import app.im.AppClientUtil;
import app.init.PrivacyInit;
import app.util4.SessionManager;
import server.StubServer;

/**
 * The message tab after a password login and nothing else: the app logs into the IM itself and
 * the employers' messages that waited for the user arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    /**
     * The test application; tokens, preferences, privacy init and the logout helper are all called
     * on it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the main page built last, kept so a test can pause and resume that page or
     * replace it with one for another account.
     */
    private ActivityController<MainPageActivity> mainPage;

    @Test
    public void listsTheTwoConversationsWithTheBadgeAndOpensAChat() {
        MainPageActivity main = loggedIn();
        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        // Both rows must exist before counting, since the conversations come in after the IM
        // login.
        TestApp.await(() -> main.conversationFragment != null && row(main, "一点甜") != null && row(main, "星光商贸") != null);
        assertEquals(2, main.conversationFragment.conversationList.getChildCount());
        assertEquals("student-1001", AppClientUtil.getLoginUser());
        assertEquals("明天能来面试吗", text(row(main, "一点甜"), R.id.tv_last_message));
        // The row's badge is that conversation's own unread count, 2 here; the tab badge checked
        // below adds up the rest.
        assertEquals("2", text(row(main, "一点甜"), R.id.tv_unread));
        assertEquals("周末商场促销员", text(row(main, "星光商贸"), R.id.tv_job));
        // Four IM messages and one notice not read yet.
        TestApp.await(() -> main.unreadMsgView.getVisibility() == View.VISIBLE);
        assertEquals("5", main.unreadMsgView.getText().toString());

        row(main, "星光商贸").performClick();
        StudentP2PMessageActivity chat = follow(main, StudentP2PMessageActivity.class);
        // The chat is opened for the employer's IM id, not its display name.
        assertEquals("employer-7", chat.chatInfo.getId());
    }

    @Test
    public void theNextAccountSeesNoneOfTheConversationsOfTheOneLoggedOut() {
        MainPageActivity main = loggedIn();
        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> main.conversationFragment != null && row(main, "一点甜") != null);
        main.findViewById(com.qt.recruit.R.id.rlMe).performClick();
        TestApp.await(() -> main.findViewById(com.obdatix.customer.me.R.id.tv_setting) != null);
        main.findViewById(com.obdatix.customer.me.R.id.tv_setting).performClick();
        SettingActivity setting = Screens.next(SettingActivity.class);
        TestApp.await(() -> setting.findViewById(com.obdatix.customer.me.R.id.tvBottomLogout) != null);
        setting.findViewById(com.obdatix.customer.me.R.id.tvBottomLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.obdatix.customer.me.R.id.commit_text).performClick();
        TestApp.await(setting::isFinishing);
        // Back on the main page the tab loads again: empty.
        mainPage.pause().resume();
        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the title and the empty text remain, so no row of the logged-out account survives
        // in the list.
        assertEquals(Arrays.asList("消息", "暂无消息"), Screens.texts(main.conversationFragment.getView()));

        // The next account, logged in to the IM, holds none of them; the first, back, its own.
        DBUtil.setToken(app, "token-13900139000");
        // The second account gets no password login: with only its token saved, the IM logs in as
        // its own user once the message tab opens, which the wait on its user id confirms.
        mainPage = Robolectric.buildActivity(MainPageActivity.class).setup();
        firstPageLoaded(mainPage.get());
        mainPage.get().findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> "student-1002".equals(AppClientUtil.getLoginUser()));
        mainPage.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("消息", "暂无消息"), Screens.texts(mainPage.get().conversationFragment.getView()));
        // Logging the first account back in brings both its conversations back, so logging out
        // emptied the list without losing the account's own conversations.
        MainPageActivity again = loggedIn();
        again.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> again.conversationFragment != null && row(again, "一点甜") != null && row(again, "星光商贸") != null);
    }

    @Test
    public void sendsTwoMessagesAndKeepsACommonPhraseOnce() {
        StudentP2PMessageActivity chat = openChat("一点甜");
        InputLayout input = chat.chatFragment.chatLayout.getInputLayout();
        // Each message is typed into the first EditText in the input layout and sent with the view
        // reading 发送.
        for (String message : new String[]{"明天下午可以", "请问在哪里面试"}) {
            find(input, EditText.class, null).setText(message);
            find(input, TextView.class, "发送").performClick();
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, "employer-8");
        List<String> texts = new ArrayList<>();
        // Reads up to ten messages of the conversation. The list is checked right after the call,
        // so the callback must have run by then; an error is ignored and would show only as a
        // mismatch.
        conversation.getMessage(10, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                for (TIMMessage message : messages) {
                    // Each entry is the first element's text, with < for messages this user sent
                    // and > for received ones. The expected list runs newest first, the two sent
                    // messages ahead of the two seeded ones.
                    texts.add(((TIMTextElem) message.getElement(0)).getText() + (message.isSelf() ? "<" : ">"));
                }
            }
        });
        assertEquals(Arrays.asList("请问在哪里面试<", "明天下午可以<", "明天能来面试吗>", "你好>"), texts);

        // A phrase the user has already is refused before the server is asked; a new one is kept.
        TestApp.await(() -> input.containPhrase("我周末都有空，可以来面试"));
        for (String phrase : new String[]{"我周末都有空，可以来面试", "我有健康证"}) {
            find(input, TextView.class, "添加").performClick();
            View dialog = chat.chatFragment.phraseDialog.getContentView();
            ((EditText) dialog.findViewById(R.id.edt_phrase)).setText(phrase);
            dialog.findViewById(R.id.tv_save).performClick();
            // Only the duplicate is checked inside the loop: a toast and no add request. The new
            // phrase is checked after the loop, once it appears in the input.
            if (phrase.startsWith("我周末")) {
                TestApp.await(() -> "常用语已存在".equals(toast()));
                assertNull(TestApp.server.last("imCenter/student/app/common/term/add"));
            }
        }
        TestApp.await(() -> input.containPhrase("我有健康证"));
        assertEquals("我有健康证", TestApp.server.last("imCenter/student/app/common/term/add").param("commonTerm"));

        // Another account's chat holds the phrases it starts with, not this user's.
        DBUtil.setToken(app, "token-13900139000");
        // The same chat intent built under the second account's token loads that account's
        // phrases: it has the seeded one but not the one just added.
        StudentP2PMessageActivity other = Robolectric.buildActivity(StudentP2PMessageActivity.class, chat.getIntent()).setup().get();
        TestApp.await(() -> other.chatFragment.chatLayout != null && other.chatFragment.chatLayout.getInputLayout().containPhrase("我周末都有空，可以来面试"));
        assertFalse(other.chatFragment.chatLayout.getInputLayout().containPhrase("我有健康证"));
    }

    @Test
    public void asksTheEmployerForTheirPhoneOnceADay() {
        StudentP2PMessageActivity chat = openChat("星光商贸");
        TextView phone = chat.findViewById(R.id.tv_phone);
        // The button's starting label is waited on before tapping it.
        TestApp.await(() -> "获取电话".equals(phone.getText().toString()));
        chat.findViewById(R.id.ll_phone).performClick();
        TestApp.await(() -> "电话申请中".equals(phone.getText().toString()));
        // The request names the employer by IM id, type 1, and the conversation's job id, 3001.
        StubServer.Request asked = TestApp.server.last("imCenter/student/app/swapnumber");
        assertEquals("employer-7", asked.param("totenxunId"));
        assertEquals("1", asked.param("type"));
        assertEquals("3001", asked.param("partJobId"));
        // Asking for the phone leaves the other contact button's label unchanged.
        assertEquals("获取微信", ((TextView) chat.findViewById(R.id.tv_wechat)).getText().toString());
        // Asked once today: the button takes no more taps.
        assertFalse(chat.findViewById(R.id.ll_phone).isClickable());
    }

    @Test
    public void aFailedAskForThePhoneTakesTheLoadingAway() {
        StudentP2PMessageActivity chat = openChat("星光商贸");
        TextView phone = chat.findViewById(R.id.tv_phone);
        TestApp.await(() -> "获取电话".equals(phone.getText().toString()));
        String path = "imCenter/student/app/swapnumber";
        StubServer.Route swap = TestApp.server.routeOf(path);
        // Every swap request now fails with an error code and message; the route is restored in
        // finally whatever happens.
        TestApp.server.route(path, request -> {
            throw new StubServer.Failure(5001, "申请失败，请稍后重试");
        });
        try {
            chat.findViewById(R.id.ll_phone).performClick();
            TestApp.await(() -> "申请失败，请稍后重试".equals(toast()));
        } finally {
            TestApp.server.route(path, swap);
        }
        // After the failure toast, the chat's loading dialog must be closed again.
        assertFalse(chat.chatFragment.loadingDialog.isShowing());
    }

    @Test
    public void sendsTheirPhoneWhenTheEmployerAsksForIt() {
        StudentP2PMessageActivity chat = openChat("星光商贸");
        // The green button is looked up only once it exists; on this conversation it reads 发送电话.
        TestApp.await(() -> chat.findViewById(R.id.tv_green_btn) != null);
        TextView send = chat.findViewById(R.id.tv_green_btn);
        assertEquals("发送电话", send.getText().toString());
        send.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Nothing typed: the dialog stays and nothing is sent.
        dialog.findViewById(R.id.tv_confirm).performClick();
        TestApp.await(() -> "没有内容可以发送".equals(toast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_contact)).setText("13912345678");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The typed text goes out as the number, with the same employer id and type as the phone
        // request; the dialog closes once it is sent.
        TestApp.await(() -> TestApp.server.last("imCenter/student/app/sendnumber") != null);
        StubServer.Request sent = TestApp.server.last("imCenter/student/app/sendnumber");
        assertEquals("13912345678", sent.param("number"));
        assertEquals("1", sent.param("type"));
        assertEquals("employer-7", sent.param("totenxunId"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportsAndBlocksTheEmployer() {
        StudentP2PMessageActivity chat = openChat("一点甜");
        ViewGroup titleBar = chat.chatFragment.chatLayout.getTitleBar();
        // The more button is the title bar's last child.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        MessageMoreActivity more = follow(chat, MessageMoreActivity.class);

        ((CheckBox) more.findViewById(R.id.checkbox)).performClick();
        // Checking the box blocks the employer; checkBlack then reports each blocked id through
        // onBlack, and the list is checked right after, so the callback must have run by then.
        List<String> blocked = new ArrayList<>();
        AppClientUtil.checkBlack("employer-8", new BlockCallback() {
            @Override
            public void onBlack(String userId) {
                blocked.add(userId);
            }

            @Override
            public void onComplete() {
            }
        });
        assertEquals(Arrays.asList("employer-8"), blocked);

        more.findViewById(R.id.complain).performClick();
        // The complaint popup's content view is itself the report entry.
        more.reportPopup.getContentView().performClick();
        AccuseActivity report = follow(more, AccuseActivity.class);
        ListView reasons = report.findViewById(R.id.list_view);
        TestApp.await(() -> reasons.getAdapter() != null && reasons.getCount() == 4);
        // Confirming with no reason chosen sends nothing.
        shadowOf(report).clickMenuItem(R.id.menu_right);
        TestApp.await(() -> "请选择举报原因".equals(toast()));
        assertNull(TestApp.server.last("accountCenter/complaint/user/add"));
        // Row 2 of the four reasons is picked with a view built from the adapter; its text is what
        // goes out as the complaint content.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        shadowOf(report).clickMenuItem(R.id.menu_right);
        TestApp.await(report::isFinishing);
        assertEquals("骚扰辱骂", TestApp.server.last("accountCenter/complaint/user/add").param("content"));
        assertEquals("employer-8", TestApp.server.last("accountCenter/complaint/user/add").param("huanxinAccount"));
        // This toast uses its own layout, so its text is read from the view with id tv rather than
        // through the toast helper.
        assertEquals("举报成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv)).getText().toString());

        // Logged out as the app does, another account's IM user has its own block list: the
        // employer is not blocked there.
        SessionManager.ClearAllUserByOver(app);
        // A new main page under the second token logs the IM in as that user, and the same chat
        // intent is then built under it.
        DBUtil.setToken(app, "token-13900139000");
        mainPage = Robolectric.buildActivity(MainPageActivity.class).setup();
        mainPage.get().findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> "student-1002".equals(AppClientUtil.getLoginUser()));
        StudentP2PMessageActivity other = Robolectric.buildActivity(StudentP2PMessageActivity.class, chat.getIntent()).setup().get();
        TestApp.await(() -> other.chatFragment.chatLayout != null);
        ViewGroup otherBar = other.chatFragment.chatLayout.getTitleBar();
        otherBar.getChildAt(otherBar.getChildCount() - 1).performClick();
        assertFalse(((CheckBox) follow(other, MessageMoreActivity.class).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aChatFromAJobSignedUpForTakesTwoMessages() {
        loggedIn();
        Bundle extras = new Bundle();
        // The job id goes into the extras as a long; the chat later carries 301 as its job id and
        // addresses the employer as employer-301.
        extras.putLong("partJobId", 301);
        WorkDetailContainerNewActivity page = Screens.open("/jobs/workdetail", extras, WorkDetailContainerNewActivity.class);
        TestApp.await(() -> page.currentFragment instanceof WorkDetailFragment && page.currentFragment.getView() != null);
        WorkDetailFragment detail = (WorkDetailFragment) page.currentFragment;
        detail.getView().findViewById(com.obdatix.customer.jobs.R.id.to_sign).performClick();
        // Signing up asks for confirmation in a popup; the wait on the apply request shows the
        // sign-up reached the server.
        TestApp.await(() -> detail.getConfirmPopup() != null && detail.getConfirmPopup().isShowing());
        detail.getConfirmPopup().getContentView().findViewById(com.obdatix.customer.jobs.R.id.tv_confirm).performClick();
        TestApp.await(() -> TestApp.server.last("jobApplyCenter/applyUserApp/jobApply") != null);

        detail.getView().findViewById(com.obdatix.customer.jobs.R.id.tv_chat).performClick();
        Intent[] started = new Intent[1];
        // Each poll takes one started intent off the queue, so intents of other screens are
        // dropped until the chat's comes; the array lets the lambda hand the intent out.
        TestApp.await(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null && started[0].getComponent() != null
                && StudentP2PMessageActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // The chat's requests are answered once it is up, so that the answers are all in below.
        TestScheduler io = new TestScheduler();
        // All IO scheduling goes to the test scheduler while the chat is built, so its requests
        // queue up instead of running. The handler is reset in finally so later code gets the
        // normal IO scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        StudentP2PMessageActivity chat;
        try {
            chat = Robolectric.buildActivity(StudentP2PMessageActivity.class, started[0]).setup().get();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        // Running the queued work and then idling the main looper delivers every answer before the
        // checks below.
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("employer-301", TestApp.server.last("imCenter/student/app/getRecentThirtyDaysJobApplyStatus").param("companyTxImId"));
        // The chat is about the job signed up for.
        assertEquals(301, chat.chatFragment.partJobId);
        InputLayout input = chat.chatFragment.chatLayout.getInputLayout();
        for (String message : new String[]{"您好，我刚报名了", "周六上午可以到岗"}) {
            find(input, EditText.class, null).setText(message);
            find(input, TextView.class, "发送").performClick();
        }
        // The input stays visible after the two messages, and both texts appear in the message
        // list.
        assertEquals(View.VISIBLE, input.getVisibility());
        List<String> shown = Screens.texts(chat.chatFragment.chatLayout.getMessageLayout());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("您好，我刚报名了", "周六上午可以到岗")));
    }

    @Test
    public void aChatPageOnTopOpensTheNextChatAskedFor() {
        MainPageActivity main = loggedIn();
        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> main.conversationFragment != null && row(main, "一点甜") != null && row(main, "星光商贸") != null);
        row(main, "一点甜").performClick();
        // The first chat is built from the intent it asked for and kept as a controller, so a new
        // intent can be delivered to it.
        ActivityController<StudentP2PMessageActivity> chat = Robolectric.buildActivity(StudentP2PMessageActivity.class, chatAsked(main)).setup();
        // The chat page is on top, so the next chat asked for comes to it as a new intent.
        row(main, "星光商贸").performClick();
        // The second row's intent reaches the chat already on top as a new intent, and the chat
        // switches to that employer.
        chat.newIntent(chatAsked(main));
        assertEquals("employer-7", chat.get().chatInfo.getId());
    }

    /** The intent of the chat page the app asked for next. */
    private static Intent chatAsked(Activity from) {
        // Each poll takes one started intent; only a chat intent ends the wait, so other screens
        // started before it are dropped.
        Intent[] started = new Intent[1];
        TestApp.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && StudentP2PMessageActivity.class.getName().equals(started[0].getComponent().getClassName()));
        return started[0];
    }

    /** Logs in and opens the chat with this employer from the message tab. */
    private StudentP2PMessageActivity openChat(String employer) {
        MainPageActivity main = loggedIn();
        main.findViewById(com.qt.recruit.R.id.rlMsg).performClick();
        TestApp.await(() -> main.conversationFragment != null && row(main, employer) != null);
        row(main, employer).performClick();
        StudentP2PMessageActivity chat = follow(main, StudentP2PMessageActivity.class);
        TestApp.await(() -> chat.chatFragment.chatLayout != null);
        return chat;
    }

    /** Agrees to the privacy terms as the consent dialog does, logs in with the password, opens the main page. */
    private MainPageActivity loggedIn() {
        // Privacy consent and the init that follows it run first; the token is cleared so the
        // login page starts from a logged-out state.
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        DBUtil.setToken(app, "");
        LoginNewActivity login = Screens.open("/login/normal_login", null, LoginNewActivity.class);
        // Switches to the password tab and waits for its fragment view before filling in the phone
        // and password.
        login.byPassTab.performClick();
        TestApp.await(() -> login.passLoginFragment.getView() != null);
        View form = login.passLoginFragment.getView();
        ((EditText) form.findViewById(com.obdatix.customer.login.R.id.et_phone)).setText("13800138000");
        ((EditText) form.findViewById(com.obdatix.customer.login.R.id.et_pass)).setText("123456");
        form.findViewById(com.obdatix.customer.login.R.id.btn_login).performClick();
        // The login counts as done only when the IM reports the student's user, not as soon as a
        // token is saved.
        TestApp.await(() -> "student-1001".equals(AppClientUtil.getLoginUser()));
        // Each call replaces mainPage with a newly built page.
        mainPage = Robolectric.buildActivity(MainPageActivity.class).setup();
        firstPageLoaded(mainPage.get());
        return mainPage.get();
    }

    /** The first page has its tabs: paused before its init came back, it takes its built-in tabs, which carry no top titles. */
    private static void firstPageLoaded(MainPageActivity main) {
        TestApp.await(() -> main.firstPageFragment.pagerAdapter != null);
    }

    /** Starts the screen that the app asked for last of this type (the main page also starts others of its own). */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Each poll takes one started intent off the queue and keeps it only if it is of the asked
        // class, so other starts ahead of it are dropped and the first match is used.
        Intent[] started = new Intent[1];
        TestApp.await(() -> {
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName())) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The conversation with this employer on the message tab, or null. */
    private static View row(MainPageActivity main, String name) {
        // Only laid-out children are scanned, so a conversation not yet shown yields null; each
        // row's name is read from its name view.
        for (int i = 0; i < main.conversationFragment.conversationList.getChildCount(); i++) {
            View row = main.conversationFragment.conversationList.getChildAt(i);
            if (name.equals(text(row, R.id.tv_name))) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first view of the type whose text matches; a null text matches
     * any text. When a text is given the view is cast to TextView, so the type must be a kind of
     * TextView. Returns null if nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the app's last toast, which shows its own view. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise reads the standard message id
        // inside the toast's view, which fails if that view lacks it.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads the text of the TextView with this id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
