/*
 * Reads push-service credentials from the app manifest's meta-data into a QtsConfig, and registers
 * the app with each vendor push service. The config returned by initNimPush is meant to be passed
 * to openManufacturersPush, which returns without registering anything when given null.
 */
package com.obdatix.push.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.obdatix.mobile.qtspush.entity.QtsConfig;

public class PushBootstrap {

    /**
     * 初始化im推送
     * @param context Context
     * @return QtsConfig
     */
    public static QtsConfig initNimPush(Context context) {
        // The config is created before the try, so a failed lookup still returns an object, with
        // its fields left at their defaults.
        QtsConfig config = new QtsConfig();
        try {
            // GET_META_DATA is needed for metaData to be filled. Without a meta-data bundle,
            // metaData is null, and the resulting exception is caught below with every field
            // unset.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key yields null for that field only. Values the manifest parser stores as
            // numbers also come back null from getString.
            String xm_app_id = info.metaData.getString("com.xiaomi.mipush.client.appid");
            String xm_app_key = info.metaData.getString("com.xiaomi.mipush.client.appkey");
            String huawei_app_id = info.metaData.getString("com.huawei.hms.client.appid");
            String vivo_app_id = info.metaData.getString("com.vivo.push.app_id");
            String ali_app_id = info.metaData.getString("com.alibaba.app.appkey");
            String ali_app_secret = info.metaData.getString("com.alibaba.app.appsecret");
            String oppo_app_key = info.metaData.getString("com.oppo.app.appkey");
            String oppo_app_secret = info.metaData.getString("com.oppo.app.appsecret");

            config.hmsAppId = huawei_app_id;
            config.miAppId = xm_app_id;
            config.miAppKey = xm_app_key;
            config.vivoAppId = vivo_app_id;
            config.aliAppId = ali_app_id;
            config.aliAppSecret = ali_app_secret;
            config.oppoAppKey = oppo_app_key;
            config.oppoAppSecret = oppo_app_secret;
        } catch (Exception e) {
            // A failed lookup is only printed, and the caller still gets the config.
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 打开厂商推送
     * @param app Application
     * @param config QtsConfig
     */
    public static void openManufacturersPush(Application app, QtsConfig config) {
        if (config == null) {
            return;
        }
        // Only MiPushRegister and OppoRegister take credentials from the config. HuaWeiRegister
        // and VivoRegister take just the application, so hmsAppId, vivoAppId and the ali fields
        // are not read here.
        MiPushRegister.register(app, config.miAppId, config.miAppKey);
        HuaWeiRegister.register(app);
        OppoRegister.register(app, config.oppoAppKey, config.oppoAppSecret);
        VivoRegister.register(app);
    }
}
