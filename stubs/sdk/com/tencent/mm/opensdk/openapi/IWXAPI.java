// Stand-in for the WeChat open SDK's IWXAPI (the real SDK cannot load on a Java 17 VM), a pay and sign-in service with no WeChat app here: WeChat counts as not installed, so no request is sent, nothing is paid and no answer comes back.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class IWXAPI {

    IWXAPI() {
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        return false;
    }

    /** The API level of the installed WeChat app; 0 when there is none. */
    public int getWXAppSupportAPI() {
        return 0;
    }

    /** Sends the request to the WeChat app; false, as there is none. */
    public boolean sendReq(BaseReq req) {
        return false;
    }

    /** Hands an answer from the WeChat app to the handler; false, as no intent comes from it. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return false;
    }
}
