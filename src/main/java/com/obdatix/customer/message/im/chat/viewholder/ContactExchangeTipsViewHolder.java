/*
 * View holder for a chat row that writes one fixed tip line into the view with id tips, whatever
 * the message holds.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.obdatix.customer.message.R;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * The tip row shown for contact details the user sent (type 104).
 */
public class ContactExchangeTipsViewHolder extends BaseChatViewHolder {

    public ContactExchangeTipsViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The message argument is never read, so every row of this type shows the same text.
     */
    @Override
    public void render(CustomCommonMessage message) {
        ((TextView) itemView.findViewById(R.id.tips)).setText("你已发送联系方式，等待对方回复");
    }
}
