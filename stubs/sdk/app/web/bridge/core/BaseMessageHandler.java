// Stand-in for JsBridge's default handler (lzyzsd JsBridge is not on Maven Central): takes the messages the page sends without a handler name and answers them empty.
package app.web.bridge.core;

import com.github.lzyzsd.jsbridge.CallBackFunction;

public class BaseMessageHandler implements MessageHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("");
        }
    }
}
