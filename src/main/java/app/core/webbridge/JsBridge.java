package app.core.webbridge;

import android.webkit.WebView;

import e.g0.g.callback.JsHandler;
import e.g0.g.dispatch.JsBridgeDispatcher;

/**
 * The JS bridge of one web page: the handlers subscribed here answer the page's calls, which the
 * message handlers registered on the web view pass to getMessageDispatcher.
 */
public class JsBridge {

    private final JsBridgeDispatcher messageDispatcher = new JsBridgeDispatcher();

    /**
     * A new bridge, with no handlers yet, for the page in webView.
     */
    public static JsBridge inject(WebView webView) {
        return new JsBridge();
    }

    public JsBridgeDispatcher getMessageDispatcher() {
        return messageDispatcher;
    }

    public void subscribe(JsHandler handler) {
        messageDispatcher.subscribe(handler);
    }
}
