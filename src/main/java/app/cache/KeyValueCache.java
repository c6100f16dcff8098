/*
 * Wraps SharedPreferences files as string stores, creating at most one wrapper per file name for
 * the whole process. getInstance must be called first; later reads and writes go straight to the
 * underlying preferences.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A named string store kept in shared preferences, one instance per name. mode 2 opens it for
 * several processes.
 */
public class KeyValueCache {

    private static final int MULTI_PROCESS_MODE = 2;

    /**
     * Keyed by name only: a second call with the same name but another mode returns the first
     * instance and ignores the new mode.
     */
    private static final Map<String, KeyValueCache> caches = new HashMap<>();

    private final SharedPreferences preferences;

    private KeyValueCache(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized KeyValueCache getInstance(Context context, String name, int mode) {
        KeyValueCache cache = caches.get(name);
        if (cache == null) {
            // Any mode other than 2 opens the file as private to the app.
            int spMode = mode == MULTI_PROCESS_MODE ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE;
            // The application context ties the cached preferences to the app rather than to the
            // calling component.
            cache = new KeyValueCache(context.getApplicationContext().getSharedPreferences(name, spMode));
            caches.put(name, cache);
        }
        return cache;
    }

    public void setString(String key, String value) {
        // apply makes the value visible to getString at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public String[] allKeys() {
        Set<String> keys = preferences.getAll().keySet();
        // Includes keys of every stored type, not only strings; the order is unspecified.
        return keys.toArray(new String[0]);
    }
}
