// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * One element of a message, as the chat list shows it.
 */
public class MessageInfo {
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;

    private TIMMessage timMessage;
    private TIMElem element;
    private String fromUser;
    private boolean self;
    private long msgTime;
    private int status;
    private Object extra;
    private int qtsMessageType;

    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public TIMElem getElement() {
        return element;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    /**
     * Seconds since the epoch.
     */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The summary text of the message.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * The message type code: 1 text, 2 image, 3 sound, 5 file, 7 face, 12 video, or a custom
     * message's own type.
     */
    public int getQtsMessageType() {
        return qtsMessageType;
    }

    public void setQtsMessageType(int qtsMessageType) {
        this.qtsMessageType = qtsMessageType;
    }

    /**
     * This kit keeps one-to-one chats only.
     */
    public boolean isGroup() {
        return false;
    }

    public String getGroupNameCard() {
        return null;
    }

    /**
     * No peer here reads messages.
     */
    public boolean isPeerRead() {
        return false;
    }

    /**
     * The local path of an image message; this kit builds none.
     */
    public String getDataPath() {
        return null;
    }
}
