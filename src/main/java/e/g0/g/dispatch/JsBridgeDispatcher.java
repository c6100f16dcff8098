/*
 * Routes incoming bridge requests to handlers by function name. Handlers are registered through
 * subscribe into a shared name-keyed map, and dispatch looks up each request's function name
 * there. An empty name or an unknown name is answered directly on the callback with a JSON error
 * response, so the caller always gets a reply or the request reaches a handler.
 */
package e.g0.g.dispatch;

import android.text.TextUtils;

import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import e.g0.g.callback.JsHandler;
import e.g0.g.json.GsonUtil;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

public class JsBridgeDispatcher {


    public Map<String, JsHandler> handlers = new HashMap<String, JsHandler>();
    public void dispatch(RequestMessage requestMessage, CallBackFunction callback){
        String fnName = requestMessage.getFnName();
        // An empty or null name is answered with code 3001 before any lookup takes place.
        if (TextUtils.isEmpty(fnName)){
            ResponseMessage message = new ResponseMessage();
            message.setCode(3001);
            message.setMsg("FnName为空");
            callback.onCallBack(GsonUtil.GsonString(message));
            return;
        }

        JsHandler handler = handlers.get(fnName);
        if (handler != null){
            handler.onCall(requestMessage, callback);
        }else {
            ResponseMessage message = new ResponseMessage();
            message.setCode(3002);
            message.setMsg("方法没有找到");
            callback.onCallBack(GsonUtil.GsonString(message));
        }
    }

    /**
     * Names must be unique: a second handler with the same subscribe value throws instead of
     * replacing the first.
     */
    public void subscribe(JsHandler jsHandler){
        if (handlers.get(jsHandler.subscribe()) != null){
            throw new IllegalArgumentException("Subscriber named " + jsHandler.subscribe() + "has already existed.");
        }else{
            handlers.put(jsHandler.subscribe(), jsHandler);
        }
    }
}
