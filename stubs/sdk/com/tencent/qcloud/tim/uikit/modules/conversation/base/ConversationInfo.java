// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the conversation list. The qts fields describe the peer and its job; the app fills
 * them from its server.
 */
public class ConversationInfo {
    public boolean isLongPressing;
    public String qtsNickName;
    public String qtsOrgName;
    public String qtsPartJobName;
    public String qtsUserType;
    public int qtsAge;
    public int qtsGender;

    private String id;
    private int unRead;
    private MessageInfo lastMessage;
    private final List<Object> iconUrlList = new ArrayList<>();

    /**
     * The peer's identifier.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Head image URLs, empty while the app has set none.
     */
    public List<Object> getIconUrlList() {
        return iconUrlList;
    }
}
