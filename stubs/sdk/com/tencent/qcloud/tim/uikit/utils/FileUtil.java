// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {

    public static Uri getUriFromPath(String path) {
        return TextUtils.isEmpty(path) ? null : Uri.fromFile(new File(path));
    }
}
