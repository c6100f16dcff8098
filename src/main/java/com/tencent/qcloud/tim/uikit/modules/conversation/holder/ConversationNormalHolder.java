package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.contact.MessageConstant;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.JobInfoInviteTxtMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MapMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TextMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.util.Date;

/**
 * Binds one conversation row. Client type 1 gets a candidate-style subtitle; types 2, 3 and 4 get
 * company and job lines under the title.
 */
public class ConversationNormalHolder extends ConversationBaseHolder {

    public TextView tv30DayTips;
    public TextView titleText;
    public TextView messageText;
    public TextView timelineText;//lastMsg time
    public TextView msgTipsText;
    public ConversationIconView conversationIconView;
    public TextView unreadText;
    public TextView tvConversationCompany;
    public TextView conversationJobTitle;
    public View vLine;
    public RelativeLayout leftItemLayout;
    public Drawable mItemBg;
    public int mItemBgColror;
    public int mTipsTextColorBlack;
    public int mLastMessageColor;


    public ConversationNormalHolder(View itemView) {
        super(itemView);
        tv30DayTips = rootView.findViewById(R.id.tv_30_day_tips);
        conversationIconView = rootView.findViewById(R.id.conversation_icon);
        titleText = rootView.findViewById(R.id.conversation_title);
        vLine = rootView.findViewById(R.id.v_title_line);
        tvConversationCompany = rootView.findViewById(R.id.tv_conversation_company);
        timelineText = rootView.findViewById(R.id.conversation_time);
        conversationJobTitle = rootView.findViewById(R.id.conversation_job_title);
        msgTipsText = rootView.findViewById(R.id.tv_msg_tips);
        messageText = rootView.findViewById(R.id.conversation_last_msg);
        unreadText = rootView.findViewById(R.id.conversation_unread);
        leftItemLayout = rootView.findViewById(R.id.item_left);
        // Without a context or resources, the colors stay 0 and mItemBg stays null; layoutViews
        // checks both before use.
        if (itemView.getContext() != null && itemView.getResources() != null) {
            // The two branches differ only in mLastMessageColor.
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
                mTipsTextColorBlack = itemView.getResources().getColor(R.color.black_font_color);
                mLastMessageColor = itemView.getResources().getColor(R.color.black_font_color);
            } else {
                mItemBgColror = itemView.getResources().getColor(R.color.conversation_top_color);
                mTipsTextColorBlack = itemView.getResources().getColor(R.color.black_font_color);
                mLastMessageColor = itemView.getResources().getColor(R.color.sub_title_black_font_color);
            }
            mItemBg = ContextCompat.getDrawable(itemView.getContext(), R.drawable.coversation_bg);
        }
    }

    @Override
    public void layoutViews(ConversationInfo conversation, int position) {

        MessageInfo lastMessage = conversation.getLastMessage();//最后一条消息
        // 275: 已撤回的消息
        if (null != lastMessage && lastMessage.getStatus() == 275) {
            // Group recalls name the sender by group card, falling back to the sender id. That
            // name goes through covert2HTMLString because the extra is later shown through
            // Html.fromHtml.
            if (lastMessage.isSelf()) {
                lastMessage.setExtra("你撤回了一条消息");
            } else if (lastMessage.isGroup()) {
                lastMessage.setExtra(TUIKitConstants.covert2HTMLString(TextUtils.isEmpty(lastMessage.getGroupNameCard()) ?
                        lastMessage.getFromUser() : lastMessage.getGroupNameCard()) + "撤回了一条消息");
            } else {
                lastMessage.setExtra("对方撤回了一条消息");
            }
        }

        // When mItemBg is loaded it replaces the color set here, so the long-press color shows
        // only when mItemBg is null.
        if (conversation.isLongPressing) {
            leftItemLayout.setBackgroundColor(mItemBgColror);
        } else {
            leftItemLayout.setBackgroundColor(Color.WHITE);
        }
        if (null != mItemBg) {
            leftItemLayout.setBackground(mItemBg);
        }

        // Hidden on every bind, so a row never keeps lines shown for the conversation it displayed
        // before.
        vLine.setVisibility(View.GONE);
        tvConversationCompany.setVisibility(View.GONE);
        conversationJobTitle.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(conversation.qtsNickName)) {
            titleText.setText(conversation.qtsNickName);
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                // The company is skipped when it equals the nickname, so the same text does not
                // appear twice.
                if (!TextUtils.isEmpty(conversation.qtsOrgName) && !conversation.qtsOrgName.equals(conversation.qtsNickName)) {
                    vLine.setVisibility(View.VISIBLE);
                    tvConversationCompany.setVisibility(View.VISIBLE);
                    tvConversationCompany.setText(conversation.qtsOrgName);
                }
                if (!TextUtils.isEmpty(conversation.qtsPartJobName)) {
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    conversationJobTitle.setText(conversation.qtsPartJobName);
                }
            }
        } else {
            // Without a nickname, types 2, 3 and 4 use the organization name or a fixed fallback
            // title, and type 1 gets a fixed title. Other client types leave titleText unchanged.
            if (2 == TUIKit.getClientType() || 4 == TUIKit.getClientType() || 3 == TUIKit.getClientType()) {
                if (!TextUtils.isEmpty(conversation.qtsOrgName)) {
                    titleText.setText(conversation.qtsOrgName);
                    vLine.setVisibility(View.GONE);
                    tvConversationCompany.setVisibility(View.GONE);
                    tvConversationCompany.setText("");
                } else {
                    titleText.setText("招聘商家");
                }
                if (!TextUtils.isEmpty(conversation.qtsPartJobName)) {
                    conversationJobTitle.setVisibility(View.VISIBLE);
                    conversationJobTitle.setText(conversation.qtsPartJobName);
                }
            } else if (1 == TUIKit.getClientType()) {
                titleText.setText("候选人");
            }
        }

        // Client type 1 always hides the job line, even if it was shown above, and builds a
        // subtitle instead. For example, age 22, gender 2 and user type "学生" give "22岁  女  学生".
        // Age 0 or unknown gender values add nothing.
        if (1 == TUIKit.getClientType()) {
            conversationJobTitle.setVisibility(View.GONE);
            StringBuffer sbAge = new StringBuffer();
            if (conversation.qtsAge > 0) {
                sbAge.append(conversation.qtsAge + "岁  ");
            }
            if (conversation.qtsGender == 1) {
                sbAge.append("男  ");
            } else if (conversation.qtsGender == 2) {
                sbAge.append("女  ");
            }
            if (!TextUtils.isEmpty(conversation.qtsUserType)) {
                sbAge.append(conversation.qtsUserType);
            }

            // Trimmed so that separator spaces alone never count as a subtitle.
            if (null != sbAge.toString() && !TextUtils.isEmpty(sbAge.toString().trim())) {
                vLine.setVisibility(View.VISIBLE);
                tvConversationCompany.setVisibility(View.VISIBLE);

                tvConversationCompany.setText(sbAge.toString());
            }
        }


        // Cleared first, so a conversation without a last message shows no time or text.
        timelineText.setText("");
        //设置最近的一条聊天数据
        messageText.setText("");
        if (null != lastMessage) {
            // The summary replaces extra. Non-custom messages return the existing extra unchanged,
            // so the recall text set above survives.
            lastMessage.setExtra(getThumbnail(lastMessage));
            if (null != lastMessage.getExtra()) {
                try {
                    // If HTML parsing throws, the text stays empty from the clear above.
                    messageText.setText(Html.fromHtml(lastMessage.getExtra().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                messageText.setTextColor(mLastMessageColor);
            }

            msgTipsText.setVisibility(View.VISIBLE);
            if (mTipsTextColorBlack > 0) {
                msgTipsText.setTextColor(mTipsTextColorBlack);
            }

            //如果最后一条信息是自己发的才显示时已读，已送达的标示
            if (lastMessage.isSelf()) {

                msgTipsText.setVisibility(View.VISIBLE);

                // Self-sent messages show "[送达]" until the peer reads them; incoming messages hide
                // the tip.
                if (!lastMessage.isPeerRead()) {
                    msgTipsText.setText("[送达]");
                } else if (lastMessage.isPeerRead()) {
                    msgTipsText.setText("[已读]");
                }
            } else {
                msgTipsText.setVisibility(View.GONE);
            }

            // getMsgTime() is in seconds; multiplying by 1000L yields milliseconds in long
            // arithmetic, e.g. 1700000000 becomes 1700000000000.
            Date date = new Date(lastMessage.getMsgTime() * 1000L);
            timelineText.setText(DateTimeUtil.getTimeFormatText(date));

            getThumbnail(lastMessage);
        }
        //设置消息未读标签
        if (conversation.getUnRead() > 0) {
            unreadText.setVisibility(View.VISIBLE);
            // Counts above 99 are capped, e.g. 100 shows "99+" and 99 shows "99".
            if (conversation.getUnRead() > 99) {
                unreadText.setText("99+");
            } else {
                unreadText.setText(conversation.getUnRead() + "");
            }
        } else {
            unreadText.setVisibility(View.GONE);
        }
        //自定义字体的属性设置
        if (mAdapter.mDateTextSize != 0) {
            timelineText.setTextSize(mAdapter.mDateTextSize);
        }
        if (mAdapter.mBottomTextSize != 0) {
            messageText.setTextSize(mAdapter.mBottomTextSize);
        }
        if (mAdapter.mTopTextSize != 0) {
            titleText.setTextSize(mAdapter.mTopTextSize);
        }

        // An empty or null URL list leaves the icon view as it was bound last.
        if (conversation.getIconUrlList() != null && conversation.getIconUrlList().size() > 0) {
            conversationIconView.setConversation(conversation);
        }

        // The tip shows only on the last row, and only when there are at least two rows, e.g.
        // position 4 of 5.
        if (null != mAdapter && mAdapter.getItemCount() > 1 && mAdapter.getItemCount() == position + 1) {
            tv30DayTips.setVisibility(View.VISIBLE);
        } else {
            tv30DayTips.setVisibility(View.GONE);
        }
        // Called last, so a subclass override can change anything set above.
        layoutVariableViews(conversation, position);
    }

    public void layoutVariableViews(ConversationInfo conversation, int position) {
    }


    /**
     * Builds the last-message summary. Non-custom elements, empty payloads, unparsable JSON and
     * types below 1 all return the current extra. A payload whose appKey does not contain
     * TUIKit.appKey gets an empty summary.
     */
    private Object getThumbnail(MessageInfo data) {
        Object extra = data.getExtra();
        TIMElem elem = data.getElement();

        boolean isCustomeMessage = false;

        TIMElemType elementType = elem.getType();
        if (null != elementType && TIMElemType.Custom.value() == elementType.value()) {
            isCustomeMessage = true;
        }

        if (!isCustomeMessage) {//如果不是自定义信息，就返回extra

            return extra;

        } else {//如果是自定义信息

            JobInfoInviteTxtMessage jobInfoInviteTextMessage = null;
            TextMessage txtMessage = null;
            TipsMessage tipsMessage = null;
            MapMessage mapMessage = null;
            ContactExchangeMessage contactMessage = null;

            TIMCustomElem customElem = (TIMCustomElem) elem;
            if (customElem == null || customElem.getData() == null) {
                return extra;
            }

            // Decodes the payload bytes with the platform default charset before JSON parsing.
            String dataString = new String(customElem.getData());
            if (!TextUtils.isEmpty(dataString)) {
                //确保自定义信息的完整性
                CustomCommonMessage customMessage = null;
                try {
                    customMessage = new Gson().fromJson(dataString, CustomCommonMessage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Types below 1, including UNKNOW, are left with the current extra.
                if (null != customMessage && customMessage.getType() >= 1) {
                    customMessage.setOriginData(dataString);
                    if (MessageConstant.Type.CUSTOM_LOCATION == customMessage.getType()) {
                        try {
                            mapMessage = customMessage.getRealMessage(MapMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (null != mapMessage) {
                            extra = "[定位]" + mapMessage.title;
                        }
                    } else if (MessageConstant.Type.CUSTOM_RECOMMEND_JOB == customMessage.getType()) {
                        extra = "[邀请岗位]";
                    } else if (MessageConstant.Type.CUSTOM_STUDENT_INFO == customMessage.getType()) {
                        extra = "[候选人信息]";
                    } else if (MessageConstant.Type.CUSTOM_JOB_INFO == customMessage.getType()) {
                        extra = "[岗位信息]";
                    } else if (MessageConstant.Type.CUSTOM_JOB == customMessage.getType()) {

                        try {
                            jobInfoInviteTextMessage = customMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != jobInfoInviteTextMessage && !TextUtils.isEmpty(jobInfoInviteTextMessage.getInviteMsg())) {
                            extra = jobInfoInviteTextMessage.getInviteMsg();
                        } else {
                            extra = "[岗位信息]";
                        }

                    } else if (MessageConstant.Type.CUSTOM_SMALL_TASK_INFO == customMessage.getType()) {
                        extra = "[小任务]";
                    } else if (MessageConstant.Type.CUSTOM_LINK == customMessage.getType()) {
                        extra = "[链接]";
                    } else if (MessageConstant.Type.CUSTOM_IMAGE == customMessage.getType()) {
                        extra = "[图片]";
                    } else if (MessageConstant.Type.CUSTOM_TIPS == customMessage.getType()) {


                        try {
                            tipsMessage = customMessage.getRealMessage(TipsMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != tipsMessage) {
                            extra = tipsMessage.getTips();
                        } else {
                            extra = "[提示消息]";
                        }
                    } else if (MessageConstant.Type.CUSTOM_ASK_EXCHANGE_CONTACT == customMessage.getType() || MessageConstant.Type.CUSTOM_SHOW_CONTACT == customMessage.getType()) {

                        try {
                            contactMessage = customMessage.getRealMessage(ContactExchangeMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A contact payload that fails to parse returns here, before the appKey
                        // check below.
                        if (null == contactMessage) {
                            return extra;
                        }

                        if (MessageConstant.Type.CUSTOM_ASK_EXCHANGE_CONTACT == customMessage.getType()) {
                            // contactWay 5 and 2 select the phone and WeChat request texts; any
                            // other value gets the generic text.
                            if (contactMessage.contactWay == 5) {
                                extra = "申请获取您的电话";
                            } else if (contactMessage.contactWay == 2) {
                                extra = "申请获取您的微信";
                            } else {
                                extra = "申请消息";
                            }
                        }

                        if (MessageConstant.Type.CUSTOM_SHOW_CONTACT == customMessage.getType()) {
                            // For these contactWay values, the raw content field becomes the
                            // summary.
                            if (contactMessage.contactWay == 5 || contactMessage.contactWay == 6 || contactMessage.contactWay == 2) {
                                extra = contactMessage.content;
                            } else {
                                extra = "[联系信息]";
                            }
                        }


                    } else if (MessageConstant.Type.CUSTOM_DUMMY == customMessage.getType()) {
                        //取消息中各元素的摘要，后面的元素覆盖前面的
                        TIMMessage timMessage = data.getTIMMessage();
                        // A null element stops the scan with a fixed system text. Element types
                        // not listed leave the previous summary in place.
                        for (int i = 0; i < timMessage.getElementCount(); i++) {
                            TIMElem element = timMessage.getElement(i);
                            if (element == null) {
                                extra = "[系统消息]";
                                break;
                            }
                            if (TIMElemType.Text.value() == element.getType().value()) {
                                extra = ((TIMTextElem) element).getText();
                            } else if (TIMElemType.Image.value() == element.getType().value()) {
                                extra = "[图片]";
                            } else if (TIMElemType.Face.value() == element.getType().value()) {
                                extra = "[表情]";
                            } else if (TIMElemType.Sound.value() == element.getType().value()) {
                                extra = "[语音]";
                            } else if (TIMElemType.File.value() == element.getType().value()) {
                                extra = "[图片]";
                            } else if (TIMElemType.Location.value() == element.getType().value()) {
                                extra = "[定位]";
                            } else if (TIMElemType.Video.value() == element.getType().value()) {
                                extra = "[视频]";
                            }
                        }
                    } else if (MessageConstant.Type.CUSTOM_OFFICIAL_RECOMMEND == customMessage.getType()) {
                        //岗位推荐
                        try {
                            jobInfoInviteTextMessage = customMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (null != jobInfoInviteTextMessage && !TextUtils.isEmpty(jobInfoInviteTextMessage.getInviteMsg())) {
                            extra = jobInfoInviteTextMessage.getInviteMsg();
                        } else {
                            extra = "[岗位推荐]";
                        }
                    } else if (MessageConstant.Type.CUSTOM_OFFICIAL_ACTIVITY == customMessage.getType()) {
                        extra = "[活动推荐]示例官方精选推荐";
                    } else if (MessageConstant.Type.CUSTOM_TEXT == customMessage.getType()) {

                        try {
                            txtMessage = customMessage.getRealMessage(TextMessage.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A payload without text keeps the current extra.
                        if (null != txtMessage && null != txtMessage.text) {
                            extra = txtMessage.text;
                        }
                    }

                    /*不属于当前appKey的消息不显示摘要*/
                    if (null != customMessage && !TextUtils.isEmpty(customMessage.getAppKey()) && !customMessage.getAppKey().contains(TUIKit.appKey)) {
                        extra = "";
                    }
                }
            }
        }
        return extra;
    }
}
