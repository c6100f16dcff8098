/*
 * Registers a handler under the bridge name "openSharePanel" and keeps the JsNativeApi passed to
 * its constructor in a public field.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：展示分享面板
 */

public class OpenSharePanelHandler implements JsHandler {


    public JsNativeApi view;

    public OpenSharePanelHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {

    }

    @Override
    public String subscribe() {
        return "openSharePanel";
    }

}
