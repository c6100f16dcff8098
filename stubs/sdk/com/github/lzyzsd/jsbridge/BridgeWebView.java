// Stand-in for lzyzsd JsBridge's BridgeWebView (not on Maven Central): a WebView whose pages send messages to native handlers through window.WebViewJavascriptBridge and get their answers back.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.web.bridge.core.BaseMessageHandler;
import app.web.bridge.core.MessageHandler;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;


public class BridgeWebView extends WebView {

    /** Page side of the bridge: callHandler(name, data, callback) and send(data, callback) reach the native handlers. */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge){return;}"
            + "var callbacks={},uid=0;"
            + "function call(name,data,cb){var id='';if(cb){id='cb_'+(++uid);callbacks[id]=cb;}"
            + "if(typeof data!=='string'){data=JSON.stringify(data);}"
            + "window._nativeBridge.send(name||'',data==null?'':data,id);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){call(name,data,cb);},"
            + "send:function(data,cb){call('',data,cb);},"
            + "init:function(){},registerHandler:function(){},"
            + "_handleResponse:function(id,data){var cb=callbacks[id];delete callbacks[id];if(cb){cb(data);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    private final Map<String, MessageHandler> handlers = new HashMap<>();
    private MessageHandler defaultHandler = new BaseMessageHandler();
    private final Handler main = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String handlerName, final String data, final String callbackId) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(handlerName, data, callbackId);
                    }
                });
            }
        }, "_nativeBridge");
    }

    /**
     * Pages can only call these native handlers: the page's registerHandler does nothing here and
     * there is no Java callHandler, unlike JsBridge.
     */
    public void registerHandler(String handlerName, MessageHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(MessageHandler handler) {
        defaultHandler = handler;
    }

    /** Called when a page has loaded, so that it can reach the handlers. */
    public void injectBridge() {
        // JsBridge loads its bridge script itself when each page finishes loading; here the page
        // has no bridge until the app calls this.
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void dispatch(String handlerName, String data, final String callbackId) {
        // An unregistered name falls back to the default handler here; JsBridge uses the default
        // handler only for messages without a handler name.
        MessageHandler handler = handlers.containsKey(handlerName) ? handlers.get(handlerName) : defaultHandler;
        if (handler == null) {
            return;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String response) {
                if (callbackId == null || callbackId.isEmpty()) {
                    return;
                }
                final String script = "WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                        + "," + JSONObject.quote(response == null ? "" : response) + ");";
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        evaluateJavascript(script, null);
                    }
                });
            }
        });
    }
}
