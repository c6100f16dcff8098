/*
 * Reaches the hidden android.os.SystemProperties get and set through reflection. Both methods are
 * looked up once in the static initializer and cached in volatile fields. If the lookup failed,
 * get returns the caller's default and set does nothing. Invocation errors go to DebugLog and are
 * not thrown.
 */
package com.obdatix.push.core;

import java.lang.reflect.Method;

public class SystemProperties {

    public static volatile Method setMethod;
    public static volatile Method getMethod;

    static {
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            setMethod = SystemProperties.getDeclaredMethod("set", String.class, String.class);
            getMethod = SystemProperties.getDeclaredMethod("get", String.class, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static String get(String key, String def) {
        String value = def;
        try {
            if (getMethod != null) {
                // def is passed through so the platform returns it for an unset key. On any
                // exception the value stays def.
                value = (String) getMethod.invoke(null, key, def);
            } else {
                DebugLog.e("SystemProperties get method is null");
            }
        } catch (Exception e) {
            DebugLog.e("SystemProperties get exception", e);
        }
        return value;
    }

    public static void set(String key, String val) {
        try {
            if (setMethod != null) {
                // The static method is invoked with a null receiver.
                setMethod.invoke(null, key, val);
            } else {
                DebugLog.e("SystemProperties set method is null");
            }
        } catch (Exception e) {
            DebugLog.e("SystemProperties set exception", e);
        }
    }
}
