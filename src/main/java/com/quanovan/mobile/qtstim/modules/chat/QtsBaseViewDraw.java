/*
 * Base for custom message drawing in the chat layout that holds two settable callbacks, a
 * phrase-add action and a job view holder listener, for subclasses to use when building their
 * views.
 */
package com.quanovan.mobile.qtstim.modules.chat;

import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;

import app.callback.ViewHolderListener;
import app.chat.ChatLayoutCustomizer;

/**
 * 自定义消息绘制
 */
public abstract class QtsBaseViewDraw implements ChatLayoutCustomizer.CustomViewFactory {

    public AbsChatLayout.AddPhraseAction mAddPhraseAction;
    public ViewHolderListener mJobViewHolderListener;

    public void setAddPhraseAction(AbsChatLayout.AddPhraseAction action) {
        mAddPhraseAction = action;
    }

    public void setJobViewHolderListener(ViewHolderListener listener) {
        mJobViewHolderListener = listener;
    }
}
