/*
 * Builds the chat row for custom messages of type 1004: a PhraseTipsViewHolder inflated from the
 * tips layout and wired to the inherited mAddPhraseAction. Every other type gets null.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.PhraseTipsViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * Company client: draws the phrase tip (type 1004) under the sent text; other types are left to the
 * chat's own factory.
 */
public class QtsCompanyViewDraw extends QtsBaseViewDraw {

    public Context context;

    public QtsCompanyViewDraw(Context context) {
        this.context = context;
    }

    @Override
    public BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage commonMessage) {
        if (commonMessage.getType() == 1004) {
            // Marks the message to be shown without a head before its row is built.
            commonMessage.setWithHead(false);
            return new PhraseTipsViewHolder(LayoutInflater.from(context).inflate(R.layout.message_adapter_content_tips, parent, false), mAddPhraseAction);
        }
        // Null means this class makes no row for the type.
        return null;
    }
}
