/*
 * Base for custom chat rows. Subclasses must implement render to fill itemView from a message,
 * while onItemShow is an optional hook that does nothing unless overridden.
 */
package com.quanovan.mobile.qtstim.modules.chat.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * 聊天里自定义消息的视图：render把消息画到itemView上，消息显示时回调onItemShow
 */
public abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {

    public BaseChatViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 绘制消息内容
     */
    public abstract void render(CustomCommonMessage message);

    /**
     * 消息出现在屏幕上时回调，time为消息时间
     */
    public void onItemShow(CustomCommonMessage message, long time) {
    }
}
