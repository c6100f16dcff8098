// Stand-in for Alibaba Cloud Push's Xiaomi channel, a push service that cannot run here: registering succeeds quietly.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
