package flutter.handler;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public abstract class AbstractMethodHandler implements MethodHandler<Map<String, Object>>  {

    @Override
    public abstract String subscribe();

    @Override
    public void onCall(Map<String, Object> arguments, MethodChannel.Result result) {
        // If the arguments are null or have no "method" key, result is answered as not
        // implemented.
        if (arguments != null && arguments.containsKey("method")) {
            // Throws ClassCastException if "method" is not a String.
            String method = (String) arguments.get("method");
            onCall(method, arguments.get("params"), result);
        } else {
            result.notImplemented();
        }
    }

    public abstract void onCall(String method, Object params, MethodChannel.Result result);
}
