/*
 * Extends the chat panel so its bottom area shows one of three states (normal, blocked or expired)
 * and hooks into message sending. When chat info is set, a block check runs and two
 * callback-driven scans of the last 100 messages follow: one finds the peer's latest non-custom
 * message and its age, the other looks for a job recommendation custom message. These set the
 * shared flags isBlock, isRecent, isExist and isLastMsgRecommend, which isOutTime and showNormal
 * read, and a found recommendation overrides expiry. The send hooks attach an info element before
 * sending and feed sent text into a phrase queue that is loaded in init and backed up on detach.
 * Each state change is reported to an optional ChatLayoutStatusListener.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.quanovan.mobile.qtstim.modules.message.JobInfoMessage;
import com.quanovan.mobile.qtstim.modules.phrase.PhraseQueue;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import app.im.AppClientUtil;
import app.callback.BlockCallback;
import app.im.util.DateUtils;

import java.util.List;

/**
 * 聊天主面板，此处定几个入口，方便统一管理
 */
public class QChatLayout extends ChatLayout {
    public static final String TAG = QChatLayout.class.getSimpleName();
    public static final int THRESHOLD = 2;

    public ChatLayoutStatusListener mChatLayoutStatusListener;

    public AbsChatLayout.MessageListener mMessageListener;
    public View vTopActionLayout;
    public View vTopFloatLayout;
    /**
     * Set true by showBlackStatus and reset to false at the start of checkBlack; while true,
     * showNormal does nothing.
     */
    public boolean isBlock;
    public InfoBaseMessage mInfoBaseMessage;
    public PhraseQueue mPhraseQueue;
    /**
     * Starts true, so the panel is not treated as expired until updateTimeState passes false;
     * expiry needs both this and isExist to be false.
     */
    public boolean isRecent = true;
    /**
     * Starts true; isLastMessageInThirty sets it false, then true again only if the first
     * qualifying peer message is within 30 days.
     */
    public boolean isExist = true;  //30天
    /**
     * Once set true by checkLastMessageRecomend it is never reset here, and while true isOutTime
     * returns false.
     */
    public boolean isLastMsgRecommend;  //最后一条消息是推荐消息

    /**
     * 最后100条消息中有推荐消息，则为可以聊天
     */
    private void checkLastMessageRecomend() {
        // Asks for up to 100 messages of the current conversation; the result arrives in
        // onSuccess.
        getChatManager().getCurrentConversation().getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages != null && timMessages.size() > 0) {
                    for (TIMMessage msg : timMessages) {
                        // One TIM message can convert to several MessageInfo items; a null or
                        // empty conversion is skipped.
                        List<MessageInfo> infos = MessageInfoUtil.TIMMessage2MessageInfo(msg, false);
                        if (infos == null || infos.size() == 0) {
                            continue;
                        }
                        for (int i = 0; i < infos.size(); i++) {
                            TIMElem element = infos.get(i).getElement();
                            if (element.getType() != null) {
                                // Only custom elements are checked: their bytes are turned into a
                                // string with the platform default charset and tested as a job
                                // recommendation.
                                if (TIMElemType.Custom.value() == element.getType().value()) {
                                    TIMCustomElem elem = (TIMCustomElem) element;
                                    if (elem != null && elem.getData() != null) {
                                        String text = new String(elem.getData());
                                        if (isMemeberJob(text)) {
                                            isLastMsgRecommend = true;
                                            // This break leaves only the element loop; the flag
                                            // check below then stops the message loop.
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (isLastMsgRecommend) {
                            // showNormal still returns early if the peer is blocked; with the flag
                            // now true, updateShowOutTime finds isOutTime false and shows nothing.
                            showNormal();
                            updateShowOutTime();
                            return;
                        }
                    }
                }
            }

            // Errors are ignored, so isLastMsgRecommend stays as it was.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * stime is in seconds and is scaled to milliseconds for compareToday with a 30-day span; a
     * true result from compareToday counts as outside the window, and a zero timestamp counts as
     * inside.
     */
    private boolean isInThirtyDay(long stime) {
        if (stime == 0) {
            return true;
        } else {
            return !DateUtils.compareToday(stime * 1000, 30);
        }
    }

    /**
     * 最后100条消息中有对方发出的非自定义消息，且时间在30天内，则为可以聊天
     */
    private void isLastMessageInThirty(final String id) {
        getChatManager().getCurrentConversation().getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                if (timMessages != null && timMessages.size() != 0) {
                    // Cleared before the scan so a history with no qualifying peer message reads
                    // as not existing.
                    isExist = false;
                    boolean status = false;
                    for (TIMMessage msg : timMessages) {
                        // Only messages sent by the peer id count, in the order returned; the
                        // first one holding any non-custom element decides isExist and ends the
                        // scan.
                        if (!TextUtils.isEmpty(msg.getSender()) && msg.getSender().equals(id)) {
                            if (msg.getElementCount() <= 0) continue;
                            for (int i = 0; i < msg.getElementCount(); i++) {
                                if (msg.getElement(i).getType() != TIMElemType.Custom) {
                                    isExist = isInThirtyDay(msg.timestamp());
                                    status = true;
                                    break;
                                }
                            }
                            if (status) {
                                break;
                            }
                        }
                    }
                } else {
                    // A null or empty history is also treated as not existing; it still needs
                    // isRecent false and no recommendation to expire the panel.
                    isExist = false;
                }
                // Runs after every successful scan; it can only switch the panel to expired, never
                // back.
                updateShowOutTime();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 是否为推荐职位消息
     */
    private boolean isMemeberJob(String data) {
        if (TextUtils.isEmpty(data)) return false;
        CustomCommonMessage baseMessage = null;
        try {
            baseMessage = new Gson().fromJson(data, CustomCommonMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (baseMessage == null)
            return false;
        baseMessage.setOriginData(data);
        JobInfoMessage message = null;
        try {
            message = baseMessage.getRealMessage(JobInfoMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (message == null)
            return false;
        return message.partJobFeature == 1;
    }

    /**
     * Recommendation present gives false; otherwise expired only when isExist and isRecent are
     * both false. With isRecent at its default true the panel is never expired.
     */
    private boolean isOutTime() {
        if (isLastMsgRecommend) {
            return false;
        }
        return !isExist && !isRecent;
    }

    private void showOutTimeStatus() {
        showOutTime("会话已过期，如需联系拨打对方电话");
        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onOutTime();
        }
    }

    private void updateShowOutTime() {
        if (isOutTime()) {
            showOutTimeStatus();
        }
    }

    public QChatLayout(Context context) {
        super(context);
        // rebuildViews is empty here and runs after the superclass constructor; a subclass can
        // override it to adjust views.
        rebuildViews();
    }

    public QChatLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        rebuildViews();
    }

    public QChatLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rebuildViews();
    }

    /**
     * The listener is stored even when the view is not added. The view is added only when the
     * first child is a RelativeLayout and the notice layout has at least one child.
     */
    public void addTopActionLayout(View view, ChatLayoutStatusListener listener) {
        mChatLayoutStatusListener = listener;
        if (getChildCount() > 0 && getChildAt(0) instanceof RelativeLayout && view != null) {
            vTopActionLayout = view;
            NoticeLayout noticeLayout = getNoticeLayout();
            if (noticeLayout == null)
                return;
            if (noticeLayout.getChildCount() < 1)
                return;
            // Forces the notice layout to stay visible, since its own first child is hidden below
            // and the action view takes its place at 48dp high.
            noticeLayout.alwaysShow(true);
            RelativeLayout relativeLayout = (RelativeLayout) noticeLayout.getChildAt(0);
            if (relativeLayout == null)
                return;
            relativeLayout.setVisibility(GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getPxByDp(48));
            noticeLayout.addView(vTopActionLayout, layoutParams);
        }
    }

    public View getTopActionLayout() {
        return vTopActionLayout;
    }

    public View getTopFloatLayout() {
        return vTopFloatLayout;
    }

    /**
     * Appends the view as the root RelativeLayout's last child, so it draws above earlier
     * children, then places it below the notice layout.
     */
    public void addTopFloatLayout(View view) {
        if (getChildCount() > 0 && getChildAt(0) instanceof RelativeLayout && view != null) {
            vTopFloatLayout = view;
            RelativeLayout parentLayout = (RelativeLayout) getChildAt(0);
            NoticeLayout noticeLayout = getNoticeLayout();
            if (parentLayout == null || noticeLayout == null)
                return;
           parentLayout.addView(vTopFloatLayout, parentLayout.getChildCount());
           RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vTopFloatLayout.getLayoutParams();
           layoutParams.addRule(RelativeLayout.BELOW, getNoticeLayout().getId());
        }
    }

    /**
     * Click handler passed to the block banner when checkBlack reports a block; may be null until
     * setBlackUpdateClick is called.
     */
    public View.OnClickListener mBlackClick;

    public void setBlackUpdateClick(View.OnClickListener onClickListener) {
        mBlackClick = onClickListener;
    }

    @Override
    public void init() {
        // The superclass setup must run first; then the phrase queue is loaded and a listener is
        // installed that forwards each event to mMessageListener when one is set.
        super.init();
        mPhraseQueue = new PhraseQueue();
        mPhraseQueue.load(getContext());
        setMessageListener(new AbsChatLayout.MessageListener() {
            @Override
            public void onBeforeSendMessage(MessageInfo msg) {
                if (mInfoBaseMessage != null) {
                    // When an info message has been set, a custom element built with type 2001
                    // from it is appended to every outgoing message before sending.
                    msg.getTIMMessage().addElement(MessageInfoUtil.buildQtsCustomMessage(2001, mInfoBaseMessage).getElement());
                }
                if (mMessageListener != null) {
                    mMessageListener.onBeforeSendMessage(msg);
                }
            }

            @Override
            public void onSendMessage(MessageInfo msg) {
                if (mMessageListener != null) {
                    mMessageListener.onSendMessage(msg);
                }
            }

            @Override
            public void onSendSuccess(MessageInfo msg) {
                // Only messages whose qts type is 1 and whose first element is text are recorded,
                // and text already known to the input layout's phrases is skipped.
                if (mPhraseQueue != null && getInputLayout() != null && msg.getQtsMessageType() == 1 &&
                        msg.getTIMMessage().getElementCount() > 0 && msg.getTIMMessage().getElement(0).getType() == TIMElemType.Text) {
                    String text = ((TIMTextElem) msg.getTIMMessage().getElement(0)).getText();
                    if (!getInputLayout().containPhrase(text)) {
                        int score = mPhraseQueue.add(text);
                        // When the queue's score for the text is above 1 and the phrase is not
                        // marked done, a local tip message built from the text is sent once.
                        if (score > 1 && !AppClientUtil.isPhraseDone(text)) {
                            getChatManager().sendOnceLocalMessage(MessageInfoUtil.buildPhraseTipsMessage(text));
                        }
                    }
                }
                if (mMessageListener != null) {
                    mMessageListener.onSendSuccess(msg);
                }
            }
        });
    }

    public void rebuildViews() {

    }

    public void setupInfoBaseMessage(InfoBaseMessage mInfoBaseMessage) {
        this.mInfoBaseMessage = mInfoBaseMessage;
    }

    /**
     * Does nothing when the panel is expired or the id is empty. onBlack shows the block banner,
     * and onComplete calls showNormal, which still bails if isBlock was set meanwhile.
     */
    public void checkBlack(final String toid) {
        if (isOutTime())
            return;
        if (!TextUtils.isEmpty(toid)) {
            isBlock = false;
            AppClientUtil.checkBlack(toid, new BlockCallback() {
                @Override
                public void onBlack(String str) {
                    showBlackStatus(mBlackClick);
                }

                @Override
                public void onComplete() {
                    showNormal();
                }
            });
        }
    }

    /**
     * Passing false can switch the panel to expired if isExist is false and no recommendation was
     * found; passing true does not undo an expired display.
     */
    public void updateTimeState(boolean check) {
        isRecent = check;
        updateShowOutTime();
    }

    /**
     * Blocked and expired states take priority over the normal bottom bar.
     */
    public void showNormal() {
        if (isBlock || isOutTime())
            return;
        showNormalBottom();
        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onNormal();
        }
    }

    public void showBlackStatus(View.OnClickListener onClickListener) {
        isBlock = true;
        // Client type 1 gets the candidate wording; any other type gets the merchant wording.
        if (AppClientUtil.getClientType() == 1) {
            showBlack("已将候选人拉黑，你不会再收到他的消息", "修改", onClickListener);
        } else {
            showBlack("已将商家拉黑，你不会再收到他的消息", "修改", onClickListener);
        }
        if (mChatLayoutStatusListener != null) {
            mChatLayoutStatusListener.onBlack();
        }
    }

    public void setQtsMessageListener(AbsChatLayout.MessageListener messageListener) {
        mMessageListener = messageListener;
    }

    @Override
    public void initDefault() {
        super.initDefault();
        setBackgroundResource(R.color.white);
    }

    public void setBottomLayoutVisible(boolean visible) {
        findViewById(R.id.bottom_layout).setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Persists the phrase queue created in init, so init must have run before detach.
        mPhraseQueue.backup(getContext());
    }

    @Override
    public void setChatInfo(ChatInfo chatInfo) {
        // The block check runs first using the flags as they stand; the two message scans update
        // the flags later through their callbacks.
        super.setChatInfo(chatInfo);
        if (chatInfo != null) {
            if (!TextUtils.isEmpty(chatInfo.getId())) {
                checkBlack(chatInfo.getId());
                isLastMessageInThirty(chatInfo.getId());
                checkLastMessageRecomend();
            }
        }
    }

    /**
     * Callbacks fired on each switch to the blocked, normal or expired bottom state.
     */
    public interface ChatLayoutStatusListener {
        void onBlack();

        void onNormal();

        void onOutTime();
    }
}
