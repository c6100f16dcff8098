/*
 * Handles "openAppSetting" by opening the system app-details screen for this app, using
 * ACTION_APPLICATION_DETAILS_SETTINGS with a package URI. No reply is sent through the callback.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obdatix.jsbridge.message.RequestMessage;

import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：h5跳转到App设置页
 */

public class OpenAppSettingHandler implements JsHandler {

    public Activity activity;

    public OpenAppSettingHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        if (activity != null) {
            // The package: URI names which app's details screen the settings intent shows, here
            // this app's own package.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivity(intent);
    }

    @Override
    public String subscribe() {
        return "openAppSetting";
    }
}
