// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A conversation's head: the first of its icon URLs.
 */
public class ConversationIconView extends ImageView {

    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(ConversationInfo conversation) {
        if (!conversation.getIconUrlList().isEmpty()) {
            Glide.with(this).load(conversation.getIconUrlList().get(0)).into(this);
        }
    }
}
