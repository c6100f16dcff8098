// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat list and the look of its rows, kept in Properties for every row to read.
 */
public abstract class MessageLayoutUI extends RecyclerView {

    public MessageLayoutUI(Context context) {
        super(context);
    }

    public MessageLayoutUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAvatar(int resId) {
        Properties.getInstance().avatar = resId;
    }

    public void setAvatarRadius(int radius) {
        Properties.getInstance().avatarRadius = radius;
    }

    public void setAvatarSize(int[] size) {
        Properties.getInstance().avatarSize = size;
    }

    public void setLeftBubble(Drawable bubble) {
        Properties.getInstance().leftBubble = bubble;
    }

    public void setRightBubble(Drawable bubble) {
        Properties.getInstance().rightBubble = bubble;
    }

    public void setChatContextFontSize(int size) {
        Properties.getInstance().chatContextFontSize = size;
    }

    public void setLeftChatContentFontColor(int color) {
        Properties.getInstance().leftChatContentFontColor = color;
    }

    public void setRightChatContentFontColor(int color) {
        Properties.getInstance().rightChatContentFontColor = color;
    }

    public static class Properties {
        private static final Properties instance = new Properties();

        private int avatar;
        private int avatarRadius;
        private int[] avatarSize;
        private Drawable leftBubble;
        private Drawable rightBubble;
        private int chatContextFontSize;
        private int leftChatContentFontColor = 0xFF000000;
        private int rightChatContentFontColor = 0xFF000000;

        public static Properties getInstance() {
            return instance;
        }

        public int getAvatar() {
            return avatar;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        /**
         * Width and height in pixels, or null for the view's own size.
         */
        public int[] getAvatarSize() {
            return avatarSize;
        }

        public Drawable getLeftBubble() {
            return leftBubble;
        }

        public Drawable getRightBubble() {
            return rightBubble;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }
    }
}
