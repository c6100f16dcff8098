package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * A custom message this version can't draw: says so in its text view.
 */
public class UnknownViewHolder extends BaseChatViewHolder {

    public UnknownViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void render(CustomCommonMessage message) {
        ((TextView) itemView).setText("[当前版本暂不支持查看此消息]");
    }
}
