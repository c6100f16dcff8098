package com.obdatix.customer.message.im.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdatix.common.ui.Screens;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.message.R;
import com.qt.TestApp;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.init.PrivacyInit;
import app.sdk.ChatSdk;

@RunWith(RobolectricTestRunner.class)
public class StudentP2PMessageActivityTest {

    @Test
    public void sendsATextToTheEmployerAndSavesACommonPhrase() {
        // Consent starts the IM SDK; the app then logs in with the account it was given.
        Application app = RuntimeEnvironment.getApplication();
        SPUtil.setAgreePrivacy(app, true);
        PrivacyInit.initAfterAgreePrivacy(app);
        ChatSdk.doLogin("student-1", "sig");
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setId("employer-7");
        chatInfo.setType(TIMConversationType.C2C);
        chatInfo.setChatName("王经理");
        Bundle extras = new Bundle();
        extras.putSerializable("chatInfo", chatInfo);
        StudentP2PMessageActivity page = Screens.open("/message/p2pMessage", extras, StudentP2PMessageActivity.class);
        // The user's common phrases come from the server.
        TestApp.await(() -> page.chatFragment.chatLayout != null
                && page.chatFragment.chatLayout.getInputLayout().containPhrase("我周末都有空，可以来面试"));
        InputLayout input = page.chatFragment.chatLayout.getInputLayout();

        find(input, EditText.class, null).setText("明天下午可以面试吗");
        find(input, TextView.class, "发送").performClick();
        TestApp.await(() -> TIMManager.getInstance().getConversation(TIMConversationType.C2C, "employer-7").getLastMsg() != null);
        assertEquals("明天下午可以面试吗", ((TIMTextElem) TIMManager.getInstance()
                .getConversation(TIMConversationType.C2C, "employer-7").getLastMsg().getElement(0)).getText());

        find(input, TextView.class, "添加").performClick();
        View dialog = page.chatFragment.phraseDialog.getContentView();
        ((EditText) dialog.findViewById(R.id.edt_phrase)).setText("我有健康证");
        dialog.findViewById(R.id.tv_save).performClick();
        TestApp.await(() -> input.containPhrase("我有健康证"));
        assertEquals("我有健康证", TestApp.server.last("imCenter/student/app/common/term/add").param("commonTerm"));
        assertTrue(!page.chatFragment.phraseDialog.isShowing());
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
