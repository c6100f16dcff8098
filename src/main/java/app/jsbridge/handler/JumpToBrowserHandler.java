/*
 * Handles "jumpToBrowser" by reading a url from the JSON parameters and starting an ACTION_VIEW
 * intent for it, which lets the system choose an app to open the address. The context is held
 * weakly, so the handler does not keep it alive.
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

import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：H5跳转到浏览器打开url
 */

public class JumpToBrowserHandler implements JsHandler {

    public WeakReference<Context> contextRef;

    public JumpToBrowserHandler(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {

        // No branch of this method invokes the callback, so the page receives no reply to this
        // call.
        final String param = requestMessage.getParams();

        // The call is dropped silently when the context has been collected or the parameters are
        // empty.
        if (contextRef != null && contextRef.get() != null && !TextUtils.isEmpty(param)) {

            try {
                JSONObject jsonObject = new JSONObject(param);
                // A missing url key falls back to the default value, and the check below then
                // skips the launch.
                String url = jsonObject.optString("url", "");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    contextRef.get().startActivity(intent);
                }
            } catch (JSONException e) {
            }
        }
    }

    @Override
    public String subscribe() {
        return "jumpToBrowser";
    }

}
