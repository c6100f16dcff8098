// Stand-in for JsBridge's web view client (lzyzsd JsBridge is not on Maven Central): puts the bridge into each page once it has loaded.
package app.web.bridge.core;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
