/*
 * Handles "launchApp". It reads packageName and url from the JSON parameters and launches the
 * installed app for that package through AppUtil when the app is available; otherwise it opens the
 * url with an ACTION_VIEW intent. The context is held through a WeakReference, and the callback is
 * not used.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obdatix.jsbridge.message.RequestMessage;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtil;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：H5调其他业务方app，告诉业务方的包名
 */
public class LaunchAppHandler implements JsHandler {

    public WeakReference<Context> contextRef;

    public LaunchAppHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {

        final String param = requestMessage.getParams();

        // The call ends silently when the parameters are empty or the context has been collected.
        if (contextRef != null && contextRef.get() != null && !TextUtils.isEmpty(param)) {

            try {
                // Malformed JSON throws a JSONException, which is caught below and ignored.
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.optString("url", "");
                String packageName = jsonObject.optString("packageName", "");

                // Installation is checked first, so the url serves only as a fallback. If the
                // package is not available and there is no url, nothing happens.
                if (AppUtil.isAppAvailable(contextRef.get(), packageName)) {
                    AppUtil.launchApp(contextRef.get(), packageName);
                } else {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        contextRef.get().startActivity(intent);
                    }
                }
            } catch (JSONException e) {
            }

        }
    }

    @Override
    public String subscribe() {
        return "launchApp";
    }

}
