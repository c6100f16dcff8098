// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

public class TUIKitConstants {
    /**
     * Where the kit keeps media files, under the app cache dir; set by TUIKit.init.
     */
    public static String MEDIA_DIR;

    /**
     * Wraps a name for Html.fromHtml, escaped and coloured.
     */
    public static String covert2HTMLString(String original) {
        return "\"<font color=\"#5B6B92\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>\"";
    }
}
