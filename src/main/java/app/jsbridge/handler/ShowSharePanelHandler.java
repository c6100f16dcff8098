/*
 * Registers a handler under the bridge name "showSharePanel" and holds the JsNativeApi passed to
 * its constructor in a public field.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：显示分享面板[app内的]
 */

public class ShowSharePanelHandler implements JsHandler {


    public JsNativeApi view;

    public ShowSharePanelHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {

    }

    @Override
    public String subscribe() {
        return "showSharePanel";
    }

}
