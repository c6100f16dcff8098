// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * One row of the chat list: the sender's head beside a bubble and, under a sent bubble, its
 * status. A view may instead fill the whole row.
 */
public class MessageCustomHolder extends RecyclerView.ViewHolder {
    private final LinearLayout msgRow;
    public final UserIconView leftUserIcon;
    public final UserIconView rightUserIcon;
    public final FrameLayout msgContentFrame;
    public final TextView statusText;
    private final FrameLayout itemFrame;
    private boolean self;

    public MessageCustomHolder(Context context) {
        super(new FrameLayout(context));
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ScreenUtil.getPxByDp(8);
        itemView.setPadding(padding, padding, padding, padding);
        msgRow = new LinearLayout(context);
        leftUserIcon = new UserIconView(context);
        msgRow.addView(leftUserIcon);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(padding, 0, padding, 0);
        msgContentFrame = new FrameLayout(context);
        column.addView(msgContentFrame);
        statusText = new TextView(context);
        statusText.setTextSize(11);
        statusText.setTextColor(0xFF999999);
        column.addView(statusText);
        msgRow.addView(column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rightUserIcon = new UserIconView(context);
        msgRow.addView(rightUserIcon);
        ((FrameLayout) itemView).addView(msgRow);
        itemFrame = new FrameLayout(context);
        ((FrameLayout) itemView).addView(itemFrame);
    }

    /**
     * Clears what the row showed before and sets the side it is drawn on.
     */
    public void reset(boolean self) {
        this.self = self;
        msgRow.setVisibility(View.VISIBLE);
        itemFrame.removeAllViews();
        itemFrame.setVisibility(View.GONE);
        msgContentFrame.removeAllViews();
        leftUserIcon.setVisibility(self ? View.INVISIBLE : View.VISIBLE);
        rightUserIcon.setVisibility(self ? View.VISIBLE : View.INVISIBLE);
        ((LinearLayout) msgContentFrame.getParent()).setGravity(self ? Gravity.END : Gravity.START);
    }

    /**
     * Puts the view in the bubble, on the bubble background unless translateBg.
     */
    public void addMessageContentView(View view, boolean translateBg) {
        detach(view);
        msgContentFrame.removeAllViews();
        msgContentFrame.addView(view);
        Drawable bubble = self ? MessageLayoutUI.Properties.getInstance().getRightBubble() : MessageLayoutUI.Properties.getInstance().getLeftBubble();
        msgContentFrame.setBackground(translateBg || bubble == null || bubble.getConstantState() == null ? null : bubble.getConstantState().newDrawable());
    }

    /**
     * Shows the view in place of the whole row, head and bubble included.
     */
    public void addMessageItemView(View view) {
        detach(view);
        msgRow.setVisibility(View.GONE);
        itemFrame.removeAllViews();
        itemFrame.addView(view);
        itemFrame.setVisibility(View.VISIBLE);
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
