/*
 * Binds a card message read as a JumpMessage. The card shows a title, optional salary text and an
 * optional image on the right. A click hands jumpKey and param to JumpUtil for navigation. Message
 * types 108, 109 and 110 map to tracking positions 1004, 1005 and 1007 under 1200. onItemShow
 * sends an exposure event and the click sends a click event, each with the message's raw data, and
 * other types send no event.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.JumpMessage;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

import app.lib.image.ImageLoaderHolder;
import app.tracking.ClickTracker;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.util.JumpUtil;

/**
 * 跳转卡片
 */
public class JumpCardViewHolder extends BaseChatViewHolder {
    public RelativeLayout cardLayout;
    public TextView titleView;
    public TextView salaryView;
    public ImageView rightImage;
    /**
     * Image side in pixels. The 96 default is kept only when the constructor gets no context;
     * otherwise it is replaced by 48dp converted to pixels.
     */
    public int imageSize = 96;

    public JumpCardViewHolder(View itemView) {
        super(itemView);
        cardLayout = itemView.findViewById(R.id.rlSmallTaskInfo);

        rightImage =  itemView.findViewById(R.id.ivRight);
        titleView = itemView.findViewById(R.id.tvTitle);
        salaryView = itemView.findViewById(R.id.tvSalary);
        if(itemView != null && itemView.getContext() != null){
            imageSize = ScreenUtil2.dp2px(itemView.getContext() , 48);
        }
    }

    @Override
    public void onItemShow(final CustomCommonMessage customCommonMessage, long messageTime) {
        super.onItemShow(customCommonMessage, messageTime);
        if(customCommonMessage == null){
            return;
        }
        JumpMessage jumpMessage =  customCommonMessage.getRealMessage(JumpMessage.class);

        if(jumpMessage == null){
            return;
        }
        TrackPositionIdEntity trackPositionIdEntity = null;
        // Only these three types get a position; for any other type trackPositionIdEntity stays
        // null and no exposure event is sent.
        if(customCommonMessage.getType() == 108){
            trackPositionIdEntity = new TrackPositionIdEntity(1200L,1004L);
        }else if( customCommonMessage.getType() == 109){
            trackPositionIdEntity = new TrackPositionIdEntity(1200L,1005L);
        }else if(customCommonMessage.getType() == 110){
            trackPositionIdEntity = new TrackPositionIdEntity(1200L,1007L);
        }

        if(trackPositionIdEntity != null){
            TrackEventUtil.statisticEventActionRemarkPIm(trackPositionIdEntity,1L,customCommonMessage.getOriginData(),messageTime);

        }

    }

    @Override
    public void render(final CustomCommonMessage customCommonMessage) {
        final JumpMessage jumpMessage =  customCommonMessage.getRealMessage(JumpMessage.class);

        if(jumpMessage == null){
            return;
        }
        // A missing title shows a fixed failure text rather than leaving the previous message's
        // title in place.
        if (!TextUtils.isEmpty(jumpMessage.title)) {
            titleView.setText(jumpMessage.title);
        } else {
            titleView.setText("标题加载失败…");
        }

        // The salary row is hidden when salaryDesc is empty, and shown again when a later message
        // has one.
        if (!TextUtils.isEmpty(jumpMessage.salaryDesc)) {
            salaryView.setText(jumpMessage.salaryDesc);
            salaryView.setVisibility(View.VISIBLE);
        }else{

            salaryView.setVisibility(View.GONE);
        }

        // With an image, the view is shown as a square of imageSize on each side. Without one, the
        // drawable is cleared as well as hidden, so a recycled holder shows no old image.
        if (!TextUtils.isEmpty(jumpMessage.image)) {
            rightImage.setVisibility(View.VISIBLE);
            ImageLoaderHolder.getLoader().displayRoundCornersImage(rightImage , jumpMessage.image);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
            layoutParams.width = layoutParams.height = imageSize;
        } else {
            rightImage.setImageDrawable(null);
            rightImage.setVisibility(View.GONE);
        }

        // The jump runs before the type check, so navigation happens for every type, while
        // tracking happens only for 108 to 110.
        cardLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                BaseJumpEntity baseJumpEntity = new JumpEntity();
                baseJumpEntity.jumpKey = jumpMessage.jumpKey;
                baseJumpEntity.jumpParam = jumpMessage.param;
                JumpUtil.jump(v.getContext() , baseJumpEntity);
                if(customCommonMessage == null){
                    return;
                }

                // isYy is passed to the click event as true for types 108 and 109 only, and false
                // for 110.
                TrackPositionIdEntity trackPositionIdEntity = null;
                boolean isYy = false;
                if(customCommonMessage.getType() == 108){
                    trackPositionIdEntity = new TrackPositionIdEntity(1200L,1004L);
                    isYy = true;
                }else if( customCommonMessage.getType() == 109){
                    trackPositionIdEntity =  new TrackPositionIdEntity(1200L,1005L);
                    isYy = true;
                }else if(customCommonMessage.getType() == 110){
                    trackPositionIdEntity =  new TrackPositionIdEntity(1200L,1007L);
                }

                if(trackPositionIdEntity != null){
                    TrackEventUtil.statisticEventActionRemarkC(trackPositionIdEntity,1L,customCommonMessage.getOriginData(),isYy);

                }
            }
        });
    }
}
