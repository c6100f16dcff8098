// Stand-in for the string helper of Alibaba's mobile services common library (not on Maven Central).
package com.alibaba.sdk.android.ams.common.util;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
