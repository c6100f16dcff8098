package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import webview.bridge.JsCallback;

/**
 * @Desc：展示分享面板
 */

public class OpenSharePanelHandler implements JsHandler {


    public JsNativeApi view;

    public OpenSharePanelHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, JsCallback callback) {

    }

    @Override
    public String subscribe() {
        return "openSharePanel";
    }

}
