package com.obdatix.customer.message.im.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdatix.customer.message.R;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.common.util.SPUtil;
import com.qt.TestApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.init.PrivacyInit;
import app.sdk.ChatSdk;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    @Test
    public void listsTheConversationWithItsJobAndUnreadCountAndOpensTheChat() throws ReflectiveOperationException {
        // The IM stand-in keeps its conversations for the whole JVM, and the clock starts at the
        // same time in every test: begin with none, as a new process would.
        Field conversations = TIMManager.class.getDeclaredField("conversations");
        conversations.setAccessible(true);
        ((Map<?, ?>) conversations.get(TIMManager.getInstance())).clear();
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        ChatSdk.doLogin("student-1", "sig");
        // Two messages from the employer that the user has not read yet.
        for (String text : new String[]{"你好", "明天能来面试吗"}) {
            TIMMessage message = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            message.addElement(elem);
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, "employer-8").saveMessage(message, "employer-8", false);
        }

        // As the main page's message tab adds it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment tab = new ConversationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        TestApp.await(() -> tab.conversationList.getChildCount() > 0 && "一点甜".equals(text(row(tab), R.id.tv_name)));

        assertEquals("奶茶店店员", text(row(tab), R.id.tv_job));
        assertEquals("明天能来面试吗", text(row(tab), R.id.tv_last_message));
        assertEquals("2", text(row(tab), R.id.tv_unread));

        row(tab).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StudentP2PMessageActivity.class.getName(), intent.getComponent().getClassName());
    }

    /** The newest conversation comes first. */
    private static View row(ConversationFragment tab) {
        return tab.conversationList.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
