/*
 * Wraps SharedPreferences reads and writes that name the preferences file on each call. Every
 * getter returns the given default when the Context is null or the key is absent. put chooses the
 * typed editor method from the value's runtime type. Reads must use the getter for the type put
 * chose, or SharedPreferences rejects them.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>
 * SharedPreferences 操作统一方法
 */

public class SharedPrefsHelper {

    public static float getFloat(Context context, String key, float defValue, String sharedPreferencesName) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds another type, for example a
        // Long stored by put and then read here as a float.
        defValue = sharedPreferences.getFloat(key, defValue);
        return defValue;
    }


    public static long getLong(Context context, String key, long defValue, String sharedPreferencesName) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        defValue = sharedPreferences.getLong(key, defValue);
        return defValue;
    }


    public static String getString(Context context, String key, String defValue, String sharedPreferencesName) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName,
                Context.MODE_PRIVATE);
        // The default comes back only when the key is absent; a stored empty string is returned as
        // is.
        return sharedPreferences.getString(key, defValue);
    }


    public static int getInt(Context context, String key, int defValue, String sharedPreferencesName) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }


    public static boolean getBoolean(Context context, String key, boolean defValue, String sharedPreferencesName) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        defValue = sharedPreferences.getBoolean(key, defValue);
        return defValue;
    }


    public static <T> void put(Context context, String key, T t, String sharedPreferencesName) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();


        // t must be non-null, because null matches no instanceof check and reaches t.toString().
        if (t instanceof String) {
            editor.putString(key, (String) t);
        } else if (t instanceof Integer) {
            editor.putInt(key, (Integer) t);
        } else if (t instanceof Boolean) {
            editor.putBoolean(key, (Boolean) t);
        } else if (t instanceof Float) {
            editor.putFloat(key, (Float) t);
        } else if (t instanceof Long) {
            editor.putLong(key, (Long) t);
        } else {
            // Types outside String, Integer, Boolean, Float and Long are stored as text, so a
            // Double 1.5 becomes the string "1.5" and must be read with getString.
            editor.putString(key, t.toString());
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after put sees the new value, but no write result is reported.
        editor.apply();
    }

}
