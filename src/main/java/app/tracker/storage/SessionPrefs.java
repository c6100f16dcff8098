/*
 * Persists tracker session state (the session id, its creation time and a report start position)
 * through paired getters and setters over one shared preferences file opened in multi-process
 * mode.
 */
package app.tracker.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {

    public static void setSessionId(Context context, String sessionId) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        // apply writes in the background, so a read in another process right afterward may still
        // see the old value.
        preferences.edit().putString("session_id", sessionId).apply();
    }

    public static String getSessionId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        // An id that was never saved reads as an empty string.
        return preferences.getString("session_id", "");
    }


    public static void setSessionCreateTime(Context context, Long sessionCreateTime) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        preferences.edit().putLong("session_create_time", sessionCreateTime).apply();
    }

    public static Long getSessionCreateTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        // A time that was never saved reads as 0, and the long is boxed to a Long on return.
        return preferences.getLong("session_create_time", 0);
    }

    /**
     * 设置上报起始位置
     */
    public static void setBackupStartPosition(Context context, String position) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        preferences.edit().putString("startPosition", position).apply();
    }

    /**
     * 获取上报起始位置
     */
    public static String getBackupStartPosition(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qtracker_data", Context.MODE_MULTI_PROCESS);
        // Returns an empty string when no position has been saved.
        return preferences.getString("startPosition", "");
    }
}
