/*
 * Forwards the "showLogin" bridge call to the JsNativeApi host, passing the JS callback so the
 * host decides when and what to reply; the request params are not read.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 打开登录
 */
public class ShowLoginHandler implements JsHandler {
    public JsNativeApi webHost;

    public ShowLoginHandler(JsNativeApi host) {
        this.webHost = host;
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction jsCallback) {
        webHost.showLogin(jsCallback);
    }

    @Override
    public String subscribe() {
        return "showLogin";
    }
}
