// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversation list, newest first, and the total unread count. A conversation keeps its
 * ConversationInfo across reloads, so fields the app set on it stay.
 */
public class ConversationManagerKit implements TIMMessageListener {
    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();
    private final List<ConversationInfo> mConversations = new ArrayList<>();
    private final Map<String, ConversationInfo> mInfos = new HashMap<>();
    private IQUIKitCallBack mCallBack;
    private int mUnreadTotal;

    private ConversationManagerKit() {
        TIMManager.getInstance().addMessageListener(this);
    }

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    /**
     * Rebuilds the list from the stored conversations and tells the unread watchers the total.
     * The callback gets the list now and hears of each later refresh; with a null callback this
     * is such a refresh.
     */
    public void loadConversation(IQUIKitCallBack callBack) {
        mConversations.clear();
        int unreadTotal = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            List<MessageInfo> last = MessageInfoUtil.TIMMessage2MessageInfo(conversation.getLastMsg(), false);
            if (last.isEmpty()) {
                continue;
            }
            ConversationInfo info = mInfos.get(conversation.getPeer());
            if (info == null) {
                info = new ConversationInfo();
                info.setId(conversation.getPeer());
                mInfos.put(conversation.getPeer(), info);
            }
            info.setLastMessage(last.get(0));
            info.setUnRead((int) conversation.getUnreadMessageNum());
            unreadTotal += info.getUnRead();
            mConversations.add(info);
        }
        Collections.sort(mConversations, new Comparator<ConversationInfo>() {
            @Override
            public int compare(ConversationInfo a, ConversationInfo b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        mUnreadTotal = unreadTotal;
        for (MessageUnreadWatcher watcher : new ArrayList<>(mUnreadWatchers)) {
            watcher.updateUnread(mUnreadTotal);
        }
        if (callBack != null) {
            mCallBack = callBack;
            callBack.onSuccess(mConversations);
        } else if (mCallBack != null) {
            mCallBack.onConversationRefreshed();
        }
    }

    public int getUnreadTotal() {
        return mUnreadTotal;
    }

    /**
     * The watcher hears the current total at once and then every total computed.
     */
    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
        }
        watcher.updateUnread(mUnreadTotal);
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        loadConversation(null);
        return false;
    }

    public interface MessageUnreadWatcher {

        void updateUnread(int count);
    }
}
