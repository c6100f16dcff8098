/*
 * Handles bridge messages through a direct MessageHandler implementation. The JSON request is
 * parsed into a RequestMessage and passed with the JS callback to the dispatcher. A parse
 * exception answers the callback with code 3001 and a parse-error message and skips dispatch.
 */
package app.jsbridge;

import com.alibaba.fastjson.JSON;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import e.g0.g.dispatch.JsBridgeDispatcher;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import app.web.bridge.core.MessageHandler;

public class JsMessageHandler implements MessageHandler {

    public JsBridgeDispatcher dispatcher;

    public JsMessageHandler(JsBridgeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void handler(String data, CallBackFunction jsCallback) {
        RequestMessage requestMessage = new RequestMessage();
        try {
            requestMessage = JSON.parseObject(data, RequestMessage.class);
        } catch (Exception e) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(3001);
            responseMessage.setMsg("传递的数据错误，无法解析");
            jsCallback.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        dispatcher.dispatch(requestMessage, jsCallback);
    }
}
