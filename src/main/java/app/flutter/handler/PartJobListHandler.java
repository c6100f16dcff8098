/*
 * Replies to the Flutter "partJobList" call with a code-200 response converted to a map, whatever
 * method or argument arrives.
 */
package app.flutter.handler;

import com.obdatix.jsbridge.message.ResponseMessage;

import flutter.handler.AbstractMethodHandler;
import flutter.json.JsonUtils;

import io.flutter.plugin.common.MethodChannel;

public class PartJobListHandler extends AbstractMethodHandler {

    @Override
    public void onCall(String method, Object arg, MethodChannel.Result result) {
        String methodMessage = "method:" + method;
        String paramsMessage = "params:" + arg;
        ResponseMessage response = new ResponseMessage();
        response.setCode(200);
        // No data is set, so the Flutter side receives only the code.
        result.success(JsonUtils.Gson2Map(response));
    }

    @Override
    public String subscribe() {
        return "partJobList";
    }
}
