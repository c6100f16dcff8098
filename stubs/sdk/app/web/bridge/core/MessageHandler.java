// Stand-in for JsBridge's handler interface (lzyzsd JsBridge is not on Maven Central): handles one message the page sends to a named handler.
package app.web.bridge.core;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public interface MessageHandler {

    void handler(String data, CallBackFunction function);
}
