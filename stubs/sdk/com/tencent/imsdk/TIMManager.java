// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login state, conversations and message listeners, all kept in memory.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private boolean inited;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    public int init(Context context, int sdkAppID) {
        inited = true;
        return 0;
    }

    public boolean isInited() {
        return inited;
    }

    /**
     * Fails with 6013 before init and with 6017 without an identifier or sig, as the SDK does.
     */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (!inited) {
            callback.onError(6013, "sdk not initialized");
        } else if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid identifier or user sig");
        } else {
            loginUser = identifier;
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Empty when nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Returns the conversation, opening it when it does not exist yet.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /**
     * The conversations that hold at least one message.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.values()) {
            if (conversation.hasMessages()) {
                list.add(conversation);
            }
        }
        return list;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Foreground and background only change what a push server is told; there is none here.
     */
    public void doForeground(TIMCallBack callback) {
        callback.onSuccess();
    }

    public void doBackground(TIMBackgroundParam param, TIMCallBack callback) {
        callback.onSuccess();
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }
}
