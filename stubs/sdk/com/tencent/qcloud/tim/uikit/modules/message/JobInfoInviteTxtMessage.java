// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.message;

public class JobInfoInviteTxtMessage {
    private String inviteMsg;

    public String getInviteMsg() {
        return inviteMsg;
    }
}
