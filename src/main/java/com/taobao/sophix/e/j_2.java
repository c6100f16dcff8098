/*
 * Decides whether the current device is blacklisted and combines that result with an override
 * flag. b() returns true for SDK levels below Ice Cream Sandwich, for any registered model/SDK
 * entry that matches, and for YunOS builds below Lollipop. It also returns true on API 23 when
 * dalvik.vm.usejit is "true", unless com.taobao.sophix.b.b.f is set. a() returns true when the
 * flag a is set or b() is false. Entries added with a(String, int) only affect later calls to b().
 */
package com.taobao.sophix.e;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * manage the black-list systemly. manage the black-list dynamically.
 */
public class j_2 {

    /**
     * A shared static list; entries are appended without a duplicate check and are never removed.
     */
    public static List<a_2> b_4 = new ArrayList<a_2>();

    /**
     * When true, a() returns true without consulting the blacklist.
     */
    public static boolean a = false;

    /**
     * add a new entry to the black-list.
     */
    public static void a(String modelName, int sdkVersion) {
        d_2.b("SupportUtils", "addModelToBlackList", "modelName", modelName, "sdkVersion",
                        sdkVersion);
        a_2 entry = new a_2(modelName, sdkVersion);
        // A null model name never matches, since the device model is compared to it with equals.
        b_4.add(entry);
    }

    public static boolean b() {
        String currentModel = Build.MODEL;
        int currentSdk = Build.VERSION.SDK_INT;
        if (currentSdk < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            d_2.e("SupportUtils", "isInBlackList", "don't support sdk " + currentSdk);
            return true;
        }
        // an entry with sdk version 0 matches every sdk version
        for (a_2 entry : b_4) {
            // E.g. the entry ("X", 23) matches model "X" only on API 23, while ("X", 0) matches
            // "X" at any level.
            if ((currentSdk == entry.b || entry.b == 0)
                            && currentModel.equals(entry.a)) {
                return true;
            }
        }
        try {
            // Reads system properties by reflection on android.os.SystemProperties; any exception
            // is caught below, and the device then counts as not blacklisted.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = g_2.a(clazz, "get", String.class);
            String yunOsVersion = (String) get.invoke(null, "ro.yunos.version");
            if (!TextUtils.isEmpty(yunOsVersion)) {
                d_2.c("SupportUtils", "isInBlackList", "yun os version", yunOsVersion);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    d_2.e("SupportUtils", "isInBlackList", "don't support this yun os device");
                    return true;
                }
            }
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M
                            && !com.taobao.sophix.b.b.f) {
                String usejit = (String) get.invoke(null, "dalvik.vm.usejit");
                if (!TextUtils.isEmpty(usejit) && usejit.equals("true")) {
                    d_2.e("SupportUtils", "isInBlackList",
                                    "don't support art device with jit enabled of low version");
                    return true;
                }
            }
        } catch (Exception e) {
            d_2.b("SupportUtils", "isInBlackList", e, new Object[0]);
        }
        return false;
    }

    /**
     * Nothing is cached, so each call repeats all the checks and reflection in b().
     */
    public static boolean a() {
        return a || !b();
    }

    public static class a_2 {
        public String a;
        public int b;

        public a_2(String modelName, int sdkVersion) {
            this.a = modelName;
            this.b = sdkVersion;
        }
    }
}
