/*
 * Forwards "obtainDeviceNo" to ObtainDeviceNo on the JsNativeApi together with the bridge
 * callback, ignoring the request itself. The view is final and is also exposed for reading through
 * getView.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public final class ObtainDeviceNoHandler implements JsHandler {

    @NotNull
    public final JsNativeApi view;

    public ObtainDeviceNoHandler(@NotNull JsNativeApi view) {
        this.view = view;
    }

    @NotNull
    public final JsNativeApi getView() {
        return this.view;
    }

    @Override
    public void onCall(@Nullable RequestMessage requestMessage, @Nullable CallBackFunction callback) {
        // The signature marks the callback as nullable, and it is passed on unchecked.
        this.view.ObtainDeviceNo(callback);
    }

    @Override
    @NotNull
    public String subscribe() {
        return "obtainDeviceNo";
    }
}
