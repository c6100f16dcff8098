/*
 * Handles the Flutter "gateWay_error" call by turning off the API gateway locally and reporting
 * the failed path through ApiGatewayInterceptor. The context is held through a weak reference, so
 * the handler does not keep it alive. Once the context has been collected, a call only replies
 * null and has no side effects.
 */
package app.flutter.handler;

import android.content.Context;

import app.net.interceptor.ApiGatewayInterceptor;

import flutter.handler.MethodHandler;

import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GateWayErrorHandler implements MethodHandler<Map<String, String>> {
    public WeakReference<Context> contextRef;
    public final String PATH_KEY = "path";
    public final String MIDDLE_KEY = "middle";

    public GateWayErrorHandler(Context context) {
        WeakReference<Context> ref = new WeakReference<>(context);
        contextRef = ref;
    }

    @Override
    public void onCall(Map<String, String> arg, MethodChannel.Result result) {
        // Every branch ends in success(null), so the Flutter caller always gets a reply.
        if (contextRef == null || contextRef.get() == null) {
            result.success(null);
            return;
        }
        //设置本地不走应用网关
        ApiGatewayInterceptor.setDisableApiGateway(contextRef.get(), true);
        // The gateway is disabled even when no path arrives. Only a non-null path is reported,
        // prefixed with "flutter---", and the middle value may be null.
        if (arg != null && arg.get(PATH_KEY) != null) {
            String errorPath = "flutter---" + arg.get(PATH_KEY);
            ApiGatewayInterceptor.apiSignFailed(errorPath, arg.get(MIDDLE_KEY));
        }
        result.success(null);
    }

    @Override
    public String subscribe() {
        return "gateWay_error";
    }
}
