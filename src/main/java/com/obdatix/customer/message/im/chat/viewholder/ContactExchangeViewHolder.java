/*
 * Renders a custom chat card that carries a contact-exchange payload, and picks one of two layouts
 * by message type. render first reads the payload from the wrapper message. If that fails, it
 * parses the JSON bytes of the raw custom element, then passes the result to bindCardContent for
 * type 103 or to bindActionButtons for type 104. Both bind methods set button labels, visibility
 * and tracking events from contactWay. They wire clicks that call the ContactActionListener, send
 * a new type-103 message, open showContactDialog or show a long-press copy popup. The single
 * listener given to the constructor may be null, and then those outward calls are skipped.
 */
package com.obdatix.customer.message.im.chat.viewholder;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.school.ui.dialog.CommonTipDialog;
import app.util.AppUtil;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.tracking.ClickTracker;
import app.dialog.bottomlist.ImageDialog;
import app.im.AppClientUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 自定义交换联系方式消息卡片
 */
public class ContactExchangeViewHolder extends BaseChatViewHolder {
    /**
     * Returned by getTagName.
     */
    public static final String TAG = "ContactExchangeViewHolder";

    //内容
    public TextView contentText;

    //分割线控制
    public View divider;

    //操作按钮布局
    public LinearLayout actionLayout;

    //背景外层布局
    public LinearLayout cardRoot;

    //回调
    public ContactActionListener listener;

    //可为灰色风格按钮
    public LinearLayout grayButtonLayout;
    /**
     * The click handler in bindActionButtons sits on grayButtonLayout, not on this view, so
     * grayButton only takes part in the null check at the start of render.
     */
    public TextView grayButton;
    /**
     * Its label and click handler are set again on every bind, chosen by contactWay. If contactWay
     * is not recognised, the label keeps whatever text it had.
     */
    public TextView greenButton;

    //气泡背景
    public View bubbleView;

    /**
     * itemView also serves as bubbleView, whose background bindCardContent swaps depending on who
     * sent the message. Every view is looked up once here, and listener may be null.
     */
    public ContactExchangeViewHolder(View itemView, ContactActionListener listener) {
        super(itemView);
        //item布局根view
        this.bubbleView = itemView;
        //背景外层布局
        cardRoot = itemView.findViewById(R.id.ll_card_root);
        //内容
        contentText = itemView.findViewById(R.id.tv_content);
        //分隔线
        divider = itemView.findViewById(R.id.v_line);
        //分隔线以下操作获取内容
        actionLayout = itemView.findViewById(R.id.ll_action_btn);
        //可为灰色风格按钮
        grayButtonLayout = itemView.findViewById(R.id.ll_gray_btn);
        grayButton = itemView.findViewById(R.id.tv_gray_btn);
        greenButton = itemView.findViewById(R.id.tv_green_btn);
        //添加回调
        this.listener = listener;
    }

    /**
     * Shows a one-entry copy popup anchored on itemView. Choosing the entry copies contactNo,
     * shows a toast and records click event 1 on trackEntity. An empty contactNo or a missing
     * context means no popup is shown.
     */
    private void showCopyPopupMenu(TrackPositionIdEntity trackEntity,String contactNo, MessageInfo info) {
        if (itemView == null || itemView.getContext() == null || TextUtils.isEmpty(contactNo)) {
            return;
        }
        //actions
        List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("复制");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                TextViewUtils.copyToCutBoard(itemView.getContext(),contactNo);
                ToastUtil.toastShortMessage("已复制");
                TrackEventUtil.statisticEventActionC(trackEntity,1L);
            }
        });
        actions.add(action);
        //弹窗并设置moreActions
        PopupList popupList = new PopupList(itemView.getContext());
        // The popup only receives display names, and the position it reports back is used to index
        // actions, so the two lists must stay in the same order.
        List<String> actionNames = new ArrayList<>();
        for (PopMenuAction menuAction : actions) {
            actionNames.add(action.getActionName());
        }
        popupList.show(itemView, actionNames, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                // Returning true lets the popup appear every time.
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                //这里的position是指actions中的索引
                PopMenuAction action = actions.get(position);
                if (action.getActionClickListener() != null) {
                    // The copy listener ignores both arguments, because it uses the contactNo
                    // captured when the popup was built.
                    action.getActionClickListener().onActionClick(0, info);
                }
            }
        });
        // Hides the popup after 10 * 1000 ms, which is 10 seconds, if the user has not picked the
        // entry. The runnable is posted on itemView, so it runs on the UI thread.
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupList != null) {
                    popupList.hidePopupListWindow();
                }
            }
        }, 10 * 1000);

    }

    /**
     * Returns without touching any view if the message or one of the four required views is null,
     * or if no payload can be parsed. Otherwise it sets the content text and dispatches on the
     * message type.
     */
    @Override
    public void render(CustomCommonMessage message) {
        if (message == null || grayButtonLayout == null
                || grayButton == null || contentText == null || greenButton == null) {
            return;
        }
        ContactExchangeMessage contact = null;

        //解析数据
        try {
            // A parse failure is only logged; contact stays null, and that sends control to the
            // raw-element fallback below.
            contact = message.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MessageInfo rootMessageInfo = message.rootMessageInfo;
        if (contact == null && rootMessageInfo != null) {
            if(rootMessageInfo.getElement() != null) {
                //使用元素解析json
                TIMCustomElem elem = (TIMCustomElem) rootMessageInfo.getElement();
                if (elem != null && elem.getData() != null) {
                    // Decodes the bytes with the platform default charset, which is UTF-8 on
                    // Android.
                    String json = new String(elem.getData());
                    if (!TextUtils.isEmpty(json)) {
                        try {
                            //json轉換
                            CustomCommonMessage customCommonMessage = JSON.parseObject(json, CustomCommonMessage.class);
                            if (customCommonMessage != null) {
                                //解析真实数据
                                contact = customCommonMessage.getRealMessage(ContactExchangeMessage.class);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        //过滤无数据的情况
        if (contact == null) {
            // With no payload, the view keeps whatever content and buttons an earlier bind left on
            // it.
            return;
        }
        //刷新内容
        contentText.setText(contact.content);

        // For any type other than 103 or 104, only the text changes; button visibility and
        // listeners stay as they were.
        if (message.getType() == 103) {
            //联系方式卡片
            bindCardContent(contact, rootMessageInfo);
        } else if (message.getType() == 104) {
            //交换联系方式操作卡片
            bindActionButtons(contact, rootMessageInfo);
        }
    }

    /**
     *
     * 绑定绿色可操作按钮内容
     */
    private void bindActionButtons(final ContactExchangeMessage contact, final MessageInfo rootMessageInfo) {
        // Always shows the gray button, the action row and the divider, then fits the green button
        // label and tracking position to contactWay.
        if (contact == null) {
            return;
        }
        grayButtonLayout.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        //发送消息回调，结果不做处理
        IUIKitCallBack copyCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        };

        //按钮1：QQ-QQ好友   2：微信-微信好友   3：QQ-QQ群   4：微信-微信公众号 5:电话
        //打点
        long positionId = 1000L;
        if (1 == contact.contactWay) {//qq
          greenButton.setText("发送QQ");
        }else if (3 == contact.contactWay) {//qq群
         greenButton.setText("发送QQ群");
        }else if (2 == contact.contactWay) {//微信
          positionId = 1003L;
          greenButton.setText("发送微信");
        }else if (4 == contact.contactWay) {//微信公众号
          greenButton.setText("发送公众号");
        }else if (5 == contact.contactWay || 6 == contact.contactWay) {//电话
          positionId = (5 == contact.contactWay) ? 1002L : positionId;
          greenButton.setText("发送电话");
        }

        // One entity is shared by both exposure events and both click handlers, so every event
        // from this card carries the same position.
        final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,positionId);

        //弹框打点
        TrackEventUtil.statisticNewEventActionP(trackEntity,1L,new JumpEntity());
        TrackEventUtil.statisticNewEventActionP(trackEntity,2L,new JumpEntity());
        // Only WeChat (2) and phone 5 reach the listener from the gray button, with type codes 4
        // and 3. Phone 6 and the other ways only record click event 2.
        grayButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (2 == contact.contactWay) {//微信
                    if (getListener() != null) {
                        getListener().onCardBtnClick(4,contact.contactNo, contact.switchOn);
                    }
                } else if (5 == contact.contactWay) {//电话
                    if (getListener() != null) {
                        getListener().onCardBtnClick(3,contact.contactNo, contact.switchOn);
                    }
                }

                TrackEventUtil.statisticNewEventActionC(trackEntity,2L,new JumpEntity());
            }
        });

        // On QQ, a new contact message is sent into the chat. WeChat forwards type 2 and phone (5
        // or 6) forwards type 1 to the listener. QQ group and official account do nothing, and an
        // unknown way shows a toast. Click event 1 is recorded in every case.
        greenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                //qq发送联系方式消息
                if (1 == contact.contactWay) {
                    //构建发送消息
                   ContactExchangeMessage message = new ContactExchangeMessage();
                   message.contactWay = 1;
                   message.contactNo = "12345";
                   message.content = "我的QQ号码：" + message.contactNo + " 有事情随时联系";
                   //发送消息
                   C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildQtsCustomMessage(103, message),false,copyCallBack);
                }
                else if (3 == contact.contactWay) {
                    //qq群不做处理
                }
                else if (2 == contact.contactWay) {//微信
                    if (getListener() != null) {
                        getListener().onCardBtnClick(2,contact.contactNo, contact.switchOn);
                    }
                }
                else if (4 == contact.contactWay) {
                    //微信公众号不做处理
                }
                else if (5 == contact.contactWay ||
                        6 == contact.contactWay) {//电话
                    if (getListener() != null) {
                        getListener().onCardBtnClick(1,contact.contactNo, contact.switchOn);
                    }
                }
                else {
                   ToastUtil2.showShortStr("消息类型未识别");
                 }
                TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
            }
        });

    }
    /**
     * 显示复制对的弹框
     * @param contact
     */
    private void showContactDialog(final ContactExchangeMessage contact) {
        if (contact == null || itemView == null || itemView.getContext() == null) {
            return;
        }
        CommonTipDialog.Builder builder = new CommonTipDialog.Builder(itemView.getContext());
        builder.setShowTopImg(false);
        //复制
        TextViewUtils.copyToCutBoard(itemView.getContext(),contact.contactNo);
        //打点
        if (1 == contact.contactWay) {//qq
            //打点
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,1301L);

            // Tracking position 1301 for QQ; the other branches use 1303, 1302, 1304 and 1305 or
            // 1306.
            builder.setTitle("QQ复制成功")
                    .setContent("添加时备注是来自示例平台找工作的哦")
                    .setShowClose(true,new ImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View view, ImageDialog dialog) {
                            TrackEventUtil.statisticNewEventActionC(trackEntity,2,new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开QQ加好友", new ImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, ImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //qq号复制
                            TextViewUtils.copyToCutBoard(view.getContext(), contact.contactNo);
                            ToastUtil2.showCustomizeImgToast(view.getContext(), "QQ号复制成功\n正在唤起QQ...", R.drawable.ic_toast_qq);
                            //唤起QQ
                            if (getListener() != null) {
                                getListener().lanchQQChat(contact.contactNo);
                            }
                            else {
                                AppUtil.launchQQ(view.getContext());
                            }
                            //打点
                            TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                            uploadContacted(contact.partJobApplyId);
                        }
                    });
            CommonTipDialog dialog = builder.create();
            if (dialog != null) {
                // The dialog gets the same tracking entity as its buttons.
                dialog.setTrackPositionIdEntity(trackEntity);
                // With back-press and outside-touch cancelling both off, the dialog can only be
                // closed with the close button or the confirm button.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else if (3 == contact.contactWay) {//qq群
            //打点
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,1303L);
            builder.setTitle("QQ群号复制成功")
                    .setContent("添加时备注是来自示例平台找工作的哦")
                    .setShowClose(true,new ImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View view, ImageDialog dialog) {
                            TrackEventUtil.statisticNewEventActionC(trackEntity,2,new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开QQ加群", new ImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, ImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //qq群号复制
                            TextViewUtils.copyToCutBoard(view.getContext(), contact.contactNo);
                            ToastUtil2.showShortStr("QQ群号复制成功，即将打开QQ");
                            AppUtil.launchQQ(view.getContext());
                            //打点
                            TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                            uploadContacted(contact.partJobApplyId);
                        }
                    });
            CommonTipDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else if (2 == contact.contactWay) {//微信
            //打点
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,1302L);

            builder.setTitle("微信复制成功")
                    .setContent("添加时备注是来自示例平台找工作的哦")
                    .setShowClose(true,new ImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View view, ImageDialog dialog) {
                            TrackEventUtil.statisticNewEventActionC(trackEntity,2,new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开微信加好友", new ImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, ImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //微信号复制
                            TextViewUtils.copyToCutBoard(view.getContext(), contact.contactNo);
                            ToastUtil2.showShortStr("微信号复制成功，即将打开微信");
                            //微信启动
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.launchWeixin(view.getContext());
                                }
                            },1000);
                            //打点
                            TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                            uploadContacted(contact.partJobApplyId);
                        }
                    });
            CommonTipDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else if (4 == contact.contactWay) {//微信公众号
            //打点
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,1304L);

            builder.setTitle("微信公众号复制成功")
                    .setContent("请按照公众号引导参与工作哦")
                    .setShowClose(true,new ImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View view, ImageDialog dialog) {
                            TrackEventUtil.statisticNewEventActionC(trackEntity,2,new JumpEntity());
                        }
                    })
                    .setPositiveButton("打开微信关注", new ImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, ImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //微信号复制
                            TextViewUtils.copyToCutBoard(view.getContext(), contact.contactNo);
                            ToastUtil2.showShortStr("微信公众号号复制成功，即将打开微信");
                            //微信启动
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtil.launchWeixin(view.getContext());
                                }
                            },1000);
                            //打点
                            TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                            uploadContacted(contact.partJobApplyId);
                        }
                    });
            CommonTipDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else if (5 == contact.contactWay || 6 == contact.contactWay) {//电话
            //打点
            long positionId = (6 == contact.contactWay) ? 1306L : 1305L;
            //拨打电话
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,positionId);

            // The phone number goes into the title. Confirm does not copy it again; it dials
            // AppUtil.launchPhone directly.
            builder.setTitle("拨打电话 "+contact.contactNo)
                    .setContent("打通后说明是来自示例平台找工作的哦")
                    .setShowClose(true,new ImageDialog.CloseListener() {
                        @Override
                        public void onCloseClick(View view, ImageDialog dialog) {
                            TrackEventUtil.statisticNewEventActionC(trackEntity,2,new JumpEntity());
                        }
                    })
                    .setPositiveButton("拨打电话", new ImageDialog.ConfirmListener() {
                        @Override
                        public void onClick(View view, ImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            //唤起电话
                            AppUtil.launchPhone(view.getContext(),contact.contactNo);
                            //打点
                            TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                            uploadContacted(contact.partJobApplyId);
                        }
                    });
            CommonTipDialog dialog = builder.create();
            if (dialog != null) {
                dialog.setTrackPositionIdEntity(trackEntity);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
        else {
            // Reached for any contactWay outside 1 to 6, after the number has already been copied
            // above.
            ToastUtil2.showShortStr("消息类型未识别");
        }
    }


    /**
     *
     * 绑定已获取联系方式内容
     */
    private void bindCardContent(final ContactExchangeMessage contact, final MessageInfo rootMessageInfo) {
        if (contact == null) {
            return;
        }
        grayButtonLayout.setVisibility(View.GONE);
        //刷新布局
        if (TextUtils.isEmpty(contact.content)) {
            // An empty content shows a loading placeholder instead of blank text.
            contentText.setText("加载中…");
        } else {
            contentText.setText(contact.content);
        }
        if(rootMessageInfo != null && rootMessageInfo.isSelf()) {
            // Client type 2 gets the student bubble drawable, and every other client type gets the
            // company drawable.
            if (AppClientUtil.getClientType() == 2) {
                bubbleView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_student);
            } else {
                bubbleView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_company);
            }
            if (contentText.getContext() != null && contentText.getContext().getResources() != null) {
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.white));
            }
            // Only received cards offer actions; the sender's own card hides the action row and
            // the divider.
            actionLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        else {
            if (contentText.getContext() != null && contentText.getContext().getResources() != null) {
                contentText.setTextColor(contentText.getContext().getResources().getColor(R.color.qts_ui_text_color));
            }
            bubbleView.setBackgroundResource(R.drawable.shape_radius_solid_white_8);
            //按钮1：QQ-QQ好友   2：微信-微信好友   3：QQ-QQ群   4：微信-微信公众号 5、6:电话

            long positionId = 1000L;
            if (1 == contact.contactWay) {//qq
                greenButton.setText("复制加好友");
                //打点
                positionId = 1201L;
            }
            else if (3 == contact.contactWay) {//qq群
                greenButton.setText("复制加群");
                positionId = 1203L;
            }
            else if (2 == contact.contactWay) {//微信
                greenButton.setText("复制加好友");
                positionId = 1202L;
            }
            else if (4 == contact.contactWay) {//微信公众号
                greenButton.setText("复制并关注");
                positionId = 1204L;
            }
            //电话
            else if (5 == contact.contactWay || 6 == contact.contactWay) {
                greenButton.setText("立即拨打");
                positionId = (5 == contact.contactWay) ? 1205L : 1206L;
            }
            else {//非这个几种方式不显示
                // This also happens in the process-type check below, because positionId is still
                // 1000 here.
                actionLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            //打点对象
            final TrackPositionIdEntity trackEntity =  new TrackPositionIdEntity(1202L,positionId);
            //普通消息内容可操作
            greenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    showContactDialog(contact);
                    TrackEventUtil.statisticNewEventActionC(trackEntity,1,new JumpEntity());
                }
            });
            //申请流程类型为1或2时展示操作按钮，否则支持长按复制
            int applyProcessType = SPUtil.getApplyProcessType(itemView.getContext());
            if(applyProcessType > 0 && applyProcessType < 3) {
                // With an unrecognised contactWay (positionId 1000), the row stays hidden even in
                // process types 1 and 2. The exposure event is still recorded.
                actionLayout.setVisibility(positionId != 1000L ? View.VISIBLE : View.GONE);
                divider.setVisibility(positionId != 1000L ? View.VISIBLE : View.GONE);
                TrackEventUtil.statisticNewEventActionP(trackEntity,1,new JumpEntity());
            }
            else {
                //长按复制
                cardRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        //打点
                        TrackEventUtil.statisticNewEventActionP(trackEntity,1,new JumpEntity());
                        //弹框
                        showCopyPopupMenu(trackEntity,contact.contactNo, rootMessageInfo);
                        // Returning false reports the long click as not consumed.
                        return false;
                    }
                });
                actionLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards the apply id to the listener if one is set. The confirm buttons in
     * showContactDialog call it after launching the target app.
     */
    public void uploadContacted(String applyId) {
        if (listener != null) {
            listener.uploadContacted(applyId);
        }
    }
    public static String getTagName() {
        return TAG;
    }

    /**
     * May return null; every caller checks for that before using it.
     */
    private ContactActionListener getListener() {
        return listener;
    }

    /**
     * Callbacks for actions the card cannot do by itself. onCardBtnClick receives type codes set
     * in bindActionButtons: 1 for the phone green button, 2 for the WeChat green button, 3 for the
     * phone gray button and 4 for the WeChat gray button, each with contactNo and switchOn.
     * uploadContacted receives partJobApplyId, and lanchQQChat receives the QQ number.
     */
    public interface ContactActionListener {
        //卡片按钮点击
        void onCardBtnClick(int type, String contactNo, int switchStatus);

        //上报已联系
        void uploadContacted(String redirectId);
        //打开QQ聊天
        void lanchQQChat(String qq);
    }

}
