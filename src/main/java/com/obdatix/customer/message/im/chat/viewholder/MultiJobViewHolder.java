/*
 * Renders a chat message carrying several job recommendations: an optional recommendation title, a
 * nested list of job cards, an optional invite text with emoji and links, and the sender's avatar.
 * The constructor wires a CommonSimpleAdapter built on MultiJobItemViewHolder, hands it a
 * MoreJobsCallback tied to the adapter's item count, and adds a divider under each card. render
 * unpacks the JobInfoWithDesMessage and pushes its job list into that adapter, so each card's
 * layout depends on the count set there. onItemShow reports the message's display with a fixed
 * tracking position.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JobInfoWithDesMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.gatherimage.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.util.ScreenUtil2;
import app.util.TrackEventUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiJobViewHolder extends BaseChatViewHolder {

    public TextView jobRecTitleView;
    public TextView inviteMsgView;
    public LinearLayout textMsgLayout;

    /**
     * Shared chat layout settings; render reads avatar image, radius and size from them on every
     * bind.
     */
    public MessageLayoutUI.Properties layoutProperties = MessageLayoutUI.Properties.getInstance();
    public UserIconView userIconView;
    public RecyclerView jobRecyclerView;
    public CommonSimpleAdapter<JobInfoWithDesMessage> jobAdapter;
    public TrackPositionIdEntity trackEntity;

    @Override
    public void onItemShow(CustomCommonMessage message, long defaultShowTime) {
        super.onItemShow(message, defaultShowTime);
        // A null message is still reported, with empty origin data.
        String originData = message != null ? message.getOriginData() : "";
        TrackEventUtil.statisticEventActionRemarkPIm(trackEntity, 1L, originData, defaultShowTime);
    }

    public MultiJobViewHolder(View itemView) {
        super(itemView);
        jobRecTitleView = itemView.findViewById(R.id.tvJobRecTitle);
        jobRecyclerView = itemView.findViewById(R.id.recyclerView);

        userIconView = itemView.findViewById(R.id.leftUserIcon);
        inviteMsgView = itemView.findViewById(R.id.tvInviteMsg);
        textMsgLayout = itemView.findViewById(R.id.llTextMsg);

        // Built with the item holder class, so each job in the list is shown by a
        // MultiJobItemViewHolder.
        jobAdapter = new CommonSimpleAdapter<>(MultiJobItemViewHolder.class, itemView.getContext());
        // Nested scrolling is off so the inner list does not scroll on its own inside the chat
        // list.
        jobRecyclerView.setNestedScrollingEnabled(false);
        jobRecyclerView.setAdapter(jobAdapter);

        jobAdapter.registerHolderCallBack(new MultiJobItemViewHolder.MoreJobsCallback() {

            @Override
            public boolean hasMoreJobs() {
                // Evaluated when each card renders, so it reflects the list set by the latest
                // render: two or more jobs count as more.
                return jobAdapter.getDataCount() > 1;
            }
        });
        // Divider paint: 1dp stroke in a fixed color, later inset 16dp from both sides of each
        // card.
        final int lineWidth = ScreenUtil2.dp2px(itemView.getContext(), 1);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFEFF2F4"));
        paint.setStrokeWidth(lineWidth);
        final int sideInset = ScreenUtil2.dp2px(itemView.getContext(), 16);

        jobRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
                // Only attached children are counted, so a line is drawn under every visible card,
                // the last one included.
                int itemCount = parent.getChildCount();
                for (int i = 0; i < itemCount; i++) {
                    final View view = parent.getChildAt(i);

                    c.drawLine(view.getLeft() + sideInset, view.getBottom(), view.getRight() - sideInset, view.getBottom() + lineWidth, paint);

                }
            }
        });
        // Needed for link spans in the invite text to respond to taps.
        inviteMsgView.setMovementMethod(LinkMovementMethod.getInstance());
        // Fixed tracking position ids used by onItemShow for this message type.
        trackEntity = new TrackPositionIdEntity(1200L, 1007L);
    }

    @Override
    public void render(CustomCommonMessage message) {
        JobInfoWithDesMessage multiJobsMessage = message.getRealMessage(JobInfoWithDesMessage.class);
        // When no JobInfoWithDesMessage is obtained nothing below runs, so the views keep what
        // they showed before.
        if (multiJobsMessage != null) {
            // Status 3 shows the recommendation title; 1 and every other value hide it.
            if (multiJobsMessage.applyStatus == 1) {
                // 已报名
                jobRecTitleView.setVisibility(View.GONE);
            } else if (multiJobsMessage.applyStatus == 3) {
                jobRecTitleView.setVisibility(View.VISIBLE);
            } else {
                jobRecTitleView.setVisibility(View.GONE);
            }
            // A null job list clears whatever list the adapter already holds.
            if (multiJobsMessage.jobList != null) {
                jobAdapter.setDatas(multiJobsMessage.jobList);
            } else {
                jobAdapter.setDatas(new ArrayList<>());
            }

            String inviteMsg = multiJobsMessage.getInviteMsg();
            if (!TextUtils.isEmpty(inviteMsg)) {
                inviteMsgView.setText(inviteMsg);
                // After the plain text is set, FaceManager processes the same text for emoji in
                // the view.
                FaceManager.handlerEmojiText(inviteMsgView, inviteMsg, false);
                textMsgLayout.setVisibility(View.VISIBLE);
            } else {
                textMsgLayout.setVisibility(View.GONE);
            }
            // A 0 avatar resource means none configured, so the IM kit default head is used; a 0
            // radius likewise falls back to 5.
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

            // Size is applied only when given as exactly [width, height]; otherwise the layout's
            // own size stays.
            if (layoutProperties.getAvatarSize() != null && layoutProperties.getAvatarSize().length == 2) {
                ViewGroup.LayoutParams params = userIconView.getLayoutParams();
                params.width = layoutProperties.getAvatarSize()[0];
                params.height = layoutProperties.getAvatarSize()[1];
                userIconView.setLayoutParams(params);
            }

            MessageInfo messageInfo = message.rootMessageInfo;
            // The icon view gets the message info first; the profile lookup below can then replace
            // its image URLs.
            userIconView.invokeInformation(messageInfo);

            // Profile is looked up by the sender id; with no profile or an empty face URL the icon
            // keeps what invokeInformation gave it.
            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(messageInfo.getFromUser());
            if (null != timUserProfile && !TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                List<Object> urls = new ArrayList<>();
                urls.add(timUserProfile.getFaceUrl());
                userIconView.setIconUrls(urls);
                urls.clear();
            } }}
}
