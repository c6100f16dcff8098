/*
 * Answers the Flutter "userInfo" call with a bare code-200 response, converted to a map by
 * JsonUtils, whatever argument it receives.
 */
package app.flutter.handler;

import com.obdatix.jsbridge.message.ResponseMessage;

import flutter.handler.MethodHandler;
import flutter.json.JsonUtils;

import io.flutter.plugin.common.MethodChannel;

public class UserInfoHandler implements MethodHandler<String> {

    @Override
    public void onCall(String arg, MethodChannel.Result result) {
        String logMessage = "userInfo:" + arg;
        ResponseMessage response = new ResponseMessage();
        response.setCode(200);
        result.success(JsonUtils.Gson2Map(response));
    }

    @Override
    public String subscribe() {
        return "userInfo";
    }
}
