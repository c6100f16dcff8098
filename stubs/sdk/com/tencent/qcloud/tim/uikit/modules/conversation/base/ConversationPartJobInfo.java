// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/**
 * The job a conversation is about, as the app's server answers it.
 */
public class ConversationPartJobInfo {
    public String tengxunAccountId;
    public String partJobTitle;
    public String companyName;
}
