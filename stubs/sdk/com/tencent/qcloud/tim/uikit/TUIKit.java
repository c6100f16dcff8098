// Stand-in for the Tencent IM UI kit, which can't be had here: plain views over the in-memory IM.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;

import java.io.File;

public class TUIKit {
    /**
     * Custom messages whose appKey does not contain this one belong to another app.
     */
    public static String appKey = "";

    private static Context sAppContext;
    private static int sClientType;

    /**
     * The client type tells the user sides apart (1 the company side, 2 to 4 the student apps).
     */
    public static void init(Context context, int sdkAppID, int clientType, String key, TUIKitConfigs configs) {
        sAppContext = context.getApplicationContext();
        sClientType = clientType;
        appKey = key;
        TUIKitConfigs.setConfigs(configs);
        TUIKitConstants.MEDIA_DIR = configs.getGeneralConfig().getAppCacheDir() + File.separator + "media";
        new File(TUIKitConstants.MEDIA_DIR).mkdirs();
        TIMManager.getInstance().init(context, sdkAppID);
    }

    public static void login(String userid, String usersig, final IUIKitCallBack callback) {
        TIMManager.getInstance().login(userid, usersig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    public static void logout(final IUIKitCallBack callback) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError("TUIKit", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * The IM here raises no connection events (see IMEventListener), so nothing is kept.
     */
    public static void addIMEventListener(IMEventListener listener) {
    }

    public static void removeIMEventListener(IMEventListener listener) {
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static TUIKitConfigs getConfigs() {
        return TUIKitConfigs.getConfigs();
    }

    public static int getClientType() {
        return sClientType;
    }
}
