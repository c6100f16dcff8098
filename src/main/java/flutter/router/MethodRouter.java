/*
 * Routes bridge requests to registered MethodHandlers by function name through the singleton
 * INSTANCE. subscribe stores a handler under its subscribe() name and throws
 * IllegalArgumentException for a duplicate name. dispatch passes the request's params to the
 * handler matching fnName. unSubscribe removes whatever handler holds that name, even a different
 * instance.
 */
package flutter.router;

import android.text.TextUtils;

import com.quanovan.flutterbridgeplugin.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import flutter.handler.MethodHandler;
import flutter.json.JsonUtils;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class MethodRouter {
    public static MethodRouter INSTANCE = new MethodRouter();

    public static MethodRouter getInstance() {
        return INSTANCE;
    }

    // 分发
    public void dispatch(RequestMessage requestMessage, MethodChannel.Result result) {
        String fnName = requestMessage.getFnName();

        if (TextUtils.isEmpty(fnName)) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(3001);
            responseMessage.setMsg("FnName为空");
            // Errors are returned through result.success, not result.error, as a map from
            // Gson2Map: code 3001 for an empty fnName and code 3002 below for a name with no
            // handler.
            result.success(JsonUtils.Gson2Map(responseMessage));
        } else {
            MethodHandler handler = handlers.get(fnName);
            if (handler != null) {
                handler.onCall(requestMessage.getParams(), result);
            } else {
                ResponseMessage responseMessage = new ResponseMessage();
                responseMessage.setCode(3002);
                responseMessage.setMsg("方法没有找到");
                result.success(JsonUtils.Gson2Map(responseMessage));
            }
        }
    }

    public Map<String, MethodHandler> handlers = new HashMap<>();

    //注册
    public void subscribe(MethodHandler subscriber) {
        if (handlers.get(subscriber.subscribe()) != null) {
            throw new IllegalArgumentException("Subscriber named " + subscriber.subscribe() + " has already existed.");
        }
        handlers.put(subscriber.subscribe(), subscriber);
    }

    //卸载
    public void unSubscribe(MethodHandler subscriber) {
        if (handlers.get(subscriber.subscribe()) != null) {
            handlers.remove(subscriber.subscribe());
        }
    }
}
