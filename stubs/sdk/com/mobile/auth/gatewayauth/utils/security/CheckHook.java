// Stand-in for the security check of Aliyun's one-tap login SDK (not on Maven Central): whether a hooking framework is loaded in the process.
package com.mobile.auth.gatewayauth.utils.security;

public class CheckHook {

    private static final String[] HOOK_CLASSES = {
            "de.robv.android.xposed.XposedBridge",
            "com.saurik.substrate.MS$2"
    };

    public static boolean a() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException e) {
                // not loaded
            }
        }
        return false;
    }
}
