/*
 * Forwards the "contactService" call to contactService on the JsNativeApi, passing only the bridge
 * callback. The request parameters are ignored, and the reply is left to that object.
 */
package app.jsbridge.handler;

import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：咨询服务商
 */

public class ContactServiceHandler implements JsHandler {
    public JsNativeApi view;

    public ContactServiceHandler(JsNativeApi view) {
        this.view = view;
    }


    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        view.contactService(callback);
    }

    @Override
    public String subscribe() {
        return "contactService";
    }

}
