// Stand-in for JsBridge's default handler (lzyzsd JsBridge is not on Maven Central), under the name the code imports: takes the messages the page sends without a handler name and answers them empty.
package app.web.bridge.core;

import webview.bridge.JsCallback;

public class BaseMessageHandler implements MessageHandler {

    @Override
    public void handler(String data, JsCallback function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
