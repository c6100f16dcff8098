// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * One conversation and the messages kept in it, oldest first.
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();
    private int unreadMessageNum;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    /**
     * Answers up to count messages, newest first, starting before lastMsg (or at the newest when
     * lastMsg is null).
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
        List<TIMMessage> result = new ArrayList<>();
        for (int i = end - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Stores the message as sent by the login user and hands a copy, unread, to the peer's own
     * conversation with the login user. Without a login it fails with 6014, as the SDK does.
     */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        String loginUser = TIMManager.getInstance().getLoginUser();
        if (loginUser.isEmpty()) {
            msg.setStatus(TIMMessageStatus.SendFail);
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        if (!messages.contains(msg)) {
            messages.add(msg);
        }
        msg.store(this, loginUser, TIMMessageStatus.SendSucc);
        TIMMessage received = new TIMMessage();
        for (int i = 0; i < msg.getElementCount(); i++) {
            received.addElement(msg.getElement(i));
        }
        TIMConversation theirs = TIMManager.getInstance().conversation(peer, type, loginUser);
        theirs.messages.add(received);
        received.store(theirs, loginUser, TIMMessageStatus.SendSucc);
        theirs.unreadMessageNum++;
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    /**
     * Keeps a message without sending it. A message from someone else that is not read yet counts
     * as unread and is handed to the message listeners as a new message.
     */
    public int saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        messages.add(msg);
        msg.store(this, sender == null ? "" : sender, TIMMessageStatus.SendSucc);
        if (!isReaded && !msg.isSelf()) {
            unreadMessageNum++;
            List<TIMMessage> received = new ArrayList<>();
            received.add(msg);
            TIMManager.getInstance().notifyNewMessages(received);
        }
        return 0;
    }

    /**
     * Marks every message of the conversation read.
     */
    public void setReadMessage(TIMMessage lastMsg, TIMCallBack callback) {
        unreadMessageNum = 0;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    boolean removeMessage(TIMMessage msg) {
        return messages.remove(msg);
    }

    boolean hasMessages() {
        return !messages.isEmpty();
    }
}
