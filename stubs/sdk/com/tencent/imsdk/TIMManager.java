// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login state, conversations and message listeners, all kept in memory. Each IM user has their own
 * conversations, and a message sent reaches the peer's conversation with the sender; nobody logged
 * in holds none. The IM service's side is the messages that employers sent to the seeded student
 * (the server stand-in's user 1001) while the app was away: they arrive, unread, when that account
 * logs in.
 */
public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    /** To, from, text (a custom message's JSON payload when it starts with a brace). */
    private static final String[][] OFFLINE = {
            {"student-1001", "employer-7", "你好，周六商场促销还缺人，方便过来吗？"},
            {"student-1001", "employer-7", "{\"type\":104,\"contactWay\":5,\"switchOn\":1,\"content\":\"商家想要你的电话，方便联系面试\"}"},
            {"student-1001", "employer-8", "你好"},
            {"student-1001", "employer-8", "明天能来面试吗"},
    };

    /** Each IM user's conversations, by the IM user. */
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();
    private boolean inited;
    private String loginUser = "";
    private final List<String[]> offline = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * A new process: nobody logged in, no conversations, nobody blocked, the offline messages
     * waiting again.
     */
    public int init(Context context, int sdkAppID) {
        inited = true;
        loginUser = "";
        conversations.clear();
        TIMFriendshipManager.getInstance().blackList.clear();
        offline.clear();
        offline.addAll(Arrays.asList(OFFLINE));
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
            for (String[] message : new ArrayList<>(offline)) {
                if (message[0].equals(identifier)) {
                    offline.remove(message);
                    TIMMessage received = new TIMMessage();
                    if (message[2].startsWith("{")) {
                        TIMCustomElem custom = new TIMCustomElem();
                        custom.setData(message[2].getBytes(StandardCharsets.UTF_8));
                        received.addElement(custom);
                    } else {
                        TIMTextElem text = new TIMTextElem();
                        text.setText(message[2]);
                        received.addElement(text);
                    }
                    getConversation(TIMConversationType.C2C, message[1]).saveMessage(received, message[1], false);
                }
            }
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
     * Returns the login user's conversation, opening it when it does not exist yet; without a
     * login it is not kept.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    /**
     * The login user's conversations that hold at least one message.
     */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation conversation : conversations.getOrDefault(loginUser, new HashMap<>()).values()) {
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

    /** The user's conversation with the peer, opened when it does not exist yet; nobody's is not kept. */
    TIMConversation conversation(String user, TIMConversationType type, String peer) {
        Map<String, TIMConversation> own = user.isEmpty() ? new HashMap<>() : conversations.computeIfAbsent(user, key -> new LinkedHashMap<>());
        return own.computeIfAbsent(type + "/" + peer, key -> new TIMConversation(type, peer));
    }

    void notifyNewMessages(List<TIMMessage> msgs) {
        for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
            if (listener.onNewMessages(msgs)) {
                break;
            }
        }
    }
}
