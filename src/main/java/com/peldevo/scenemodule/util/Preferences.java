/*
 * Every call opens the named file in private mode afresh, so callers can use several files by name
 * without keeping an instance. Writes go through apply, which updates memory at once and saves to
 * disk in the background, so a read right after a write already sees the new value.
 */
package com.peldevo.scenemodule.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one key of the SharedPreferences file named by name. A null context drops a
 * write and reads the default.
 */
public class Preferences {

    private static SharedPreferences sp(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putStringTo(String name, Context context, String key, String value) {
        if (context == null) {
            return;
        }
        sp(name, context).edit().putString(key, value).apply();
    }

    public static String getStringFrom(String name, Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        return sp(name, context).getString(key, defValue);
    }

    public static void putLongTo(String name, Context context, String key, long value) {
        if (context == null) {
            return;
        }
        sp(name, context).edit().putLong(key, value).apply();
    }

    public static long getLongFrom(String name, Context context, String key, long defValue) {
        if (context == null) {
            return defValue;
        }
        return sp(name, context).getLong(key, defValue);
    }

    public static void putIntTo(String name, Context context, String key, int value) {
        if (context == null) {
            return;
        }
        sp(name, context).edit().putInt(key, value).apply();
    }

    /**
     * Reading a key stored with another type, such as a string read through getIntFrom, throws
     * ClassCastException from SharedPreferences instead of returning defValue.
     */
    public static int getIntFrom(String name, Context context, String key, int defValue) {
        if (context == null) {
            return defValue;
        }
        return sp(name, context).getInt(key, defValue);
    }

    /**
     * The three remove methods differ only in name. Each removes the key whatever type it holds.
     */
    public static void removeLong(String name, Context context, String key) {
        remove(name, context, key);
    }

    public static void removeString(String name, Context context, String key) {
        remove(name, context, key);
    }

    public static void removeInt(String name, Context context, String key) {
        remove(name, context, key);
    }

    private static void remove(String name, Context context, String key) {
        if (context == null) {
            return;
        }
        sp(name, context).edit().remove(key).apply();
    }
}
