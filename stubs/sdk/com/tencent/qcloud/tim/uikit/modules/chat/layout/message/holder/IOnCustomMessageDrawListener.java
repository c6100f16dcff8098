// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface IOnCustomMessageDrawListener {

    /**
     * Puts the custom message's view in the holder.
     */
    void onDraw(MessageCustomHolder customHolder, MessageInfo customMsg);

    /**
     * The custom message came into view.
     */
    void onItemShow(MessageCustomHolder customHolder, MessageInfo customMsg);
}
