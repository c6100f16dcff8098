/*
 * Reads the ad-format switches from the "qtsprf" shared preferences. A stored "2" under signInKey
 * or unpackKey selects full-screen ads for signing in or for unpacking. Any other value, a missing
 * key (read as ""), or a destroyed context means no. Nothing here writes these values.
 */
package app.task.signin;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ActivityUtil;

/**
 * 签到/拆红包是否使用全屏广告的开关
 */
public class SignSwitches {
    /**
     *签到奖励标签
     */
    public static final String signInKey = "SIGN_IN_KEY";
    /**
     * 拆红包奖励标签
     */
    public static final String unpackKey = "UNPACK_KEY";

    public static final String unknownKey = "UN_KNOW_KEY";

    public static final String valueOne = "1";
    public static final String valueTwo = "2";

    public static String getPrefString(Context context, String key, String defaultValue) {
        // MODE_MULTI_PROCESS makes this read reload the file if another process has changed it.
        final SharedPreferences prefs = context.getSharedPreferences("qtsprf", Context.MODE_MULTI_PROCESS);
        return prefs.getString(key, defaultValue);
    }

    public static String getSwitchInfo(Context context, String key) {
        return getPrefString(context, key, "");
    }

    /**
     * 是否是全屏广告
     */
    public static boolean isSignInForFull(Context context) {
        // A destroyed context answers false before preferences are read.
        if (ActivityUtil.assertISDestroyed(context)) return false;
        String value = getSwitchInfo(context, SignSwitches.signInKey);
        return value.equals(SignSwitches.valueTwo);
    }

    /**
     * 是否是全屏广告
     */
    public static boolean isUnPackForFull(Context context) {
        if (ActivityUtil.assertISDestroyed(context)) return false;
        String value = getSwitchInfo(context, SignSwitches.unpackKey);
        return value.equals(SignSwitches.valueTwo);
    }
}
