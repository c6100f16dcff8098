/*
 * Renders an activity-type custom chat message as an image that opens the activity's target when
 * tapped. Impressions in onItemShow and taps in render are both reported with one tracking
 * position and the message's original data as the remark. Impressions also carry the display time.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ActivityMessage;
import com.obdatix.customer.message.entity.JobInfoWithDesMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import app.util.TrackEventUtil;
import router.util.JumpUtil;
import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;

/**
 * 活动消息
 */
public class ActivityMessageViewHolder extends BaseChatViewHolder {

    public CommonSimpleAdapter<JobInfoWithDesMessage> adapter;//适配器

    public ViewGroup activityLayout;
    public ImageView activityImage;
    public TrackPositionIdEntity trackPosition;

    public ActivityMessageViewHolder(View itemView) {
        super(itemView);
        activityLayout = itemView.findViewById(R.id.ll_activity);
        activityImage = itemView.findViewById(R.id.iv_activity);
        // Each holder creates one tracking position and shares it between impression and click
        // reports.
        trackPosition = new TrackPositionIdEntity(1200L, 1009L);
    }

    @Override
    public void onItemShow(CustomCommonMessage message, long time) {
        super.onItemShow(message, time);

        // Stays empty when message is null, so the impression is still recorded.
        String remark = "";
        if (message != null) {
            remark = message.getOriginData();
        }

        //该消息在屏幕上显示时统计
        TrackEventUtil.statisticEventActionRemarkPIm(trackPosition, 1L, remark, time);
    }

    @Override
    public void render(final CustomCommonMessage message) {
        // When the payload does not parse as ActivityMessage, the image is reset to the placeholder
        // and the click listener is removed.
        final ActivityMessage activity = message.getRealMessage(ActivityMessage.class);
        if (activity != null) {
            ImageLoaderHolder.getLoader().displayImage(activityImage, activity.image, R.drawable.place_holder);
            // Holders are reused, so render sets or clears the listener on every call. Without
            // this, a recycled row could open an earlier message's target.
            activityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickTracker.onClick(view);
                    // The parsed ActivityMessage is passed to the jump helper. The click report
                    // runs after navigation starts and sends the raw message data.
                    JumpUtil.jump(itemView.getContext(), activity);
                    TrackEventUtil.statisticEventActionRemarkC(ActivityMessageViewHolder.this.trackPosition, 1L, message.getOriginData(), true);
                }
            });
        } else {
            activityImage.setImageResource(R.drawable.place_holder);
            activityLayout.setOnClickListener(null);
        }
    }

}
