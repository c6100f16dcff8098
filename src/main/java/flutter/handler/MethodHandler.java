/*
 * Contract for bridge handlers; MethodRouter stores each under its subscribe() name.
 */
package flutter.handler;

import io.flutter.plugin.common.MethodChannel;

public interface MethodHandler<T> {
    String subscribe();
    void onCall(T arguments, MethodChannel.Result result);
}
