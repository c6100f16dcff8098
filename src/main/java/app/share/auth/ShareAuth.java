/*
 * Starts third-party authorization. Alipay auth runs on a new background thread and posts its
 * result map to a Handler supplied by the caller. WeChat profile fetch and OAuth removal go
 * through the UMShareAPI for the activity and report to a UMAuthListener; both return silently,
 * without calling the listener, when the activity or the API instance is null.
 */
package app.share.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.AuthTask;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ShareAuth {

    public static final int CODE_ONE = 1,CODE_TWO = 2;

    /**
     * The handler receives a Message whose what is CODE_TWO and whose obj is the result map;
     * handler must be non-null or the worker thread throws.
     */
    public static void alipayAuth(final Activity activity, final String authInfo, final Handler handler){
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(activity);
                // This call runs on the new thread, so any blocking inside authV2 stays off the
                // caller's thread.
                Map<String, String> result = authTask.authV2(authInfo, true);
                Message msg = new Message();
                msg.what = CODE_TWO;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Fetches WeChat user info through getPlatformInfo; success, errors and cancel are reported to
     * authListener.
     */
    public static void weichatAuth(Activity activity, UMAuthListener authListener){
        if(activity == null){
            return;
        }
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        if(umShareAPI == null){
            return;
        }
        umShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    public static void deleteAuth(Activity activity, SHARE_MEDIA platform, UMAuthListener authListener){
        if(activity == null){
            return;
        }
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        if(umShareAPI == null){
            return;
        }
        umShareAPI.deleteOauth(activity, platform, authListener);
    }
}
