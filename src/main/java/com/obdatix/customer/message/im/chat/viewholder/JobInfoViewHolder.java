/*
 * Binds a job chat message, read as a JobInfoWithDesMessage, into a card. The card shows a title,
 * a salary split into amount and unit, distance and address, tags, an optional description, and an
 * optional invite message with the sender's avatar. applyStatus picks which header row is visible.
 * It also picks the position and code sent to TrackEventUtil, both in onItemShow for exposure and
 * in the card's click listener for clicks. Distance is measured from the user coordinates stored
 * through SPUtil to the job's coordinates. Tapping the card opens the /jobs/workdetail route with
 * the job's id.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.obdatix.common.commonwidget.tag.TagMuliteLayout;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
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
import com.zhy.view.flowlayout.FlowLayout;
import job.confirm.popup.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.tracking.ClickTracker;
import app.util.CommonUtil;
import app.util.ListUtils;
import app.util.ScreenUtil2;
import app.util.TrackEventUtil;
import router.navigation.NavigationBuilderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 兼职岗位消息
 */
public class JobInfoViewHolder extends BaseChatViewHolder {
    public TextView titleView;
    public TextView saleView;
    public TextView saleUnitView;
    public TextView contentView;
    public TagFlowLayout tagFlowLayout;
    public View tagLayout;
    public TextView inviteMsgView;
    public TextView jobDesView;
    public LinearLayout textMsgLayout;
    public UserIconView leftUserIcon;
    /**
     * Shared singleton from the chat UI; its avatar, radius and size values style leftUserIcon in
     * the invite section.
     */
    public MessageLayoutUI.Properties properties = MessageLayoutUI.Properties.getInstance();

    /**
     * Used instead of tagFlowLayout when the message carries labels.
     */
    public TagMuliteLayout tagMultiLayout;

    public TextView jobRecTitleView;
    public LinearLayout jobSignedLayout;

    public JobInfoViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        saleView = itemView.findViewById(R.id.sale);
        saleUnitView = itemView.findViewById(R.id.sale_unit);
        contentView = itemView.findViewById(R.id.content);
        tagFlowLayout = itemView.findViewById(R.id.tag_flow);
        tagLayout =  itemView.findViewById(R.id.tag_layout);
        tagMultiLayout = itemView.findViewById(R.id.tagMulti);


        jobDesView = itemView.findViewById(R.id.tv_job_des);
        textMsgLayout = itemView.findViewById(R.id.llTextMsg);
        leftUserIcon = itemView.findViewById(R.id.leftUserIcon);
        inviteMsgView = itemView.findViewById(R.id.tvInviteMsg);
        jobRecTitleView = itemView.findViewById(R.id.tvJobRecTitle);
        jobSignedLayout = itemView.findViewById(R.id.llJobSigned);

        // Lets clickable spans in the invite text respond to taps.
        inviteMsgView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onItemShow(CustomCommonMessage customCommonMessage, long messageTime) {
        super.onItemShow(customCommonMessage, messageTime);
        JobInfoWithDesMessage jobInfoWithDesMessage = customCommonMessage.getRealMessage(JobInfoWithDesMessage.class);
        if(jobInfoWithDesMessage == null){
            return;
        }
        JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessId = jobInfoWithDesMessage.getPartJobId();
        jumpEntity.businessType = 1;
        if(jobInfoWithDesMessage.applyStatus == 1){
            TrackEventUtil.statisticEventActionPIm(new TrackPositionIdEntity(1200L,1002L),1L,jumpEntity,messageTime);
        }else if(jobInfoWithDesMessage.applyStatus == 3){
            TrackEventUtil.statisticEventActionPIm(new TrackPositionIdEntity(1200L,1002L),3L,jumpEntity,messageTime);
        }else if(jobInfoWithDesMessage.applyStatus == 2){
            TrackEventUtil.statisticEventActionPIm(new TrackPositionIdEntity(1200L,1002L),2L,jumpEntity,messageTime);
        }else{
            TrackEventUtil.statisticEventActionPIm(new TrackPositionIdEntity(1200L,1001L),2L,jumpEntity,messageTime);
        }
    }

    @Override
    public void render(CustomCommonMessage customCommonMessage) {
        final JobInfoWithDesMessage jobInfoWithDesMessage = customCommonMessage.getRealMessage(JobInfoWithDesMessage.class);
        if(jobInfoWithDesMessage == null){
            return;
        }
        final JumpEntity jumpEntity = new JumpEntity();
        jumpEntity.businessId = jobInfoWithDesMessage.getPartJobId();
        jumpEntity.businessType = 1;
        // Each branch sets both jobSignedLayout and jobRecTitleView, so a recycled holder keeps
        // none of the previous message's header state. Status 1 shows jobSignedLayout, 3 shows
        // jobRecTitleView, and any other status hides both.
        if(jobInfoWithDesMessage.applyStatus == 1){
            jobSignedLayout.setVisibility(View.VISIBLE);
            jobRecTitleView.setVisibility(View.GONE);
        }else if(jobInfoWithDesMessage.applyStatus == 3){
            jobRecTitleView.setVisibility(View.VISIBLE);
            jobSignedLayout.setVisibility(View.GONE);
        }else{
            jobRecTitleView.setVisibility(View.GONE);
            jobSignedLayout.setVisibility(View.GONE);
        }
        titleView.setText(jobInfoWithDesMessage.getTitle());
        // Salary is expected as amount/unit: "150/day" gives "150" and "/day". With no slash the
        // [1] index throws, and a null salary throws as well. Either way both views are cleared,
        // including an amount already set.
        try {
            saleView.setText(jobInfoWithDesMessage.getSalary().split("/")[0]);
            saleUnitView.setText("/" + jobInfoWithDesMessage.getSalary().split("/")[1]);
        }catch (Exception e){
            saleView.setText("");
            saleUnitView.setText("");
        }

        // A zero job latitude or longitude shows the fixed text instead of any distance or
        // address.
        if(jobInfoWithDesMessage.getLatitude() != 0 && jobInfoWithDesMessage.getLongitude() != 0){
            double distance = calcDistance(itemView.getContext() , jobInfoWithDesMessage.getLatitude() , jobInfoWithDesMessage.getLongitude());
            // calcDistance also returns 0 when the stored user location is missing, so that case
            // shows the address alone, or nothing. A distance of 3.5 with address "X" gives
            // "距我3.5km | X".
            if(distance != 0){
                StringBuilder contentStringBuilder  = new StringBuilder();
                contentStringBuilder.append("距我"+distance+"km");
                if(!TextUtils.isEmpty(jobInfoWithDesMessage.getAddress())){
                    contentStringBuilder.append(" | ");
                    contentStringBuilder.append(jobInfoWithDesMessage.getAddress());
                }
                contentView.setText(contentStringBuilder.toString());
            }else{
                if(!TextUtils.isEmpty(jobInfoWithDesMessage.getAddress())){
                    contentView.setText(jobInfoWithDesMessage.getAddress());
                }else{
                    contentView.setText("");
                }
            }

        }else{
           contentView.setText("不限工作地点");
        }
        // The listener is replaced on every render. It reads applyStatus from the captured message
        // when clicked and sends the same position and code pairs as onItemShow, through
        // statisticNewEventActionC.
        itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                NavigationBuilderImpl.newInstance("/jobs/workdetail").
                        withLong("partJobId" , jobInfoWithDesMessage.getPartJobId()).
                        navigation();
                if(jobInfoWithDesMessage.applyStatus == 1){
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1200L,1002L),1L,jumpEntity);
                }else if(jobInfoWithDesMessage.applyStatus == 3){
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1200L,1002L),3L,jumpEntity);
                }else if(jobInfoWithDesMessage.applyStatus == 2){
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1200L,1002L),2L,jumpEntity);
                }else{
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1200L,1001L),2L,jumpEntity);
                }
            }
        });
        // labels take priority: when present they fill tagMultiLayout and the flow tag row is
        // hidden. tagList is used only when labels is empty.
        if(!ListUtils.isEmpty(jobInfoWithDesMessage.labels)){
            tagMultiLayout.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.GONE);
            tagMultiLayout.setTagDatas(jobInfoWithDesMessage.labels);
        }else{
            tagMultiLayout.setVisibility(View.GONE);
            if(!ListUtils.isEmpty(jobInfoWithDesMessage.tagList)){
                tagLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setAdapter(new JobTagAdapter(jobInfoWithDesMessage.tagList));
            }else{

                tagLayout.setVisibility(View.GONE);
            }
        }


        if(!TextUtils.isEmpty(jobInfoWithDesMessage.jobDesc)){
            // Each non-overlapping pair of newlines becomes one, so "a\n\nb" becomes "a\nb", while
            // a run of three newlines becomes two.
            String jobDes = jobInfoWithDesMessage.jobDesc.replace("\n\n" , "\n");
            jobDesView.setVisibility(View.VISIBLE);
            jobDesView.setText(jobDes);
        }else{
            jobDesView.setVisibility(View.GONE);
        }
        // Padding of 12dp on every side is applied again on each render.
        View itemView = this.itemView;
        if (itemView != null) {
            int dp_12 = ScreenUtil2.dp2px(this.itemView.getContext(), 12);
            this.itemView.setPadding(dp_12, dp_12, dp_12, dp_12);
        }

        // The invite section, with its avatar, appears only when the invite message is non-empty.
        if(!TextUtils.isEmpty(jobInfoWithDesMessage.getInviteMsg())){
            textMsgLayout.setVisibility(View.VISIBLE);
            // This listener only records the click. Because it handles the tap itself, taps in
            // this area don't reach the card listener that opens the job detail.
            textMsgLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                }
            });

            inviteMsgView.setText(jobInfoWithDesMessage.getInviteMsg());
            // The same text is passed to FaceManager after setText for its emoji handling.
            FaceManager.handlerEmojiText(inviteMsgView, jobInfoWithDesMessage.getInviteMsg(), false);
            // Avatar image and radius come from the shared properties, falling back to
            // default_head and a radius of 5 when they are 0.
            if (properties.getAvatar() != 0) {
                leftUserIcon.setDefaultImageResId(properties.getAvatar());
            } else {
                leftUserIcon.setDefaultImageResId(com.tencent.qcloud.tim.uikit.R.drawable.default_head);
            }

            if (properties.getAvatarRadius() != 0) {
                leftUserIcon.setRadius(properties.getAvatarRadius());
            } else {
                leftUserIcon.setRadius(5);
            }

            // A custom size is applied only when it has exactly two values, taken as width then
            // height.
            if (properties.getAvatarSize() != null && properties.getAvatarSize().length == 2) {
                ViewGroup.LayoutParams layoutParams = leftUserIcon.getLayoutParams();
                layoutParams.width = properties.getAvatarSize()[0];
                layoutParams.height = properties.getAvatarSize()[1];
                leftUserIcon.setLayoutParams(layoutParams);
            }
            MessageInfo messageInfo = customCommonMessage.rootMessageInfo;
            leftUserIcon.invokeInformation(messageInfo);
            // The sender's profile is queried through the IM SDK. Icon urls are set only when a
            // profile with a non-empty face url comes back; otherwise none are set here.
            TIMUserProfile timUserProfile = TIMFriendshipManager.getInstance().queryUserProfile(messageInfo.getFromUser());
            if (timUserProfile != null && !TextUtils.isEmpty(timUserProfile.getFaceUrl())) {
                List<Object> iconUrlList = new ArrayList();
                iconUrlList.add(timUserProfile.getFaceUrl());
                leftUserIcon.setIconUrls(iconUrlList);
                iconUrlList.clear();
            }
        }else{
            textMsgLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Returns the distance in km, rounded to two decimals, from the stored user location to the
     * given point. The stored values are converted by CommonUtil.tryPaseDouble, and if either
     * coordinate comes out as 0 the method returns 0 without measuring.
     */
    private double calcDistance(Context context, double startLat, double startLong) {
        //构造开始点
        LatLng startLatLng = new LatLng(CommonUtil.tryPaseDouble(SPUtil.getLatitude(context)), CommonUtil.tryPaseDouble(SPUtil.getLongitude(context)));
        if(startLatLng.latitude == 0 || startLatLng.longitude == 0){
            return 0;
        }
        //构造结束点
        LatLng endLatLng = new LatLng(startLat, startLong);
        //计算距离
        double distance = DistanceUtil.getDistance(startLatLng, endLatLng);


        // Converts metres to km with two decimals: 12345 m gives 12.345, times 100 is 1234.5,
        // which rounds to 1235, and 1235 divided by 100.00 gives 12.35.
        distance =    Math.round(distance/1000*100)/100.00;
        return distance;
    }

    /**
     * Builds one qts_job_tag TextView per tag string for the flow layout.
     */
    public class JobTagAdapter extends TagAdapter<String> {

        public JobTagAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String tag) {
            TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.qts_job_tag, parent, false);
            tv.setText(tag);
            return tv;
        }
    }
}
