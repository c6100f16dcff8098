// Stand-in for the Tencent IM SDK, which can't be had here: an in-memory IM that keeps what is sent to it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles of the users asked about. With no profile server here, a profile is empty
 * (see TIMUserProfile). Each IM user has their own block list; nobody logged in holds none.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    /** Each IM user's block list, by the IM user. */
    final Map<String, List<String>> blackList = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Answers one profile for each non-empty identifier and keeps it for queryUserProfile.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String identifier : identifiers) {
            if (identifier == null || identifier.isEmpty()) {
                continue;
            }
            TIMUserProfile profile = profiles.get(identifier);
            if (profile == null) {
                profile = new TIMUserProfile();
                profiles.put(identifier, profile);
            }
            result.add(profile);
        }
        callback.onSuccess(result);
    }

    /**
     * The kept profile, or null when nobody asked for it yet.
     */
    public TIMUserProfile queryUserProfile(String identifier) {
        return profiles.get(identifier);
    }

    public void addBlackList(List<String> identifiers, TIMCallBack callback) {
        List<String> blackList = blackList();
        for (String identifier : identifiers) {
            if (!blackList.contains(identifier)) {
                blackList.add(identifier);
            }
        }
        callback.onSuccess();
    }

    public void deleteBlackList(List<String> identifiers, TIMCallBack callback) {
        blackList().removeAll(identifiers);
        callback.onSuccess();
    }

    public void getBlackList(TIMValueCallBack<List<String>> callback) {
        callback.onSuccess(new ArrayList<>(blackList()));
    }

    /** The login user's block list; nobody's is not kept. */
    private List<String> blackList() {
        String user = TIMManager.getInstance().getLoginUser();
        return user.isEmpty() ? new ArrayList<>() : blackList.computeIfAbsent(user, key -> new ArrayList<>());
    }
}
