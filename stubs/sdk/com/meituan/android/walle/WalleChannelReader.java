// Stand-in for Meituan Walle's channel reader (not on Maven Central): this build writes no channel into its APK signing block, so there is none to read.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
