// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * The chat page: title bar, notice bar, message list and, at the bottom, the input area or a status
 * line that takes its place. All sit in one RelativeLayout, the first child.
 */
public abstract class AbsChatLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private NoticeLayout mNoticeLayout;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private LinearLayout mStatusBar;
    private TextView mStatusText;
    private TextView mStatusAction;
    private MessageListener mMessageListener;

    public AbsChatLayout(Context context) {
        super(context);
        init();
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public abstract ChatManagerKit getChatManager();

    public void init() {
        Context context = getContext();
        RelativeLayout parent = new RelativeLayout(context);
        addView(parent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setId(View.generateViewId());
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parent.addView(mTitleBar, titleParams);

        mNoticeLayout = new NoticeLayout(context);
        mNoticeLayout.setId(View.generateViewId());
        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noticeParams.addRule(RelativeLayout.BELOW, mTitleBar.getId());
        parent.addView(mNoticeLayout, noticeParams);

        // The bottom takes the id the project's layouts name it by, where that id exists.
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(VERTICAL);
        int bottomId = getResources().getIdentifier("bottom_layout", "id", context.getPackageName());
        bottom.setId(bottomId != 0 ? bottomId : View.generateViewId());
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(bottom, bottomParams);

        mInputLayout = new InputLayout(context);
        mInputLayout.setMessageHandler(new InputLayout.MessageHandler() {
            @Override
            public void sendMessage(MessageInfo msg) {
                AbsChatLayout.this.sendMessage(msg, false);
            }
        });
        bottom.addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mStatusBar = new LinearLayout(context);
        mStatusBar.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.getPxByDp(14);
        mStatusBar.setPadding(padding, padding, padding, padding);
        mStatusBar.setBackgroundColor(Color.WHITE);
        mStatusText = new TextView(context);
        mStatusText.setTextColor(Color.GRAY);
        mStatusBar.addView(mStatusText);
        mStatusAction = new TextView(context);
        mStatusAction.setTextColor(0xFF00CC88);
        mStatusAction.setPadding(padding, 0, 0, 0);
        mStatusBar.addView(mStatusAction);
        mStatusBar.setVisibility(GONE);
        bottom.addView(mStatusBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mMessageLayout = new MessageLayout(context);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        messageParams.addRule(RelativeLayout.BELOW, mNoticeLayout.getId());
        messageParams.addRule(RelativeLayout.ABOVE, bottom.getId());
        parent.addView(mMessageLayout, messageParams);
    }

    /**
     * The back icon closes the page the chat is on.
     */
    public void initDefault() {
        // Unlike TUIKit, whose initDefault also wires the input handler and the message list's
        // click and load-more listeners, this stub only makes the back icon close the page.
        mTitleBar.setOnLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mTitleBar.setTitle(chatInfo.getChatName(), TitleBarLayout.POSITION.MIDDLE);
        getChatManager().setAdapter(mMessageLayout.getAdapter());
        getChatManager().setCurrentChatInfo(chatInfo);
        scrollToEnd();
    }

    /**
     * The listener hears of the message before it goes, as it goes, and once it is sent.
     */
    public void sendMessage(final MessageInfo msg, boolean retry) {
        if (mMessageListener != null) {
            mMessageListener.onBeforeSendMessage(msg);
            mMessageListener.onSendMessage(msg);
        }
        getChatManager().sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess(msg);
                }
            }

            // A failed send only marks the message as failed in the list; unlike the TUIKit
            // layout, which shows the error text as a toast here, this stub ignores the error.
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        scrollToEnd();
    }

    public void setMessageListener(MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    /**
     * The action offered on a text message's long-press menu to keep it as a common phrase.
     */
    public void setAddPhraseAction(AddPhraseAction action) {
        mMessageLayout.setAddPhraseAction(action);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public NoticeLayout getNoticeLayout() {
        return mNoticeLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public void scrollToEnd() {
        mMessageLayout.scrollToEnd();
    }

    public void exitChat() {
        getChatManager().destroyChat();
        AudioPlayer.getInstance().stopPlay();
    }

    public void showNormalBottom() {
        mInputLayout.setVisibility(VISIBLE);
        mStatusBar.setVisibility(GONE);
    }

    /**
     * Replaces the input area with the text and a tappable action.
     */
    public void showBlack(String text, String actionText, OnClickListener listener) {
        showStatus(text);
        mStatusAction.setText(actionText);
        mStatusAction.setOnClickListener(listener);
        mStatusAction.setVisibility(VISIBLE);
    }

    public void showOutTime(String text) {
        showStatus(text);
        mStatusAction.setVisibility(GONE);
    }

    private void showStatus(String text) {
        mInputLayout.setVisibility(GONE);
        mStatusText.setText(text);
        mStatusBar.setVisibility(VISIBLE);
    }

    public interface MessageListener {

        void onBeforeSendMessage(MessageInfo msg);

        void onSendMessage(MessageInfo msg);

        void onSendSuccess(MessageInfo msg);
    }

    public interface AddPhraseAction {

        void onAddPhraseClick(String content);
    }
}
