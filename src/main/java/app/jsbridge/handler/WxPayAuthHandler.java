/*
 * Forwards the "wxPayAuth" bridge call to the JsNativeApi host, passing the JS callback so the
 * host decides when and what to reply; the request params are not read.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 微信支付授权
 */
public class WxPayAuthHandler implements JsHandler {
    public JsNativeApi webHost;

    public WxPayAuthHandler(JsNativeApi host) {
        this.webHost = host;
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction jsCallback) {
        webHost.gotoWxPayAuth(jsCallback);
    }

    @Override
    public String subscribe() {
        return "wxPayAuth";
    }
}
