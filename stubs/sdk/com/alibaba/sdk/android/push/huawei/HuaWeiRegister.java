// Stand-in for Alibaba Cloud Push's Huawei channel, a push service that cannot run here: registering succeeds quietly.
package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

public class HuaWeiRegister {

    public static void register(Application application) {
    }
}
