/*
 * Renders a chat text message whose links can be tapped, with the sender's avatar beside it.
 * render pulls a TextMessage out of the custom message and, only when its text is non-empty, sets
 * the text and configures the avatar from the shared layout settings and the sender's profile.
 * onItemShow reports each display with a fixed tracking position set in the constructor.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.message.R;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TextMessage;

import app.util.TrackEventUtil;

import java.util.ArrayList;
import java.util.List;

public class WebUrlSupportMessageViewHolder extends BaseChatViewHolder {
    public TextView messageView;
    public MessageLayoutUI.Properties layoutProperties = MessageLayoutUI.Properties.getInstance();
    public UserIconView userIconView;
    public TrackPositionIdEntity trackEntity;

    @Override
    public void onItemShow(CustomCommonMessage message, long defaultShowTime) {
        super.onItemShow(message, defaultShowTime);
        // A null message is still reported, with empty origin data.
        String originData = message != null ? message.getOriginData() : "";
        TrackEventUtil.statisticEventActionRemarkPIm(trackEntity, 1L, originData, defaultShowTime);
    }

    public WebUrlSupportMessageViewHolder(View itemView) {
        super(itemView);

        messageView = itemView.findViewById(R.id.tv_msg);
        userIconView = itemView.findViewById(R.id.leftUserIcon);
        // Needed for link spans in the message text to respond to taps.
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        // Second id differs from the multi-job holder's, so the two message types are reported
        // apart.
        trackEntity = new TrackPositionIdEntity(1200L, 1009L);
    }

    @Override
    public void render(CustomCommonMessage message) {
        TextMessage textMessage = message.getRealMessage(TextMessage.class);

        // A missing message or empty text skips every update, so text and avatar stay as last
        // rendered.
        if (textMessage != null && !TextUtils.isEmpty(textMessage.text)) {
            messageView.setText(textMessage.text);
            // A 0 avatar resource falls back to the IM kit default head, and a 0 radius falls back
            // to 5.
            if (layoutProperties.getAvatar() != 0) {
                userIconView.setDefaultImageResId(layoutProperties.getAvatar());
            } else {
                userIconView.setDefaultImageResId(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
            }

            if (layoutProperties.getAvatarRadius() != 0) {
                userIconView.setRadius(layoutProperties.getAvatarRadius());
            } else {
                userIconView.setRadius(5);
            }

            // Size is applied only when given as exactly [width, height].
            if (layoutProperties.getAvatarSize() != null && layoutProperties.getAvatarSize().length == 2) {
                ViewGroup.LayoutParams params = userIconView.getLayoutParams();
                params.width = layoutProperties.getAvatarSize()[0];
                params.height = layoutProperties.getAvatarSize()[1];
                userIconView.setLayoutParams(params);
            }

            MessageInfo messageInfo = message.rootMessageInfo;
            userIconView.invokeInformation(messageInfo);

            // With no sender profile or an empty face URL the icon keeps what invokeInformation
            // set.
            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(messageInfo.getFromUser());
            if (null != timUserProfile && !TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                List<Object> urls = new ArrayList<>();
                urls.add(timUserProfile.getFaceUrl());
                userIconView.setIconUrls(urls);
                urls.clear();
            }
        }
    }
}
