/*
 * Styles a TUIKit chat screen and renders its custom messages. customizeChatLayout sets the
 * background, avatar, bubble and font styling, choosing the right bubble and a view drawer by
 * AppClientUtil.getClientType(). It also disables the file and video-record actions and adds a
 * location action. The constructor registers the instance as an IM SDK message listener, which
 * forwards new messages to an optional delegate until destroy unregisters it. Custom-message JSON
 * is parsed in CustomMessageDrawListener and rendered by the view drawer first, then by the
 * caller's CustomViewFactory, and otherwise by an unknown-message view.
 */
package app.chat;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.quanovan.mobile.qtstim.R;
import com.quanovan.mobile.qtstim.modules.chat.QtsBaseViewDraw;
import com.quanovan.mobile.qtstim.modules.chat.QtsCompanyViewDraw;
import com.quanovan.mobile.qtstim.modules.chat.QtsStudentViewDraw;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.quanovan.mobile.qtstim.modules.chat.viewholder.UnknownViewHolder;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseBean;
import com.tencent.qcloud.tim.uikit.component.phrase.PhraseFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import app.im.AppClientUtil;
import app.callback.ResultCallback;
import app.callback.ViewHolderListener;
import app.tracking.ClickTracker;

import java.util.List;

public class ChatLayoutCustomizer implements TIMMessageListener {
    public static final String TAG = "a";
    /**
     * Optional delegate for onNewMessages. When it is null, incoming messages are reported as not
     * handled.
     */
    public TIMMessageListener messageListener;
    /**
     * Stored by setOnAddPhraseClick and read at click time by the phrase wrapper installed on
     * viewDraw.
     */
    public AbsChatLayout.AddPhraseAction addPhraseAction;
    /**
     * Read at event time by the wrapper installed on viewDraw, so it may be set before or after
     * customizeChatLayout.
     */
    public ViewHolderListener jobViewHolderListener;
    /**
     * Consulted only when viewDraw is null or returns no holder for a custom message.
     */
    public CustomViewFactory customViewFactory;
    /**
     * Chosen in customizeChatLayout. Client types 2, 3 and 4 get the student drawer and type 1
     * gets the company drawer; any other type leaves the field unchanged, so it stays null unless
     * an earlier call set it.
     */
    public QtsBaseViewDraw viewDraw;
    public Context context;

    /**
     * Registration happens on construction, so every instance keeps receiving SDK messages until
     * destroy is called.
     */
    public ChatLayoutCustomizer() {
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Must pair with the constructor; otherwise TIMManager keeps this instance registered and
     * keeps calling onNewMessages.
     */
    public void destroy(){
        TIMManager.getInstance().removeMessageListener(this);
    }

    /**
     * 自定义 view
     */
    public void setCustomQtsViewDraw(CustomViewFactory customViewFactory) {
        this.customViewFactory = customViewFactory;
    }

    public void setJobViewHodlerClick(ViewHolderListener jobViewHolderListener) {
        this.jobViewHolderListener = jobViewHolderListener;
    }

    public void setMessageListener(TIMMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    /**
     * 在此设置点击添加短语ui 的回调
     * @param addPhraseAction  监听器
     */
    public void setOnAddPhraseClick(@NonNull AbsChatLayout.AddPhraseAction addPhraseAction, ChatLayout chatLayout) {
        // Installs the action on the chat layout and also keeps it, so phrase clicks from custom
        // views drawn by viewDraw reach the same action.
        chatLayout.setAddPhraseAction(addPhraseAction);
        this.addPhraseAction = addPhraseAction;
    }

    /**
     * 设置点击快捷回复输入框后底部短语的点击事件
     * @param phraseListener phraseListener
     * @param chatLayout     chatLayout
     */
    public void setPhraseBottomClick(@NonNull PhraseFragment.PhraseListener phraseListener, ChatLayout chatLayout) {
        // chatLayout must be non-null here; only addPhrase checks for a null layout or input
        // layout.
        chatLayout.getInputLayout().setPhraseListener(phraseListener);
    }

    public void updatePhrase(List<PhraseBean> phraseBeans, ChatLayout chatLayout) {
        // 更新数据
        chatLayout.getInputLayout().updatePhrase(phraseBeans);
    }

    public void addPhrase(PhraseBean phraseBean, ChatLayout chatLayout) {
        // Skips silently when the layout or its input layout is missing, so the phrase is dropped.
        if (chatLayout != null && chatLayout.getInputLayout() != null) {
            chatLayout.getInputLayout().addPhrase(phraseBean);
        }
    }

    // 配置 消息内容 的 UI 种类
    public void customizeChatLayout(Context context, ChatLayout chatLayout, ResultCallback callback) {
        // The context is stored before the null check, so a null context overwrites an earlier one
        // and the method returns with no styling applied.
        this.context = context;
        if (context == null) return;

        // 修改聊天内容界面样式
        MessageLayout messageLayout = chatLayout.getMessageLayout();
        messageLayout.setBackground(new ColorDrawable(0xFFF6F7FB));
        // 设置头像
        messageLayout.setAvatar(R.drawable.default_head);
        messageLayout.setAvatarRadius(40);
        messageLayout.setAvatarSize(new int[]{40, 40});
        // 设置气泡背景
        Drawable leftDrawable = new ColorDrawable(0xFFFFFFFF);
        // The plain colour drawables are used only when the context has no resources; otherwise
        // the block below replaces both bubbles.
        Drawable rightDrawable = new ColorDrawable(0xFF00CC88);
        if (AppClientUtil.getClientType() == 1) {
            rightDrawable = new ColorDrawable(0xFF00CC88);
        }


        // The left bubble always uses the shared shape. The right bubble is chosen by client type:
        // 2 gives the student drawable, 4 gives watermelon, 3 gives jianzhiman, and 1 or any other
        // value gives the company drawable.
        if (context != null && context.getResources() != null) {
            leftDrawable = context.getResources().getDrawable(R.drawable.shape_chat_bubble_left_bg);
            if (AppClientUtil.getClientType() == 2) {
                rightDrawable = context.getResources().getDrawable(R.drawable.student_chat_bubble_right_bg);
            } else if (AppClientUtil.getClientType() == 4) {
                rightDrawable = context.getResources().getDrawable(R.drawable.watermelon_chat_bubble_right_bg);
            } else if (AppClientUtil.getClientType() == 3){
                rightDrawable = context.getResources().getDrawable(R.drawable.jianzhiman_chat_bubble_right_bg);
            } else {
                rightDrawable = context.getResources().getDrawable(R.drawable.company_chat_bubble_right_bg);
            }
        }
        messageLayout.setLeftBubble(leftDrawable);
        messageLayout.setRightBubble(rightDrawable);
        // 设置聊天内容的字体大小
        messageLayout.setChatContextFontSize(14);
        // 设置发送内容字体色
        messageLayout.setRightChatContentFontColor(0xFFFFFFFF);
        // 设置接受内容字体
        messageLayout.setLeftChatContentFontColor(0xFF3C3C3C);

        // 自定义消息内容
        if (AppClientUtil.getClientType() == 2 || AppClientUtil.getClientType() == 4 || AppClientUtil.getClientType() == 3) {
            // 学生端代码一致
            viewDraw = new QtsStudentViewDraw(context);
        } else if (AppClientUtil.getClientType() == 1) {
            viewDraw = new QtsCompanyViewDraw(context);
        }



        // The wrappers fetch the outer listeners at call time through the static getters, so
        // listeners set later still receive events and null listeners are skipped.
        if (viewDraw != null) {
            viewDraw.setAddPhraseAction(new AbsChatLayout.AddPhraseAction() {
                @Override
                public void onAddPhraseClick(String content) {
                    if(getCustomViewFactory(ChatLayoutCustomizer.this) != null){
                        getCustomViewFactory(ChatLayoutCustomizer.this).onAddPhraseClick(content);
                    }
                }
            });

            viewDraw.setJobViewHolderListener(new ViewHolderListener(){

                @Override
                public void onClick(long mid) {
                    if( getJobViewHolderListener(ChatLayoutCustomizer.this) != null) {
                        getJobViewHolderListener(ChatLayoutCustomizer.this).onClick(mid);
                    }
                }

                @Override
                public void onShow(long mid) {
                    if( getJobViewHolderListener(ChatLayoutCustomizer.this) != null) {
                        getJobViewHolderListener(ChatLayoutCustomizer.this).onShow(mid);
                    }
                }
            });
        }
        // Installed even when viewDraw is null; custom messages then depend on customViewFactory
        // or fall back to the unknown view.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDrawListener());

        // 加号
        // 配置更多 Action 的点击事件监听器
        InputLayout inputLayout = chatLayout.getInputLayout();
        // Removes the file and video-record entries from the input panel's more-actions menu,
        // leaving the location entry added below.
        inputLayout.disableSendFileAction(true);

        inputLayout.disableVideoRecordAction(true);

        // 定位
        InputMoreActionUnit inputMoreActionUnit = new InputMoreActionUnit();
        inputMoreActionUnit.setIconResId(R.drawable.ic_more_location);
        inputMoreActionUnit.setTitleId(R.string.location_title);
        // A tap is first passed to ClickTracker. It reaches the caller only through
        // callback.onSuccess, so with a null callback the tap is only tracked.
        inputMoreActionUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
        // Appended after the disabled actions are removed.
        inputLayout.addAction(inputMoreActionUnit);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        if (messageListener != null) {
            // Returns the delegate's answer as this listener's result; without a delegate the
            // method returns false.
            return messageListener.onNewMessages(list);
        }
        return false;
    }

    /**
     * Supplied by the caller for custom message types that viewDraw does not handle. Returning
     * null leads to the unknown-message view in onDraw.
     */
    public interface CustomViewFactory {
        BaseChatViewHolder createdView(ViewGroup parent, CustomCommonMessage commonMessage);
    }

    /**
     * Inner (non-static) class, so it reaches the outer instance's drawer and factory through the
     * static getters with ChatLayoutCustomizer.this.
     */
    public class CustomMessageDrawListener implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(MessageCustomHolder customHolder, MessageInfo customMsg) {
            // A missing message or holder draws nothing.
            if (customMsg == null || customHolder == null) {
                return;
            }
            // Only custom elements carry the JSON payload handled here; other element types are
            // left to the library.
            if (!(customMsg.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem timCustomElem = (TIMCustomElem) customMsg.getElement();
            // The payload bytes are decoded with the platform default charset before JSON parsing.
            String customMsgContent = new String(timCustomElem.getData());
            CustomBaseMessage baseMessage = null;
            // Parse errors are swallowed, leaving baseMessage null, which routes the message to
            // the unknown-view branch below.
            try {
                baseMessage = new Gson().fromJson(customMsgContent, CustomBaseMessage.class);
            } catch (Exception e) {
            }

            // When the holder's root view is not a ViewGroup, null is passed as the parent to the
            // factories and to the inflater.
            ViewGroup itemView = customHolder.itemView instanceof ViewGroup ? (ViewGroup) customHolder.itemView : null;
            if (baseMessage != null) {
                BaseChatViewHolder chatViewHolder = null;
                // Carries the raw JSON, the parsed type and the original MessageInfo, so each view
                // holder can re-parse its own fields.
                CustomCommonMessage commonMessage = new CustomCommonMessage();
                commonMessage.setOriginData(customMsgContent);
                commonMessage.setType(baseMessage.getType());
                commonMessage.rootMessageInfo = customMsg;
                // viewDraw gets the first chance; customViewFactory is asked only when the drawer
                // returns null.
                if (getViewDraw(ChatLayoutCustomizer.this) != null) {
                    chatViewHolder = getViewDraw(ChatLayoutCustomizer.this).createdView(itemView, commonMessage);
                }
                if (chatViewHolder == null && getCustomViewFactoryHolder(ChatLayoutCustomizer.this) != null) {
                    chatViewHolder = getCustomViewFactoryHolder(ChatLayoutCustomizer.this).createdView(itemView, commonMessage);
                }


                // No holder matched the type. The unknown view is coloured white for the user's
                // own messages and black for others, and keeps this message's translateBg.
                if (chatViewHolder == null) {
                    UnknownViewHolder unknownViewHolder = new UnknownViewHolder(
                            LayoutInflater.from(customHolder.itemView.getContext()).inflate(R.layout.qts_unknown_itme, itemView, false)
                    );
                    unknownViewHolder.render(commonMessage);

                    if (unknownViewHolder.itemView instanceof TextView) {
                        ((TextView) unknownViewHolder.itemView).setTextColor(ContextCompat.getColor(customHolder.itemView.getContext(),
                                customMsg.isSelf() ? R.color.white : R.color.black));
                    }
                    customHolder.addMessageContentView(unknownViewHolder.itemView, commonMessage.translateBg);
                } else {
                    chatViewHolder.render(commonMessage);
                    // With isWithHead the view goes into the message content area using
                    // translateBg; otherwise it is added as the whole item view.
                    if (commonMessage.isWithHead()) {
                        customHolder.addMessageContentView(chatViewHolder.itemView, commonMessage.translateBg);
                    } else {
                        customHolder.addMessageItemView(chatViewHolder.itemView);
                    }
                }
            } else {
                // JSON that could not be parsed renders with a null message and the translateBg
                // default of a fresh CustomCommonMessage.
                UnknownViewHolder unknownViewHolder = new UnknownViewHolder(
                        LayoutInflater.from(customHolder.itemView.getContext()).inflate(R.layout.qts_unknown_itme, itemView, false)
                );
                unknownViewHolder.render(null);

                if (unknownViewHolder.itemView instanceof TextView) {
                    ((TextView) unknownViewHolder.itemView).setTextColor(ContextCompat.getColor(customHolder.itemView.getContext(),
                            customMsg.isSelf() ? R.color.white : R.color.black));
                }
                // 无法解析的消息使用默认背景设置
                customHolder.addMessageContentView(unknownViewHolder.itemView, new CustomCommonMessage().translateBg);
            }
        }

        /**
         * Repeats the parsing and holder lookup from onDraw, building a new holder on each call,
         * only to report visibility with the message time. Unknown or unparseable messages trigger
         * nothing.
         */
        @Override
        public void onItemShow(MessageCustomHolder customHolder, MessageInfo customMsg) {
            if (customMsg == null || customHolder == null) {
                return;
            }

            if (!(customMsg.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem timCustomElem = (TIMCustomElem) customMsg.getElement();
            String customMsgContent = new String(timCustomElem.getData());
            CustomBaseMessage baseMessage = null;
            try {
                baseMessage = new Gson().fromJson(customMsgContent, CustomBaseMessage.class);
            } catch (Exception e) {
                // Unlike onDraw, a parse failure here prints its stack trace before being ignored.
                e.printStackTrace();
            }

            ViewGroup itemView = customHolder.itemView instanceof ViewGroup ? (ViewGroup) customHolder.itemView : null;
            if (baseMessage != null) {
                BaseChatViewHolder chatViewHolder = null;
                CustomCommonMessage commonMessage = new CustomCommonMessage();
                commonMessage.setOriginData(customMsgContent);
                commonMessage.setType(baseMessage.getType());
                commonMessage.rootMessageInfo = customMsg;
                if (getViewDraw(ChatLayoutCustomizer.this) != null) {
                    chatViewHolder = getViewDraw(ChatLayoutCustomizer.this).createdView(itemView, commonMessage);
                }
                if (chatViewHolder == null && getCustomViewFactoryHolder(ChatLayoutCustomizer.this) != null) {
                    chatViewHolder = getCustomViewFactoryHolder(ChatLayoutCustomizer.this).createdView(itemView, commonMessage);
                }

                if (chatViewHolder != null) {
                    // Only holders found by viewDraw or customViewFactory receive the show event.
                    chatViewHolder.onItemShow(commonMessage, customMsg.getMsgTime());
                }
            }
        }
    }

    /**
     * Returns the stored addPhraseAction, which the phrase wrapper installed on viewDraw calls.
     */
    public static AbsChatLayout.AddPhraseAction getCustomViewFactory(ChatLayoutCustomizer chatCustomizer) {
        return chatCustomizer.addPhraseAction;
    }

    /**
     * Returns the listener read by the job wrapper installed on viewDraw; it may be null.
     */
    public static ViewHolderListener getJobViewHolderListener(ChatLayoutCustomizer chatCustomizer) {
        return chatCustomizer.jobViewHolderListener;
    }

    /**
     * Returns the drawer chosen by client type, or null if none was set.
     */
    public static QtsBaseViewDraw getViewDraw(ChatLayoutCustomizer chatCustomizer) {
        return chatCustomizer.viewDraw;
    }

    /**
     * Returns the caller's fallback factory, or null if setCustomQtsViewDraw was never called.
     */
    public static CustomViewFactory getCustomViewFactoryHolder(ChatLayoutCustomizer chatCustomizer) {
        return chatCustomizer.customViewFactory;
    }

}
