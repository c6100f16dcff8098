/*
 * Bridges the JavaScript call named "aliPayAuth" to gotoAliPayAuth on the JsNativeApi given at
 * construction. It hands over the bridge callback unchanged, so that object decides when and what
 * to answer, and the request parameters are ignored.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：调用阿里支付的授权
 */
public class AliPayAuthHandler implements JsHandler {
    public JsNativeApi view;

    public AliPayAuthHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction jsCallback) {
        view.gotoAliPayAuth(jsCallback);
    }

    @Override
    public String subscribe() {
        return "aliPayAuth";
    }

}
