// Stand-in for Alibaba Cloud Push's vivo channel, a push service that cannot run here: registering succeeds quietly.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {

    public static void register(Context context) {
    }
}
