/*
 * A bridge handler contract: subscribe gives the key it is registered under, and onCall answers
 * requests routed to that key.
 */
package e.g0.g.callback;

import com.obdatix.jsbridge.message.RequestMessage;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface JsHandler {
    String subscribe();    //订阅
    void onCall(RequestMessage requestMessage, CallBackFunction callback);     //消息分发
}
