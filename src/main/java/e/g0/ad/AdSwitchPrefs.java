/*
 * Reads ad switch strings from a shared preferences file; the two checks return true only when
 * their key holds SWITCH_OFF ("2"), so a missing key, read as "", gives false.
 */
package e.g0.ad;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.ActivityUtil;

public class AdSwitchPrefs {
    public static final String SWITCH_ON = "1";
    public static final String SWITCH_OFF = "2";
    public static final String KEY_NEWER_AD = "AD_TYPE_NEWER";
    public static final String KEY_OLDER_AD = "AD_TYPE_OLDER";

    /**
     * 从SharePreferences 中获取一个 String 值
     *
     * @return String
     */
    public static String getSharedString(Context context, String key, String defVal) {
        // MODE_MULTI_PROCESS makes the platform recheck the file on access, so values written by
        // another process are seen.
        SharedPreferences preferences = context.getSharedPreferences("qtsprf",
                Context.MODE_MULTI_PROCESS);// 匹配键值对的文件名
        return preferences.getString(key, defVal);
    }

    public static String getSwitchInfo(Context context, String key) {
        return getSharedString(context, key, "");
    }

    /**
     * KEY_NEWER_AD 的值为 SWITCH_OFF 时返回 true
     */
    public static boolean isNewerADVideoFull(Context context) {
        // A context that ActivityUtil reports as destroyed gives false before any preferences are
        // read.
        if (ActivityUtil.assertISDestroyed(context)) {
            return false;
        }
        return getSwitchInfo(context, KEY_NEWER_AD).equals(SWITCH_OFF);
    }

    /**
     * KEY_OLDER_AD 的值为 SWITCH_OFF 时返回 true
     */
    public static boolean isOlderADVideoFull(Context context) {
        if (ActivityUtil.assertISDestroyed(context)) {
            return false;
        }
        return getSwitchInfo(context, KEY_OLDER_AD).equals(SWITCH_OFF);
    }

}
