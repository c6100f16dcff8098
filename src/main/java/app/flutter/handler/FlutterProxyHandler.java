/*
 * Answers the Flutter "flutterProxy" call with the saved proxy setting. SPUtil supplies a stored
 * string, which is split on "~" into a switch value and an IP. Both go into the data map of a
 * code-200 response, which JsonUtils converts to a map for the reply.
 */
package app.flutter.handler;

import android.text.TextUtils;

import com.qt.QtsUserApplication;
import com.obdatix.common.util.SPUtil;
import com.obdatix.jsbridge.message.ResponseMessage;

import flutter.handler.MethodHandler;
import flutter.json.JsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterProxyHandler implements MethodHandler<String> {
    @Override
    public void onCall(String arg, MethodChannel.Result result) {
        String logMessage = "flutterProxy:" + arg;
        ResponseMessage response = new ResponseMessage();
        response.setCode(200);
        Map map = new HashMap();
        String flutterProxyStr = SPUtil.getFlutterProxy(QtsUserApplication.getInstance());
        if(!TextUtils.isEmpty(flutterProxyStr)){
            String[] proxy = flutterProxyStr.split("~");
            if(proxy.length == 2){
                map.put("proxySwitch",proxy[0]);
                map.put("proxyIp",proxy[1]);
            }
        }
        response.setData(map);
        result.success(JsonUtils.Gson2Map(response));
    }

    @Override
    public String subscribe() {
        return "flutterProxy";
    }
}
