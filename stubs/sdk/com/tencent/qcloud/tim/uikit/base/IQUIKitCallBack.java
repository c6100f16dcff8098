// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.base;

import java.util.Map;

/**
 * The conversation loading callback: onSuccess gets the list of ConversationInfo and
 * onConversationRefreshed tells that the list changed afterwards.
 */
public interface IQUIKitCallBack extends IUIKitCallBack {

    void onConversationRefreshed();

    Map<String, String> beforeConversationLoad(String serverData);
}
