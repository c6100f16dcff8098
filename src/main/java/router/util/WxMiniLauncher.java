/*
 * Opens a mini program through the WeChat open SDK, taking the app id from the caller, or from
 * JumpConfig.wxAppId when the caller's is empty.
 */
package router.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import router.config.JumpConfig;
import router.navigation.NavigationBuilderImpl;

public class WxMiniLauncher {
    public static void jumpToWXMini(Context context, String originalId, String realPath) {
        jumpToWXMini(context, originalId, realPath, JumpConfig.wxAppId);
    }

    public static void jumpToWXMini(Context context, String originalId, String realPath, @Nullable  String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, TextUtils.isEmpty(appId) ? JumpConfig.wxAppId : appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;  // 填小程序原始id
        req.path = realPath;                  //拉起小程序页面的可带参路径
        // The mini program type comes from NavigationBuilderImpl.defaultFlags, set by
        // init(Application, int), and is 0 until then.
        req.miniprogramType = NavigationBuilderImpl. defaultFlags;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
