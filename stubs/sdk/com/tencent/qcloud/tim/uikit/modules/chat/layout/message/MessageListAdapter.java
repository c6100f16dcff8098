// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows of the chat list. Position 0 is an empty header, so message i sits at position i + 1.
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MESSAGE = 1;

    private final MessageLayout mLayout;
    private List<MessageInfo> mDataSource = new ArrayList<>();

    public MessageListAdapter(MessageLayout layout) {
        mLayout = layout;
    }

    public void setDataSource(List<MessageInfo> dataSource) {
        mDataSource = dataSource;
        notifyDataSetChanged();
        mLayout.scrollToEnd();
    }

    public void removeItem(MessageInfo messageInfo) {
        mDataSource.remove(messageInfo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_MESSAGE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return new MessageCustomHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (position == 0) {
            return;
        }
        final MessageCustomHolder holder = (MessageCustomHolder) viewHolder;
        final MessageInfo info = mDataSource.get(position - 1);
        final MessageLayout.OnItemClickListener listener = mLayout.getOnItemClickListener();
        MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();
        holder.reset(info.isSelf());

        UserIconView icon = info.isSelf() ? holder.rightUserIcon : holder.leftUserIcon;
        icon.setDefaultImageResId(properties.getAvatar());
        icon.setRadius(properties.getAvatarRadius());
        if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {
            holder.leftUserIcon.setLayoutParams(new LinearLayout.LayoutParams(properties.getAvatarSize()[0], properties.getAvatarSize()[1]));
            holder.rightUserIcon.setLayoutParams(new LinearLayout.LayoutParams(properties.getAvatarSize()[0], properties.getAvatarSize()[1]));
        }
        icon.invokeInformation(info);
        TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(info.getFromUser());
        if (profile != null && !TextUtils.isEmpty(profile.getFaceUrl())) {
            icon.setIconUrls(new ArrayList<Object>(Collections.singletonList(profile.getFaceUrl())));
        }
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserIconClick(v, position, info);
                }
            }
        });

        if (info.getElement() instanceof TIMCustomElem && mLayout.getOnCustomMessageDrawListener() != null) {
            mLayout.getOnCustomMessageDrawListener().onDraw(holder, info);
            mLayout.getOnCustomMessageDrawListener().onItemShow(holder, info);
        } else {
            // Every element except a custom one with a draw listener shows only its summary text
            // here, so an image reads as a bracketed label; the UI kit itself shows images, sounds
            // and files in views of their own.
            TextView text = new TextView(holder.itemView.getContext());
            text.setText(String.valueOf(info.getExtra()));
            if (properties.getChatContextFontSize() > 0) {
                text.setTextSize(properties.getChatContextFontSize());
            }
            text.setTextColor(info.isSelf() ? properties.getRightChatContentFontColor() : properties.getLeftChatContentFontColor());
            int padding = (int) (10 * holder.itemView.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            holder.addMessageContentView(text, false);
        }
        holder.msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onMessageLongClick(v, position, info);
                }
                return true;
            }
        });

        holder.statusText.setOnClickListener(null);
        if (!info.isSelf()) {
            holder.statusText.setText("");
        } else if (info.getStatus() == MessageInfo.MSG_STATUS_SENDING) {
            holder.statusText.setText("发送中");
        } else if (info.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
            holder.statusText.setText("发送失败，点击重发");
            holder.statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick(v, position, info);
                    }
                }
            });
        } else if (TUIKit.getConfigs().getGeneralConfig().isShowRead()) {
            // MessageInfo.isPeerRead always returns false in this stub, so with read state shown,
            // every sent message gets the unread label, while the UI kit reflects the peer's read
            // receipt.
            holder.statusText.setText(info.isPeerRead() ? "已读" : "未读");
        } else {
            holder.statusText.setText("");
        }
    }
}
