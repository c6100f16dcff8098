/*
 * Runs a one-to-one chat screen on top of the IM UI kit layout. It adds a bar of contact-exchange,
 * job and service shortcuts above the messages, and picks a view holder for each custom message
 * type. The lifecycle drives the flow: onCreate registers the broadcast receivers, onCreateView
 * inflates once and reads the chat and job ids from the arguments, onActivityCreated wires up the
 * layout, title bar and top bar, and onDestroy undoes this. The job ids, the two contact flags and
 * chatStatus are shared state. Server responses and layout callbacks update them and then repaint
 * the top bar through updateTopActionStates.
 */
package com.obdatix.customer.message.im.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.common.view.ageementView.AgreementView;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.customer.message.entity.ContactsStatus;
import com.obdatix.customer.message.entity.IMBusinessEntity;
import com.obdatix.customer.message.entity.LocationMessage;
import com.obdatix.customer.message.im.MessageMoreActivity;
import com.obdatix.customer.message.im.QtsPhotoViewActivity;
import com.obdatix.customer.message.im.chat.viewholder.ActivityMessageViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.ContactExchangeTipsViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.ContactExchangeViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.CustomImageViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.JobInfoViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.JumpCardViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.LocationViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.MultiJobViewHolder;
import com.obdatix.customer.message.im.chat.viewholder.WebUrlSupportMessageViewHolder;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;
import com.quanovan.mobile.qtstim.modules.chat.QChatLayout;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.UnknownViewHolder;
import com.quanovan.mobile.qtstim.modules.message.InfoBaseMessage;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.photoview.PhotoViewActivity;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

import app.countdown.ContactPresenter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.school.ui.dialog.CommonTipDialog;
import app.util.AppUtil;
import app.base.common.util.ChannelUtil;
import app.util.ListUtils;
import app.util.MeiqiaHelper;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import app.dialog.LoadingDialog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.message.api.MessageApi;
import app.base.message.im.chat.phrase.dialog.PhraseDialog;
import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.CommonDialog;
import app.dialog.bottomlist.ImageDialog;
import app.remoteconfig.RemoteConfig;
import app.im.AppClientUtil;
import app.callback.LoginCallback;
import app.callback.ResultCallback;
import app.callback.ViewHolderListener;
import app.chat.ChatLayoutCustomizer;
import app.im.util.BlockBroadcastHelper;
import app.im.util.LoginStatus;
import app.tracking.ClickTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class ChatFragment extends BaseFragment {
    public static final String TAG = ChatFragment.class.getSimpleName();
    public ChatInfo chatInfo;
    public View rootView;
    public QChatLayout chatLayout;
    public TitleBarLayout titleBar;
    public View fragmentView;//替换当前页面，防止重复加载

    /**
     * Created in onCreateView only when still null, so every request in this fragment goes through
     * the same API instance.
     */
    public MessageApi chatApi;
    /**
     * Created once in onCreateView with customViewDrawer attached. initView relies on it existing,
     * which is why initView runs from onActivityCreated.
     */
    public ChatLayoutCustomizer chatCustomizer;
    public PhraseDialog phraseDialog;
    public LoadingDialog loadingDialog;
    /**
     * onDestroy disposes this container, so only subscriptions passed to disposables.add are
     * cancelled with the fragment: the phrase list, phrase add and recent job-apply status
     * requests.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built in onCreateView with a custom centred layout and a short duration. addPhrase2 shows it
     * after the server accepts a new phrase.
     */
    public Toast addSuccessToast;

    public View topActionView;
    public LinearLayout phoneLayout;
    public TextView phoneText;
    public LinearLayout wechatLayout;
    public TextView wechatText;
    public LinearLayout jobInfoLayout;
    public LinearLayout customerServiceLayout;

    /**
     * These hold the inverse of the server's today-click flags. Both start false, so the contact
     * actions render disabled until loadContactsStatus succeeds.
     */
    public boolean phoneEnabled;
    public boolean wechatEnabled;
    /**
     * Come from the fragment arguments or, when both are below 1, from loadBusinessIds. A value
     * below 1 counts as unknown everywhere: applyContactExchange refuses to send, the job entry
     * stays hidden and the labels use their plain names.
     */
    public long partJobApplyId;
    public long partJobId;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, each through the
     * mechanism that registered it.
     */
    public BroadcastReceiver phraseRefreshReceiver;
    public BroadcastReceiver blackStateReceiver;

    /**
     * Values of chatStatus, written by the layout status listener set up in initTopActionView.
     * updateTopActionStates reads them to decide which contact actions may stay enabled. The field
     * starts at 0, which is STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_BLACK = 1;
    public static final int STATE_OUT_TIME = 2;
    public int chatStatus;
    /**
     * Position ids attached to every top-bar tracking event. The job-card listener in initView
     * builds an equal entity of its own instead of reusing this one.
     */
    public TrackPositionIdEntity trackPosition = new TrackPositionIdEntity(1202L, 1001L);

    //加载双方用户信息，同时用于更新title
    private void loadUserProfiles() {
        // Requests profiles for the logged-in user and, when its id is non-empty, for the peer.
        // onSuccess ignores the returned list and reads the peer back with queryUserProfile.
        // Errors are dropped, which leaves whatever title initTitleBar set.
        List<String> users = new ArrayList<>();
        users.add(TIMManager.getInstance().getLoginUser());
        if (!TextUtils.isEmpty(chatInfo.getId()))
            users.add(chatInfo.getId());
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                // The callback can arrive after the view is gone or before initTitleBar has stored
                // the bar. Without a title bar there is nothing to update.
                if (titleBar == null) {
                    return;
                }
                TIMUserProfile otherUser = TIMFriendshipManager.getInstance().queryUserProfile(chatInfo.getId());
                if (otherUser != null) {
                    // The title changes only when the peer has a nickname. An empty nickname keeps
                    // the earlier title, even if orgName exists.
                    if (!TextUtils.isEmpty(otherUser.getNickName())) {
                        titleBar.setTitle(otherUser.getNickName(), ITitleBarLayout.POSITION.MIDDLE);
                        // Custom info values are byte arrays, hence new String. orgName becomes
                        // the subtitle only when it is non-empty and differs from the nickname: a
                        // nickname and orgName that are both the same shop name leave the subtitle
                        // unset.
                        if (otherUser.getCustomInfo() != null
                                && otherUser.getCustomInfo().containsKey("orgName")) {
                            String companyName = new String(otherUser.getCustomInfo().get("orgName"));
                            if (!TextUtils.isEmpty(companyName) && !companyName.equals(otherUser.getNickName()))
                                titleBar.setSubTitle(new String(otherUser.getCustomInfo().get("orgName")));
                        }
                        titleBar.setRightIcon(R.drawable.title_more);
                    }
                }
            }
        });
    }

    private void loadBusinessIds() {
        // Looks up the job and application ids tied to the peer's IM account. initTopActionView
        // calls it only when the arguments carried neither id. It stops silently when the fragment
        // is not attached or the chat id is empty.
        if (!isAddAndAttachSafe() || chatApi == null || chatInfo == null || TextUtils.isEmpty(chatInfo.getId()))
            return;
        chatApi.getBizIdByIMAccountId(chatInfo.getId())
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .subscribe(new BaseObserver<BaseResponse<IMBusinessEntity>>(getActivity()) {
                    @Override
                    public void onComplete() {
                        // Runs after onNext has stored any ids. With both still below 1, the phone
                        // and wechat labels fall back to their plain names in the disabled state
                        // and the bar is hidden. Otherwise the bar and job entry are shown,
                        // contact flags are fetched and exposure is tracked.
                        if (partJobApplyId < 1 && partJobId < 1) {
                            setTopActionEanbleWithText(phoneText, false, "电话");
                            setTopActionEanbleWithText(wechatText, false, "微信");
                            if (topActionView != null) {
                                topActionView.setVisibility(View.GONE);
                            }
                        } else {
                            if (topActionView != null) {
                                topActionView.setVisibility(View.VISIBLE);
                                jobInfoLayout.setVisibility(View.VISIBLE);
                            }
                            loadContactsStatus();
                            trackTopActionShow();
                        }
                        // Runs last, so its rules override the visibility set just above. For a
                        // non-official account, a bar hidden here for lack of ids becomes visible
                        // again unless the stored apply process type is 3.
                        dealTopActionView();
                    }

                    @Override
                    public void onNext(BaseResponse<IMBusinessEntity> baseResponse) {
                        if (!isAddAndAttachSafe()) {
                            return;
                        }
                        IMBusinessEntity businessEntity = baseResponse.getData();
                        // A response without data leaves the ids at their earlier values, and
                        // onComplete then treats them as missing.
                        if (businessEntity == null)
                            return;
                        partJobApplyId = businessEntity.partJobApplyId;
                        partJobId = businessEntity.partJobId;
                        // Pushes the fresh ids into the layout's InfoBaseMessage before onComplete
                        // runs, so messages sent afterwards carry them.
                        setMessageExtra();
                    }
                });
    }

    private void loadRecentJobApplyStatus() {
        if (chatInfo != null) {
            // Sends the peer's id as the company account and the logged-in user as the student
            // account.
            Map<String, String> params = new HashMap<>();
            params.put("companyTxImId", chatInfo.getId());
            params.put("studentTxImId", AppClientUtil.getLoginUser());
            disposables.add(chatApi.getRecentThirtyDaysJobApplyStatus(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponseHttpResponse -> {
                        // A successful response with data passes its boolean to updateTimeState.
                        // Any unsuccessful or empty response passes true. A thrown error changes
                        // nothing.
                        if (baseResponseHttpResponse.isSuccessful() && baseResponseHttpResponse.body() != null && baseResponseHttpResponse.body().getSuccess() && baseResponseHttpResponse.body().getData() != null) {
                            if (chatLayout != null) {
                                boolean timeState = baseResponseHttpResponse.body().getData().isJobApplyStatus();
                                chatLayout.updateTimeState(timeState);
                            }
                        } else if (chatLayout != null) {
                            chatLayout.updateTimeState(true);
                        }
                    }, throwable -> {
                    }));
        }
    }

    private void loadContactsStatus() {
        // Fetches which contact methods the user already clicked today. A method clicked today
        // becomes disabled.
        if (!isAddAndAttachSafe() || chatApi == null || chatInfo == null) {
            return;
        }
        chatApi.getContactsStatus(chatInfo.getId())
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .subscribe(new HttpObserver<BaseResponse<ContactsStatus>>(getActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a failed request the bar is repainted with the flags it already has,
                        // which are false on first load.
                        updateTopActionStates();
                    }

                    @Override
                    public void onNext(BaseResponse<ContactsStatus> response) {
                        if (response != null) {
                            ContactsStatus contactsStatus = response.getData();
                            if (contactsStatus != null) {
                                // The flags are inverted: todayMobileClick true gives phoneEnabled
                                // false, and the same holds for wechat.
                                phoneEnabled = !contactsStatus.todayMobileClick;
                                wechatEnabled = !contactsStatus.todayWechatClick;
                                // Without job ids, only the enabled state, colour and icon change,
                                // and the label stays as it is. With ids, the two-argument setter
                                // also rewrites the labels to the "get" or "request pending" text.
                                if (partJobApplyId < 1 && partJobId < 1) {
                                    updateTopActionState(phoneText, phoneEnabled);
                                    updateTopActionState(wechatText, wechatEnabled);
                                } else {
                                    setTopActionEanbleWithText(phoneText, phoneEnabled);
                                    setTopActionEanbleWithText(wechatText, wechatEnabled);
                                }
                                return;
                            }
                        }
                        // A null response or missing data falls through to the same repaint as
                        // onError.
                        updateTopActionStates();
                    }
                });
    }

    private void initTitleBar() {
        // Title precedence: the peer nickname from the cached IM profile, else its orgName, else
        // the chat name, else a fixed recruiter label. orgName goes to the subtitle only when a
        // nickname was used. Example: empty nickname with orgName set gives an orgName title and
        // no subtitle.
        if (chatLayout == null || chatInfo == null || chatLayout.getTitleBar() == null) {
            return;
        }
        titleBar = chatLayout.getTitleBar();
        titleBar.setLeftIcon(R.drawable.back_dark);
        String title;
        String subTitle = "";
        if (!TextUtils.isEmpty(chatInfo.getChatName())) {
            title = chatInfo.getChatName();
        } else {
            title = "招聘商家";
        }
        ChatManagerKit chatManager = chatLayout.getChatManager();
        if (chatManager != null && chatLayout.getChatManager().getCurrentConversation() != null) {
            TIMConversation currentConversation =  chatLayout.getChatManager().getCurrentConversation();
            if (currentConversation != null && TIMFriendshipManager.getInstance() != null) {
                // queryUserProfile reads a profile already held by the SDK. A null result keeps
                // the chat-name title, and loadUserProfiles may still replace it later.
                TIMUserProfile conversationProfile = TIMFriendshipManager.getInstance().queryUserProfile(currentConversation.getPeer());
                if (conversationProfile != null) {
                    if (!TextUtils.isEmpty(conversationProfile.getNickName())) {
                        title = conversationProfile.getNickName();
                        if (conversationProfile.getCustomInfo() != null
                                && conversationProfile.getCustomInfo().containsKey("orgName")) {
                            subTitle = new String(conversationProfile.getCustomInfo().get("orgName"));
                        }
                    } else if (conversationProfile.getCustomInfo() != null
                            && conversationProfile.getCustomInfo().containsKey("orgName")) {
                        title = new String(conversationProfile.getCustomInfo().get("orgName"));
                    }
                }
            }
        }
        titleBar.setTitle(title, ITitleBarLayout.POSITION.MIDDLE);
        if (!TextUtils.isEmpty(subTitle)) {
            titleBar.setSubTitle(subTitle);
        }
        titleBar.setRightIcon(R.drawable.title_more);
        // Back finishes the host activity. The null check covers a tap arriving after detachment.
        titleBar.setOnLeftClickListener( view -> {
            ClickTracker.onClick(view);
            if (getActivity() != null)
                getActivity().finish();
        });
        // The more-options page is wired only for C2C conversations. For other types the right
        // icon is still shown but has no listener here.
        if (chatInfo.getType() == TIMConversationType.C2C) {
            titleBar.setOnRightClickListener(view -> {
                ClickTracker.onClick(view);
                if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId()))
                    ToastUtil2.showShortStr("跳转失败");
                else
                    NavigationBuilderImpl.newInstance("/message/more")
                            .withString(MessageMoreActivity.tag, chatInfo.getId())
                            .navigation();
            });
        }

        chatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            //设置点击头像监听
            @Override
            public void onUserIconClick(View view, int position, MessageInfo info) {
                if (info == null)
                    return;
                // Only the user's own avatar opens the resume page. Taps on the peer's avatar do
                // nothing.
                if (info.isSelf()) {
                    NavigationBuilderImpl.newInstance("/me/resume_step_one")
                            .navigation(view.getContext());
                }
            }

            //设置长按消息监听
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo info) {
                // Position 0 is ignored, and the menu receives the position shifted down by one.
                if (info == null || position < 1) {
                    return;
                }
                chatLayout.getMessageLayout().showItemPopMenu(position - 1, info, view);
            }

            @Override
            public void onImageClick(View view, int position, MessageInfo messageInfo, List<TIMImage> images) {
                //点击图片查看信息
                if (messageInfo == null || messageInfo.getDataPath() == null) {
                    return;
                }
                // The original image goes into the static PhotoViewActivity.mCurrentOriginalImage,
                // and the thumbnail URL into the static QtsPhotoViewActivity.qrCodeUrl. These are
                // statics, so they stay set until another image click overwrites them. If several
                // images share a type, the last one wins.
                if (!ListUtils.isEmpty(images)) {
                    String originalUrl = null;
                    for (int i = 0; i < images.size(); i++) {
                        TIMImage image = images.get(i);
                        if (image.getType() == TIMImageType.Original) {
                            PhotoViewActivity.mCurrentOriginalImage = image;
                        } else if (image.getType() == TIMImageType.Thumb) {
                            originalUrl = image.getUrl();
                            QtsPhotoViewActivity.qrCodeUrl = originalUrl;
                        }
                    }
                }

                // The viewer starts from the application context, not an activity, so
                // FLAG_ACTIVITY_NEW_TASK is needed. The data path and whether the message is the
                // user's own travel as extras.
                Intent intent = new Intent(TUIKit.getAppContext(), QtsPhotoViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("image_data", messageInfo.getDataPath());
                intent.putExtra("self_message", messageInfo.isSelf());
                TUIKit.getAppContext().startActivity(intent);
            }

            @Override
            public void onRetryClick(View view, int position, MessageInfo info) {
                if (info != null) {
                    // Retry resends the same MessageInfo with the second flag set to true.
                    chatLayout.sendMessage(info, true);
                }
            }
        });
    }

    private void initTopActionView() {
        // Builds the top bar from chat_top_action, wires its click targets and hands it to
        // chatLayout together with a status listener. It ends by fetching ids or contact status,
        // so the enabled state of the actions is filled in asynchronously.
        if (chatLayout == null || chatLayout.getContext() == null) {
            return;
        }
        topActionView = View.inflate(chatLayout.getContext(), R.layout.chat_top_action, null);
        if (topActionView == null) {
            return;
        }
        phoneLayout = topActionView.findViewById(R.id.ll_phone);
        phoneText = topActionView.findViewById(R.id.tv_phone);
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Tracks action 1 (phone) before branching, so every tap is counted, including
                // hotline calls.
                TrackEventUtil.statisticNewEventActionC(trackPosition, 1, new JumpEntity());
                // For the official account, the phone entry dials a hotline instead of requesting
                // an exchange. It uses the stored official number, or a fixed fallback when none
                // is stored. ACTION_DIAL only opens the dialer. An exception, such as no app to
                // handle the intent, is swallowed.
                if (isOfficialAccount()) {
                    String callPhone = DBUtil.getTIMOfficialPhone(v.getContext());
                    if (TextUtils.isEmpty(callPhone)) {
                        callPhone = "010-00000000";
                    }
                    try {
                        Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callPhone));
                        v.getContext().startActivity(intentCall);
                    } catch (Exception e) {
                    }
                    return;
                }

                // When the conversation's last message already matches a phone exchange, the tap
                // only shows a toast and scrolls to the end, so no second request is sent.
                if (isPhoneExchanged()) {
                    ToastUtil2.showShortStr("申请已发送");
                    chatLayout.scrollToEnd();
                } else {
                    ToastUtil2.showShortStr("请求已经发送");
                    applyContactExchange(1);
                }
            }
        });
        wechatLayout = topActionView.findViewById(R.id.ll_wechat);
        wechatText = topActionView.findViewById(R.id.tv_wechat);
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Tracks action 2 (wechat). The branch below mirrors the phone one but uses
                // contact method 2 for both the check and the request.
                TrackEventUtil.statisticNewEventActionC(trackPosition, 2, new JumpEntity());
                if (isWechatExchanged()) {
                    ToastUtil2.showShortStr("申请已发送");
                    chatLayout.scrollToEnd();
                } else {
                    ToastUtil2.showShortStr("请求已经发送");
                    applyContactExchange(2);
                }
            }
        });

        jobInfoLayout = topActionView.findViewById(R.id.ll_job_info);
        jobInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The job detail opens only when partJobId is known. The tap is tracked as action
                // 3 with the job as the business id.
                if (partJobId > 0) {
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withLong("partJobId", partJobId)
                            .navigation(v.getContext());

                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessType = 1;
                    jumpEntity.businessId = partJobId;
                    TrackEventUtil.statisticNewEventActionC(trackPosition, 3, jumpEntity);
                } else {
                    ToastUtil2.showShortStr("无法获取岗位信息，请稍后重试");
                }
            }
        });

        // The customer-service entry is looked up and wired only for the official account, so
        // customerServiceLayout stays null otherwise. dealTopActionView touches it only in its
        // official branch.
        if (isOfficialAccount()) {
            customerServiceLayout = topActionView.findViewById(R.id.ll_customer_service);
            customerServiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    // A non-empty remote-config serviceUrl opens in the in-app web page titled as
                    // the service centre. An empty value falls back to MeiqiaHelper.
                    String qqId = RemoteConfig.getValue("serviceUrl", "");
                    if (StringUtil2.isEmpty(qqId)) {
                        MeiqiaHelper.getInstance().toMeiqia(getContext());
                    } else {
                        NavigationBuilderImpl.newInstance("/common/baseweb")
                                .withString("prdUrl", qqId)
                                .withString("title", "服务中心")
                                .navigation();
                    }
                }
            });
            customerServiceLayout.setVisibility(View.VISIBLE);
        }

        // Initial visibility of the job entry. loadBusinessIds and dealTopActionView may change it
        // once ids arrive.
        if (partJobId > 0) {
            jobInfoLayout.setVisibility(View.VISIBLE);
        } else {
            jobInfoLayout.setVisibility(View.GONE);
        }

        // Each layout state change stores chatStatus and repaints both contact actions through
        // updateTopActionStates. The layout, not this fragment, decides when blocked or
        // out-of-time applies.
        chatLayout.addTopActionLayout(topActionView, new QChatLayout.ChatLayoutStatusListener() {
            @Override
            public void onNormal() {
                chatStatus = STATE_NORMAL;
                updateTopActionStates();
            }

            @Override
            public void onBlack() {
                chatStatus = STATE_BLACK;
                updateTopActionStates();
            }

            @Override
            public void onOutTime() {
                chatStatus = STATE_OUT_TIME;
                updateTopActionStates();
            }
        });


        // Without ids from the arguments they are fetched first, and loadBusinessIds then calls
        // loadContactsStatus itself. With ids, the status is fetched directly and the ids go into
        // the message extra right away.
        if (partJobApplyId < 1 && partJobId < 1) {
            loadBusinessIds();
        } else {
            loadContactsStatus();
            setMessageExtra();
        }
        dealTopActionView();
    }

    public void dealTopActionView() {
        // Applies the final visibility rules. The official account shows the bar with phone and
        // customer service, and hides wechat and job info. Any other account hides the whole bar
        // when the stored apply process type equals 3 and shows it for any other value.
        if(topActionView != null && topActionView.getContext() != null){
            boolean officialAccount = isOfficialAccount();
            if (officialAccount) {
                topActionView.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.VISIBLE);
                customerServiceLayout.setVisibility(View.VISIBLE);
                jobInfoLayout.setVisibility(View.GONE);
                wechatLayout.setVisibility(View.GONE);
            } else {
                int applyProcessType = SPUtil.getApplyProcessType(chatLayout.getContext());
                topActionView.setVisibility(applyProcessType == 3 ? View.GONE : View.VISIBLE);
            }
        }
    }

    public boolean isOfficialAccount() {
        // Compares the peer id with the official account id stored through DBUtil. A null chat or
        // an empty id is never official.
        if (chatInfo != null && !TextUtils.isEmpty(chatInfo.getId())) {
            if (chatInfo.getId().equals(DBUtil.getTIMOfficialAccount(getActivity()))) {
                return true;
            }
        }
        return false;
    }

    public void setMessageExtra() {
        // Packs the current job ids and a fixed app key, version and channel into the layout's
        // InfoBaseMessage. It is called again whenever the ids change, so the layout holds the
        // latest pair. The app key is the same string customViewDrawer accepts for job cards.
        if (chatLayout != null) {
            InfoBaseMessage infoBaseMessage = new InfoBaseMessage();
            infoBaseMessage.partJobApplyId = partJobApplyId;
            infoBaseMessage.partJobId = partJobId;

            infoBaseMessage.appKey = "QT_ANDROID_RECRUIT";
            infoBaseMessage.versionName = "1.1.1";
            infoBaseMessage.versionCode = 10101;
            infoBaseMessage.channel = ChannelUtil.CHANNEL;
            chatLayout.setupInfoBaseMessage(infoBaseMessage);
        }
    }

    private void initView() {
        // Needs fragmentView and chatCustomizer from onCreateView. Steps: layout defaults,
        // customizer hooks, send listener, phrases, chat info, job-apply status, title bar, top
        // bar. The input area is hidden last for the official account.
        rootView = fragmentView.findViewById(R.id.rootView);
        chatLayout = fragmentView.findViewById(R.id.chat_layout);
        chatLayout.initDefault();

        if (getActivity() != null) {
            chatCustomizer.customizeChatLayout(getActivity(), chatLayout, new ResultCallback() {
                @Override
                public void onError(int code, String msg) {
                }

                // The customizer's success callback opens the location picker with request code
                // 11, which onActivityResult turns into a location message.
                @Override
                public void onSuccess() {
                    //发送地址
                    NavigationBuilderImpl.newInstance("/message/location").navigation(getActivity(), 11);
                }
            });
            chatCustomizer.setOnAddPhraseClick(new AbsChatLayout.AddPhraseAction() {
                @Override
                public void onAddPhraseClick(String phrase) {
                    // Rejects empty and duplicate phrases. A phrase longer than
                    // PhraseDialog.MAX_LENGTH gets a failure dialog instead of a request.
                    // addPhrase2 checks duplicates again because the phrase dialog reaches it too.
                    if (TextUtils.isEmpty(phrase)) {
                        ToastUtil2.showShortStr("常用语不能为空");
                        return;
                    } else {
                        if (chatLayout.getInputLayout().containPhrase(phrase)) {
                            ToastUtil2.showShortStr("常用语已存在");
                            return;
                        }
                    }
                    if (phrase.length() > PhraseDialog.MAX_LENGTH) {
                        if (!isAddAndAttachSafe()) {
                            return;
                        }
                        new CommonDialog.CommonDialogBuilder(getActivity())
                                .withTitle("添加失败")
                                .withContent("常用语不能超过 200 字")
                                .withSinglePositive(true)
                                .withPositive("确定").show();
                        return;
                    }

                    addPhrase2(phrase);
                }
            }, chatLayout);
            chatCustomizer.setPhraseBottomClick(new PhraseFragment.PhraseListener() {
                @Override
                public void onAddClick() {
                    showPhraseDialog();
                }

                @Override
                public void onSetClick() {
                    NavigationBuilderImpl.newInstance("/message/phrase").navigation();
                }
            }, chatLayout);
            // Job cards report their own job id. A click opens the job detail and tracks action 1;
            // onShow tracks an exposure. Both use business type 1.
            chatCustomizer.setJobViewHodlerClick(new ViewHolderListener() {
                @Override
                public void onClick(long partJobId) {
                    NavigationBuilderImpl.newInstance("/jobs/workdetail")
                            .withLong("partJobId", partJobId)
                            .navigation(getActivity());

                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessId = partJobId;
                    jumpEntity.businessType = 1;
                    TrackEventUtil.statisticNewEventActionC(new TrackPositionIdEntity(1202L, 1001L), 1, jumpEntity);
                }

                @Override
                public void onShow(long partJobId) {
                    JumpEntity jumpEntity = new JumpEntity();
                    jumpEntity.businessId = partJobId;
                    jumpEntity.businessType = 1;
                    TrackEventUtil.statisticNewEventActionP(new TrackPositionIdEntity(1202L, 1001L), 1, jumpEntity);
                }
            });
        }
        // Only onSendMessage acts here. It records through DBUtil that the user has sent a
        // message, and skips this when the fragment is not attached.
        chatLayout.setQtsMessageListener(new AbsChatLayout.MessageListener() {
            @Override
            public void onBeforeSendMessage(MessageInfo messageInfo) {
            }

            @Override
            public void onSendSuccess(MessageInfo messageInfo) {
            }

            @Override
            public void onSendMessage(MessageInfo messageInfo) {
                if (isAddAndAttachSafe()) {
                    DBUtil.setHistorySend(getActivity(), true);
                }
            }
        });
        loadPhrases();
        if (chatInfo != null) {
            chatLayout.setChatInfo(chatInfo);
            // The blocked-state button opens the same more-options page as the title bar's right
            // icon.
            chatLayout.setBlackUpdateClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    NavigationBuilderImpl.newInstance("/message/more")
                            .withString(MessageMoreActivity.tag, chatInfo.getId())
                            .navigation();
                }
            });
        }
        loadRecentJobApplyStatus();
        initTitleBar();
        initTopActionView();

        if (isOfficialAccount()) {
            chatLayout.setBottomLayoutVisible(false);
        }
    }

    private void loadPhrases() {
        // The phrase-refresh broadcast also triggers this. A failed or empty response, and any
        // error, leave the current phrases unchanged.
        if (!isAddAndAttachSafe()) {
            return;
        }
        disposables.add(chatApi.fetchPhraseList(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponseHttpResponse -> {
                    if (baseResponseHttpResponse.isSuccessful() && baseResponseHttpResponse.body().getSuccess() && baseResponseHttpResponse.body() != null && baseResponseHttpResponse.body().getData() != null) {
                        if (!isAddAndAttachSafe()) {
                            return;
                        }
                        // The attachment check is repeated because the response can arrive after
                        // the fragment has left its activity.
                        chatCustomizer.updatePhrase(baseResponseHttpResponse.body().getData(), chatLayout);
                    }
                }, throwable -> {
                }));
    }

    private void addPhrase2(final String phrase) {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // The duplicate check is repeated here because the phrase dialog calls this method
        // directly and bypasses the validation in initView.
        if (chatLayout.getInputLayout() != null && chatLayout.getInputLayout().containPhrase(phrase)) {
            ToastUtil2.showShortStr("常用语已存在");
            return;
        }
        //添加常用语
        HashMap<String, String> params = new HashMap<>();
        params.put("commonTerm", phrase);
        disposables.add(chatApi.addPhrase(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog appears as soon as the request is subscribed.
                        showLoading();
                    }
                })
                .subscribe(new Consumer<Response<BaseResponse<PhraseBean>>>() {
                    @Override
                    public void accept(Response<BaseResponse<PhraseBean>> baseResponseHttpResponse) throws Exception {
                        if (baseResponseHttpResponse.isSuccessful() && baseResponseHttpResponse.body().getSuccess()
                                && baseResponseHttpResponse.body() != null && baseResponseHttpResponse.body().getData() != null) {
                            if (!isAddAndAttachSafe()) {
                                return;
                            }
                            // Overwrites the term on the returned bean with the text the user
                            // typed, then adds the bean to the input layout's phrases.
                            baseResponseHttpResponse.body().getData().setCommonTerm(phrase);
                            chatCustomizer.addPhrase(baseResponseHttpResponse.body().getData(), chatLayout);
                            addSuccessToast.show();
                        } else {
                            // A response that is not successful only shows an error toast. The
                            // onComplete action still closes both dialogs.
                            ToastUtil2.showShortStr("接口异常，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a thrown error only the loading dialog closes, and the phrase dialog
                        // stays open.
                        throwable.printStackTrace();
                        dismissLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after a response has been delivered, whether or not the server
                        // reported success.
                        dismissLoading();
                        dismissPhraseDialog();
                    }
                }));
    }

    private void applyContactExchange(int contactMethod) {
        // Asks the peer for a contact. contactMethod is 1 for phone and 2 for wechat, as the
        // top-bar clicks pass it.
        if (!isAddAndAttachSafe() || chatApi == null) {
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        // Only positive ids go into the request. When both are missing, the method stops with a
        // toast before any request or local message.
        if (partJobApplyId > 0) {
            requestParams.put("partJobApplyId", partJobApplyId);
        }
        if (partJobId > 0) {
            requestParams.put("partJobId", partJobId);
        }
        if (partJobId <= 0 && partJobApplyId <= 0) {
            ToastUtil2.showShortStr("无法获取报名信息，请稍后重试");
            return;
        }
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            ToastUtil2.showShortStr("无法获取IM账号信息，请稍后重试");
            return;
        }
        // The peer's IM id is sent as totenxunId, and the contact method as type.
        requestParams.put("totenxunId", chatInfo.getId());
        requestParams.put("type", contactMethod);
        chatApi.swapNumer(requestParams)
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog and a local tips message of custom type 1005 appear
                        // as soon as the request starts. The tips text is the same text
                        // hasContactExchangeMessage compares against.
                        showLoading();
                        TipsMessage tipsMessage = new TipsMessage();
                        if (contactMethod == 1) {
                            tipsMessage.setTips("已经向对方申请电话");
                        } else if (contactMethod == 2) {
                            tipsMessage.setTips("已经向对方申请微信");
                        }
                        chatLayout.getChatManager().sendLocalMessage(MessageInfoUtil.buildQtsCustomMessage(1005, tipsMessage));
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onComplete() {
                        // After completion, the contact status is reloaded so the labels follow
                        // the server's today-click flags.
                        dismissLoading();
                        loadContactsStatus();
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissLoading();
                    }
                });
    }

    private boolean isPhoneExchanged() {
        // Phone checks use contact method 5. They match the phone-request tips text or a type-103
        // message whose contactWay is 5.
        return hasContactExchangeMessage(5);
    }

    private boolean isWechatExchanged() {
        // Wechat checks use contact method 2. They match the wechat-request tips text or a
        // type-103 message whose contactWay is 2.
        return hasContactExchangeMessage(2);
    }

    private boolean hasContactExchangeMessage(int contactMethod) {
        // Reports whether the conversation's last message is a matching exchange record. Any
        // missing piece along the way returns false.
        boolean retValue = false;

        if (chatInfo == null || TIMManager.getInstance() == null) {
            return retValue;
        }
        TIMConversation conversation = TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId());
        if (conversation == null) {
            return retValue;
        }
        TIMMessage lastMessag = conversation.getLastMsg();
        /**
         * 最近一个的消息为自己发送的消息时，返回false
         */
        if (lastMessag == null || lastMessag.isSelf()) {
            return retValue;
        }

        // Only the first element of the last message is inspected. It must be a custom element
        // whose bytes decode to non-empty JSON.
        if (lastMessag.getElementCount() >= 1 && lastMessag.getElement(0) != null) {
            TIMElem timElem = lastMessag.getElement(0);
            if (timElem.getType() == null || !(TIMElemType.Custom.value() == timElem.getType().value())) {
                return retValue;
            }
            TIMCustomElem customElem = (TIMCustomElem) timElem;
            if (customElem == null || customElem.getData() == null) {
                return retValue;
            }
            String data = new String(customElem.getData());
            if (TextUtils.isEmpty(data)) {
                return retValue;
            }
            CustomBaseMessage customBaseMessage = null;
            try {
                // A parse failure is logged and treated like a missing type, which returns false.
                customBaseMessage = JSON.parseObject(data, CustomBaseMessage.class);
            } catch (Exception parseException) {
                parseException.printStackTrace();
            }
            if (customBaseMessage == null || customBaseMessage.getType() < 1) {
                return retValue;
            }
            CustomCommonMessage customCommonMessage = new CustomCommonMessage();
            // Type 1005 matches when its tips text is the request text for the asked method.
            // Example: the wechat request text with contactMethod 2 returns true. With
            // contactMethod 5 it falls through to the 103 check, which fails for type 1005 and
            // returns false.
            if (1005 == customBaseMessage.getType()) {
                customCommonMessage.setOriginData(data);

                TipsMessage tipsMessage = null;
                try {
                    tipsMessage = customCommonMessage.getRealMessage(TipsMessage.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tipsMessage != null) {
                    boolean isWechatTip = "已经向对方申请微信".equals(tipsMessage.getTips()) && contactMethod == 2;
                    boolean isPhoneTip = "已经向对方申请电话".equals(tipsMessage.getTips()) && contactMethod == 5;
                    if (isWechatTip || isPhoneTip) {
                        return true;
                    }
                }
            }

            // Any other type returns false. Type 103 matches only when its contactWay equals
            // contactMethod.
            if (103 != customBaseMessage.getType()) {
                return retValue;
            }
            customCommonMessage.setOriginData(data);

            ContactExchangeMessage contactMessage = null;
            try {
                contactMessage = customCommonMessage.getRealMessage(ContactExchangeMessage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (contactMessage != null && contactMethod == contactMessage.contactWay) {
                retValue = true;
            }
        }
        return retValue;
    }

    private void sendContactInfo(int contactMethod, String contact, int showConfirmed) {
        // Sends the user's own contact to the peer. Unlike applyContactExchange, both ids are sent
        // even when 0, and number is left out when empty. There is no loading dialog, only a
        // sending toast, and the response is ignored.
        if (!isAddAndAttachSafe() || chatApi == null) {
            return;
        }
        Map<String, Object> requestParams = new HashMap<>();
        if (!TextUtils.isEmpty(contact)) {
            requestParams.put("number", contact);
        }
        requestParams.put("partJobId", partJobId);
        requestParams.put("partJobApplyId", partJobApplyId);
        requestParams.put("showConfirmed", showConfirmed);

        // The chat id check comes after the parameters are built. The request is still skipped,
        // with a toast, when the id is missing.
        if (chatInfo == null || TextUtils.isEmpty(chatInfo.getId())) {
            ToastUtil2.showShortStr("无法获取IM账号信息，请稍后重试");
            return;
        }
        requestParams.put("totenxunId", chatInfo.getId());
        requestParams.put("type", contactMethod);

        chatApi.sendNumer(requestParams)
                .compose(new ErrorHandlingSubscriber<>(getActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        ToastUtil2.showShortStr("发送中…");
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                    }
                });

    }

    private void reportMessageRead() {
        // Tells the server that messages from the peer to the logged-in user have been read. It
        // runs after initView and again in onDestroy. The result and any error are ignored, and
        // the subscription is not added to disposables.
        if (chatInfo == null || chatApi == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("fromAccountId", chatInfo.getId());
        params.put("toAccountId", AppClientUtil.getLoginUser());
        chatApi.messageHaveRead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Response<BaseResponse>>() {
                    @Override
                    public void accept(Response<BaseResponse> baseResponseHttpResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    private void updateTopActionStates() {
        // Combines the chat state with the server flags. Normal keeps both flags, blocked disables
        // both, and out-of-time keeps the phone flag but disables wechat. Example: both flags true
        // in STATE_OUT_TIME leaves phone active and wechat grey. Any other chatStatus value
        // changes nothing.
        if (chatStatus == STATE_NORMAL) {
            updateTopActionState(phoneText, phoneEnabled);
            updateTopActionState(wechatText, wechatEnabled);
        } else if (chatStatus == STATE_BLACK) {
            updateTopActionState(phoneText, false);
            updateTopActionState(wechatText, false);
        } else if (chatStatus == STATE_OUT_TIME) {
            updateTopActionState(phoneText, phoneEnabled);
            updateTopActionState(wechatText, false);
        }
    }

    private void updateTopActionState(TextView view, boolean enabled) {
        // Applies the enabled state, the text colour, the parent layout's clickability and the
        // left icon for one action. It does nothing when the fragment is detached.
        if (!isAddAndAttachSafe()) {
            return;
        }
        view.setEnabled(enabled);
        if (enabled) {
            view.setTextColor(getResources().getColor(R.color.qts_ui_text_color));
        } else {
            view.setTextColor(getResources().getColor(R.color.qts_ui_text_hint_color));
        }
        if (view.getId() == R.id.tv_wechat) {
            wechatLayout.setClickable(enabled);
            // Icon choice: enabled shows the coloured icon, disabled with the plain label shows
            // the grey icon, and disabled with any other label, such as the pending text, shows no
            // icon. Example: the wechat pending text with enabled false clears the icon.
            if (enabled || (view.getText() == null || !"微信".equals(view.getText().toString()))) {
                view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_wechat : 0, 0, 0, 0);
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_top_act_wechat_gray, 0, 0, 0);
            }
        } else if (view.getId() == R.id.tv_phone) {
            // The official account's phone entry stays clickable with a fixed colour and icon
            // whatever enabled says, overriding the colour set above. The hotline therefore works
            // even in a blocked chat.
            if (isOfficialAccount()) {
                phoneLayout.setClickable(true);
                view.setTextColor(getResources().getColor(R.color.c_3c3c3c));
                view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_top_act_phone, 0, 0, 0);
            } else {
                phoneLayout.setClickable(enabled);
                if (enabled || (view.getText() == null || !"电话".equals(view.getText().toString()))) {
                    view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_phone : 0, 0, 0, 0);
                } else {
                    view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_top_act_phone_gray, 0, 0, 0);
                }
            }
        }
    }

    public void setTopActionEanbleWithText(TextView view, boolean enabled, String enabledTextPrefix) {
        // Used when no job ids are known. A disabled action shows enabledTextPrefix, the plain
        // label, which makes updateTopActionState pick the grey icon. The official account's phone
        // always shows the hotline label. The method ends by reapplying the chat state, so a
        // blocked chat still disables what was just enabled.
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (view.getId() == R.id.tv_wechat) {
            view.setText(enabled ? "获取微信" : enabledTextPrefix);
            view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_wechat : 0, 0, 0, 0);
        } else if (view.getId() == R.id.tv_phone) {
            if (isOfficialAccount()) {
                view.setText("官方热线");
            } else {
                view.setText(enabled ? "获取电话" : enabledTextPrefix);
            }
            view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_phone : 0, 0, 0, 0);
        }
        updateTopActionStates();
    }

    public void setTopActionEanbleWithText(TextView view, boolean enabled) {
        // Used when job ids are known. A disabled action shows the request-pending text, so
        // updateTopActionState leaves its icon empty. Like the three-argument form, it ends by
        // reapplying the chat state.
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (view.getId() == R.id.tv_wechat) {
            view.setText(enabled ? "获取微信" : "微信申请中");
            view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_wechat : 0, 0, 0, 0);
        } else if (view.getId() == R.id.tv_phone) {
            view.setText(enabled ? "获取电话" : "电话申请中");
            view.setCompoundDrawablesWithIntrinsicBounds(enabled ? R.drawable.chat_top_act_phone : 0, 0, 0, 0);
        }
        updateTopActionStates();
    }

    private void showContactInputDialog(int contactMethod) {
        // Asks the user for their own contact before sending it. Method 1 takes digits only, up to
        // 12 characters. Method 2 takes a wechat id. Any other method gets no title or hint and
        // the fallback tracking position.
        if (!isAddAndAttachSafe()) {
            return;
        }
        final CommonTipDialog.Builder commonDialogBuilder = new CommonTipDialog.Builder(getActivity());
        commonDialogBuilder.setShowTopImg(false);
        View contactDialog = View.inflate(getActivity(), R.layout.chat_input_contacts, null);
        EditText editContact = contactDialog.findViewById(R.id.edt_contact);
        TrackPositionIdEntity trackPositionIdEntity;
        AgreementView agreementView = contactDialog.findViewById(R.id.agrv_set_default);
        if (contactMethod == 1) {
            commonDialogBuilder.setTitle("发送手机/座机");
            editContact.setHint("请输入手机/座机号");
            agreementView.setNormalText("同步到简历，默认向报名商家展示",
                    R.color.qts_ui_text_sub_color,
                    "", 0);
            editContact.setInputType(InputType.TYPE_CLASS_NUMBER);
            editContact.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1004L);
        } else if (contactMethod == 2) {
            commonDialogBuilder.setTitle("发送微信");
            editContact.setHint("请输入微信号");
            agreementView.setNormalText("下次默认同意，可在简历里修改",
                    R.color.qts_ui_text_sub_color,
                    "", 0);
            trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1005L);
        } else {
            trackPositionIdEntity = new TrackPositionIdEntity(1202L, 1000L);
        }
        TrackPositionIdEntity finalTrackPositionIdEntity1 = trackPositionIdEntity;
        commonDialogBuilder.setContentView(contactDialog)
                .setShowClose(true, (closeView, dialog) -> {
                    // Closing is tracked as action 2 and confirming as action 1, both under the
                    // position chosen above.
                    TrackEventUtil.statisticNewEventActionC(finalTrackPositionIdEntity1,2,new JumpEntity());
                })
                .setPositiveButton("确认", new ImageDialog.ConfirmListener() {
                    @Override
                    public void onClick(View confirmView, ImageDialog dialog) {
                        // Blank or whitespace-only input keeps the dialog open with a toast.
                        // Tracking still records the confirm tap.
                        if (editContact.getText() == null || editContact.getText().toString() == null || TextUtils.isEmpty(editContact.getText().toString().trim())) {
                            ToastUtil2.showShortStr("没有内容可以发送");
                        } else {
                            // showConfirmed is 0 when the agreement box is ticked and 1 otherwise.
                            sendContactInfo(contactMethod, editContact.getText().toString().trim(), agreementView.isAgree() ? 0 : 1);
                            dialog.dismiss();
                        }
                        TrackEventUtil.statisticNewEventActionC(finalTrackPositionIdEntity1,1,new JumpEntity());
                    }
                });
        CommonTipDialog alertDialog = commonDialogBuilder.create();
        if (alertDialog != null) {
            // Back presses and outside taps cannot dismiss the dialog, so it closes only through
            // its own buttons.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTrackPositionIdEntity(finalTrackPositionIdEntity1);
            alertDialog.show();
        }
    }

    /**
     * Passed to every ContactExchangeViewHolder that customViewDrawer creates, for both type 103
     * cards and peer-sent type 104 cards.
     */
    public ContactExchangeViewHolder.ContactActionListener contactExchangeListener = new ContactExchangeViewHolder.ContactActionListener() {
        @Override
        public void lanchQQChat(String qqNumber) {
            if (!isAddAndAttachSafe()) {
                return;
            }
            AppUtil.launchQQChat(getActivity(), qqNumber, partJobId);
        }

        @Override
        public void uploadContacted(String productId) {
            if (!isAddAndAttachSafe()) {
                return;
            }
            // Falls back to the current partJobApplyId, as text, when the card supplies no product
            // id.
            String tempId = TextUtils.isEmpty(productId) ? String.valueOf(partJobApplyId) : productId;
            new ContactPresenter(getActivity()).uploadUserContacted(tempId);
        }

        @Override
        public void onCardBtnClick(int contactTag, String contact, int showConfirmed) {
            // Tags 3 and 4 send directly. Tags 1 and 2 open the input dialog when showConfirmed is
            // 1 and send directly otherwise. Any other tag is ignored.
            if (contactTag == 3 || contactTag == 4) {
                sendContactInfo(contactTag, contact, showConfirmed);
            } else if (contactTag == 1 || contactTag == 2) {
                if (1 == showConfirmed) {
                    showContactInputDialog(contactTag);
                } else {
                    sendContactInfo(contactTag, contact, showConfirmed);
                }
            }
        }
    };

    private void ensureTimLogin() {
        // Logs in again only when the SDK is initialised but has no logged-in user, using the
        // credentials stored through DBUtil. onResume runs it each time the screen returns.
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (TIMManager.getInstance() != null && TIMManager.getInstance().isInited() && TextUtils.isEmpty(TIMManager.getInstance().getLoginUser()) && getActivity() != null) {
            Context context = getActivity().getApplicationContext();
            AppClientUtil.reallyLogin(DBUtil.getTIMUserId(context), DBUtil.getTIMPassword(context), new LoginCallback() {

                @Override
                public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                    // A successful login stores the returned identifier and signature for the next
                    // attempt.
                    if (imLoginInfoResp != null) {
                        DBUtil.setTIMUserId(context, imLoginInfoResp.getIdentifier());
                        DBUtil.setTIMPassword(context, imLoginInfoResp.getUsersig());
                    }
                }

                @Override
                public void onError(int code, String desc) {
                    // For codes that LoginStatus marks as needing a retry, the stored credentials
                    // are cleared and login is attempted once more with cleared values. A second
                    // failure is ignored.
                    if (LoginStatus.isNeedTryLogin(code)) {
                        DBUtil.setTIMUserId(context, "");
                        DBUtil.setTIMPassword(context, "");
                        AppClientUtil.reallyLogin("", "", new LoginCallback() {

                            @Override
                            public void onSuccess(IMLoginInfoResp imLoginInfoResp) {
                                if (imLoginInfoResp != null) {
                                    DBUtil.setTIMUserId(context, imLoginInfoResp.getIdentifier());
                                    DBUtil.setTIMPassword(context, imLoginInfoResp.getUsersig());
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                    }
                }
            });
        }
    }

    private void trackTopActionShow() {
        // Records exposure events for the visible items: action 1 for phone, action 2 for wechat
        // and action 3 for job info, which is sent only when partJobId is known. It runs on every
        // resume and after business ids load.
        if (phoneLayout != null && phoneLayout.getVisibility() == View.VISIBLE) {
            TrackEventUtil.statisticNewEventActionP(trackPosition, 1, new JumpEntity());
        }
        if (wechatLayout != null && wechatLayout.getVisibility() == View.VISIBLE) {
            TrackEventUtil.statisticNewEventActionP(trackPosition, 2, new JumpEntity());
        }
        JumpEntity jumpEntity = new JumpEntity();
        if (partJobId > 0) {
            jumpEntity.businessType = 1;
            jumpEntity.businessId = partJobId;
            TrackEventUtil.statisticNewEventActionP(trackPosition, 3, jumpEntity);
        }
    }

    /**
     * Maps a custom message type to its view holder and sets whether the row shows an avatar.
     * Types not listed return null.
     */
    public ChatLayoutCustomizer.CustomViewFactory customViewDrawer = new ChatLayoutCustomizer.CustomViewFactory() {
        @Override
        public BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage baseMessage) {
            BaseChatViewHolder result = null;
            if (parent == null || baseMessage == null || getActivity() == null) {
                return result;
            }
            // The origin JSON is parsed again only to copy its appKey onto the message. A parse
            // error is logged and the existing appKey is kept.
            if (!TextUtils.isEmpty(baseMessage.getOriginData())) {
                try {
                    CustomCommonMessage customCommonMessage = new Gson().fromJson(baseMessage.getOriginData(), CustomCommonMessage.class);
                    if (customCommonMessage != null && !TextUtils.isEmpty(customCommonMessage.getAppKey())) {
                        baseMessage.setAppKey(customCommonMessage.getAppKey());
                    }
                } catch (Exception je) {
                    je.printStackTrace();
                }
            }
            if (baseMessage.getType() == 103) {
                baseMessage.setWithHead(true);
                result = new ContactExchangeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.chat_custom_msg_contact_exchange, parent, false),
                        contactExchangeListener);
            } else if (baseMessage.getType() == 104) {
                // Type 104 from the user is drawn as a tips row without an avatar. From the peer
                // it uses the contact exchange card, like type 103.
                MessageInfo parentMessage = baseMessage.rootMessageInfo;
                if (parentMessage != null && parentMessage.isSelf()) {
                    baseMessage.setWithHead(false);
                    result = new ContactExchangeTipsViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.message_adapter_content_tips, parent, false));
                } else {
                    baseMessage.setWithHead(true);
                    result = new ContactExchangeViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.chat_custom_msg_contact_exchange, parent, false),
                            contactExchangeListener);
                }
            } else if (baseMessage.getType() == 101) {
                baseMessage.setWithHead(true);
                result = new LocationViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.location_show_view, parent, false), baseMessage.getType(), getActivity());
            } else if (baseMessage.getType() == 105) {
                //岗位卡片消息
                baseMessage.setWithHead(false);
                BaseChatViewHolder qtsViewHodler = null;
                // Job cards render only when the appKey is empty or contains the key that
                // setMessageExtra sends. Other keys get the unknown-message row.
                if (TextUtils.isEmpty(baseMessage.getAppKey()) || baseMessage.getAppKey().contains("QT_ANDROID_RECRUIT")) {
                    qtsViewHodler = new JobInfoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.job_item_with_text, parent, false));
                } else {
                    qtsViewHodler = new UnknownViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.qts_unknown_itme, parent, false));
                }
                result = qtsViewHodler;
            } else if (baseMessage.getType() == 108 || baseMessage.getType() == 109 ||
                    baseMessage.getType() == 110) {
                //跳转卡片
                baseMessage.setWithHead(true);
                // Types 108 to 110 and 111 show an avatar and set translateBg.
                baseMessage.translateBg = true;
                result = new JumpCardViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.chat_custom_msg_small_task, parent, false));
            } else if (baseMessage.getType() == 111) {
                baseMessage.setWithHead(true);
                baseMessage.translateBg = true;
                result = new CustomImageViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.chat_custom_msg_image, parent, false));
            } else if (baseMessage.getType() == 113) {
                // Types 113, 114 and 98 do not call setWithHead, so they keep whatever value the
                // message already had.
                result = new MultiJobViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.message_item_multi_job, parent, false));
            } else if (baseMessage.getType() == 114) {
                result = new ActivityMessageViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.message_item_activity, parent, false));
            }else if(baseMessage.getType() == 98){
                result = new WebUrlSupportMessageViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.message_item_support_web_url_layout, parent, false));
            }
            return result;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView needs the view from onCreateView, and the read report follows so it is sent
        // when the chat opens.
        initView();
        //上报已读状态
        reportMessageRead();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Request code 11 is the location picker opened from the customizer callback in initView.
        if (requestCode == 11 && data != null) {
            // The send waits until the main message queue is idle. Returning false removes the
            // handler after one run.
            Looper.myQueue().addIdleHandler(() -> {
                double latitude = data.getDoubleExtra("latitude", 0.0);
                double longitude = data.getDoubleExtra("longitude", 0.0);
                String title = data.getStringExtra("title");
                String subtitle = data.getStringExtra("subtitle");
                // Both coordinates default to 0.0 when missing, so a zero latitude or longitude
                // counts as no location and nothing is sent.
                if (latitude != 0 && longitude != 0) {
                    LocationMessage customMessage = new LocationMessage();
                    customMessage.title = title;
                    customMessage.subtitle = subtitle;
                    customMessage.latitude = latitude;
                    customMessage.longitude = longitude;
                    // The location goes out as custom type 101, which customViewDrawer draws with
                    // LocationViewHolder.
                    chatLayout.sendMessage(MessageInfoUtil.buildQtsCustomMessage(101, customMessage), false);
                }
                return false;
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Receivers are registered before any view exists. The phrase-refresh broadcast reloads
        // phrases, and the block-state broadcast asks the layout to check the peer's block state
        // again.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.obdatix.phrase.refresh");
        phraseRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadPhrases();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(phraseRefreshReceiver, intentFilter);
        blackStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (chatInfo != null) {
                    chatLayout.checkBlack(chatInfo.getId());
                }
            }
        };
        BlockBroadcastHelper.registerReceiver(getActivity(), blackStateReceiver);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and builds the success toast. Later calls return
        // the same view.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.chat_fragment, container, false);
            addSuccessToast = new Toast(fragmentView.getContext());
            View addSuccessToastView = inflater.inflate(R.layout.toast_add_success, null);
            addSuccessToast.setView(addSuccessToastView);
            addSuccessToast.setGravity(Gravity.CENTER, 0, 0);
            addSuccessToast.setDuration(Toast.LENGTH_SHORT);
        }
        Bundle bundle = getArguments();
        // The arguments are read on every call, so their ids replace any values loadBusinessIds
        // stored earlier.
        if (bundle != null) {
            chatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            partJobApplyId = bundle.getLong("partJobApplyId");
            partJobId = bundle.getLong("partJobId");
            loadUserProfiles();
        }

        if (chatApi == null) {
            chatApi = ApiFactory.create(MessageApi.class);
        }
        // The customizer is created once, and customViewDrawer is attached before initView applies
        // the customizer to the layout.
        if (chatCustomizer == null) {
            chatCustomizer = new ChatLayoutCustomizer();
            chatCustomizer.setCustomQtsViewDraw(customViewDrawer);
        }
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        //onDestroy时也上报已读状态
        reportMessageRead();
        super.onDestroy();
        if (blackStateReceiver != null) {
            BlockBroadcastHelper.unregisterReceiver(getActivity(), blackStateReceiver);
        }
        if (phraseDialog != null) {
            phraseDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        if (phraseRefreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(phraseRefreshReceiver);
        }
        if (chatLayout != null) {
            chatLayout.exitChat();
        }
        if (chatCustomizer != null) {
            chatCustomizer.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message playing when the screen loses focus.
        if (AudioPlayer.getInstance() != null) {
            AudioPlayer.getInstance().stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //检查IM登录态
        ensureTimLogin();
        trackTopActionShow();
    }


    /**
     * Builds the loading dialog on first use and reuses it after that. show is skipped when the
     * dialog is already visible.
     */
    private void showLoading() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().build(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    private void showPhraseDialog() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        // Any earlier phrase dialog is dismissed first, so the field holds only the one on screen.
        // Saving calls addPhrase2, and edits are ignored here.
        dismissPhraseDialog();
        phraseDialog = new PhraseDialog(getActivity(), 1, false);
        phraseDialog.showAtLocation(rootView, Gravity.TOP, 0, 0);
        phraseDialog.setSaveListener(new PhraseDialog.SaveListener() {
            @Override
            public void onAddClick(String phrase) {
                addPhrase2(phrase);
            }

            @Override
            public void onUpdateClick(String phrase, int id) {
            }
        });
    }

    private void dismissPhraseDialog() {
        if (!isAddAndAttachSafe()) {
            return;
        }
        if (phraseDialog != null) {
            phraseDialog.dismiss();
        }
    }

    public boolean isAddAndAttachSafe() {
        // Returns false when there is no activity, the fragment is not added or is detached, or
        // the activity is destroyed or finishing. Async callbacks check it before touching views
        // or dialogs.
        if (getActivity() == null || !isAdded() || isDetached() || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return false;

        } else {
            return true;
        }
    }

}
