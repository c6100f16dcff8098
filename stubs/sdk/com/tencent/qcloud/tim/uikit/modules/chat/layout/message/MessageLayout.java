// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends MessageLayoutUI {
    private final MessageListAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;
    private AbsChatLayout.AddPhraseAction mAddPhraseAction;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new MessageListAdapter(this);
        setAdapter(mAdapter);
    }

    @Override
    public MessageListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
        mAdapter.notifyDataSetChanged();
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return mOnCustomMessageDrawListener;
    }

    public void setAddPhraseAction(AbsChatLayout.AddPhraseAction action) {
        mAddPhraseAction = action;
    }

    public void scrollToEnd() {
        if (mAdapter.getItemCount() > 0) {
            scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /**
     * The long-press menu of a message: copy and keep as a common phrase for text, and delete.
     */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View view) {
        final List<String> names = new ArrayList<>();
        final String text = messageInfo.getElement() instanceof TIMTextElem ? ((TIMTextElem) messageInfo.getElement()).getText() : null;
        if (text != null) {
            names.add("复制");
            if (mAddPhraseAction != null) {
                names.add("添加常用语");
            }
        }
        // Unlike TUIKit, whose long-press menu also offers revoking a message one sent, this menu
        // has no revoke entry.
        names.add("删除");
        new PopupList(getContext()).show(view, names, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                String name = names.get(position);
                if ("复制".equals(name)) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
                } else if ("添加常用语".equals(name)) {
                    mAddPhraseAction.onAddPhraseClick(text);
                } else {
                    messageInfo.getTIMMessage().remove();
                    mAdapter.removeItem(messageInfo);
                    ConversationManagerKit.getInstance().loadConversation(null);
                }
            }
        });
    }

    public interface OnItemClickListener {

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onImageClick(View view, int position, MessageInfo messageInfo, List<TIMImage> images);

        void onRetryClick(View view, int position, MessageInfo messageInfo);
    }
}
