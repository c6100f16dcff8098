package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide key/value cache in one preferences file. initCacheSp must run before the first read or
 * write.
 */
public final class SpCache {

    public static final SpCache INSTANCE = new SpCache();

    private SharedPreferences preferences;

    private SpCache() {
    }

    public final void initCacheSp(Context context) {
        if (preferences == null) {
            preferences = context.getApplicationContext().getSharedPreferences("sp_cache", Context.MODE_PRIVATE);
        }
    }

    public final String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * 0 when the key was never written.
     */
    public final int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public final void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
