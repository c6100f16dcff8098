/*
 * Appends timestamp and deviceId parameters to a mini-program path, and returns "" for a null or
 * empty path.
 */
package app.util;

import android.content.Context;
import android.text.TextUtils;

public class MiniProgramUrlUtil {

    public static String getMiniWithSuffix(Context context, String path) {
        if (TextUtils.isEmpty(path)) return "";
        // A path that already has "?" gets "&" instead, so "p?id=1" becomes "p?id=1&timestamp=…".
        if (path.contains("?"))
            path = path + "&timestamp=" + System.currentTimeMillis() +"&deviceId=" +AppUtil.getIMEI(context);
        else
            path = path + "?timestamp=" + System.currentTimeMillis() +"&deviceId=" +AppUtil.getIMEI(context);

        return path;
    }
}
