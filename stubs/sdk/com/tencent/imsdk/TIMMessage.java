// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String sender = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getSender() {
        return sender;
    }

    /**
     * A message built here and not yet sent has no sender and counts as the login user's.
     */
    public boolean isSelf() {
        return sender.isEmpty() || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /**
     * Seconds since the epoch.
     */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /**
     * Offline push settings go with a push service; messages here carry none.
     */
    public Object getOfflinePushSettings() {
        return null;
    }

    /**
     * Only group messages have a sender member profile, and this stand-in keeps one-to-one chats.
     */
    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        return null;
    }

    /**
     * Deletes the message from its conversation.
     */
    public boolean remove() {
        return conversation != null && conversation.removeMessage(this);
    }

    void store(TIMConversation conversation, String sender, TIMMessageStatus status) {
        this.conversation = conversation;
        this.sender = sender;
        this.status = status;
        timestamp = System.currentTimeMillis() / 1000;
    }

    void setStatus(TIMMessageStatus status) {
        this.status = status;
    }
}
