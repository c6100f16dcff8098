// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open chat: its conversation and the messages the chat list shows, oldest first.
 */
public abstract class ChatManagerKit implements TIMMessageListener {
    private TIMConversation mCurrentConversation;
    private final List<MessageInfo> mMessages = new ArrayList<>();
    private MessageListAdapter mAdapter;

    public TIMConversation getCurrentConversation() {
        return mCurrentConversation;
    }

    /**
     * Opens the chat: loads its stored messages and marks them read.
     */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentConversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        TIMManager.getInstance().addMessageListener(this);
        mMessages.clear();
        mCurrentConversation.getMessage(Integer.MAX_VALUE, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                Collections.reverse(timMessages);
                for (TIMMessage timMessage : timMessages) {
                    mMessages.addAll(MessageInfoUtil.TIMMessage2MessageInfo(timMessage, false));
                }
            }
        });
        mCurrentConversation.setReadMessage(null, null);
        ConversationManagerKit.getInstance().loadConversation(null);
        notifyChanged();
    }

    void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
        adapter.setDataSource(mMessages);
    }

    /**
     * Shows the message as sending, then sends it in the open conversation. A retry sends the
     * message already shown again.
     */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (mCurrentConversation == null) {
            if (callBack != null) {
                callBack.onError("ChatManagerKit", -1, "no chat is open");
            }
            return;
        }
        message.setSelf(true);
        message.setFromUser(TIMManager.getInstance().getLoginUser());
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (!retry) {
            mMessages.add(message);
        }
        notifyChanged();
        mCurrentConversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                notifyChanged();
                if (callBack != null) {
                    callBack.onError("ChatManagerKit", code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                message.setMsgTime(timMessage.timestamp());
                notifyChanged();
                ConversationManagerKit.getInstance().loadConversation(null);
                if (callBack != null) {
                    callBack.onSuccess(message);
                }
            }
        });
    }

    /**
     * Keeps the message in the open conversation and shows it, without sending it to the peer.
     */
    public void sendLocalMessage(MessageInfo message) {
        if (mCurrentConversation == null) {
            return;
        }
        mCurrentConversation.saveMessage(message.getTIMMessage(), TIMManager.getInstance().getLoginUser(), true);
        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        mMessages.add(message);
        notifyChanged();
        ConversationManagerKit.getInstance().loadConversation(null);
    }

    /**
     * Shows the message in the open chat only; it is not kept and is gone when the chat reopens.
     */
    public void sendOnceLocalMessage(MessageInfo message) {
        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        mMessages.add(message);
        notifyChanged();
    }

    public void destroyChat() {
        TIMManager.getInstance().removeMessageListener(this);
        mCurrentConversation = null;
        mMessages.clear();
        notifyChanged();
        mAdapter = null;
    }

    /**
     * Messages that reach the open conversation are shown and read at once.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean changed = false;
        for (TIMMessage msg : msgs) {
            if (mCurrentConversation != null && msg.getConversation() == mCurrentConversation) {
                mMessages.addAll(MessageInfoUtil.TIMMessage2MessageInfo(msg, false));
                changed = true;
            }
        }
        if (changed) {
            mCurrentConversation.setReadMessage(null, null);
            ConversationManagerKit.getInstance().loadConversation(null);
            notifyChanged();
        }
        return false;
    }

    private void notifyChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
