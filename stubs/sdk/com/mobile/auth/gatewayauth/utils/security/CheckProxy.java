// Stand-in for the security check of Aliyun's one-tap login SDK (not on Maven Central): whether the device sends its traffic through an HTTP proxy.
package com.mobile.auth.gatewayauth.utils.security;

import android.content.Context;
import android.text.TextUtils;

public class CheckProxy {

    public static boolean isDevicedProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        return !TextUtils.isEmpty(host) && !TextUtils.isEmpty(port) && !"-1".equals(port);
    }
}
