// Stand-in for JsBridge's handler interface (lzyzsd JsBridge is not on Maven Central), under the name the code imports: handles one message the page sends to a named handler.
package app.web.bridge.core;

import webview.bridge.JsCallback;

public interface MessageHandler {

    void handler(String data, JsCallback function);
}
