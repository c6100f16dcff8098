// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.base;

/**
 * IM connection events. Nothing here forces a user offline or expires a sig.
 */
public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onUserSigExpired() {
    }
}
