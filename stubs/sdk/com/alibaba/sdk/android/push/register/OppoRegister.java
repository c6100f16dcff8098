// Stand-in for Alibaba Cloud Push's OPPO channel, a push service that cannot run here: registering succeeds quietly.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
    }
}
