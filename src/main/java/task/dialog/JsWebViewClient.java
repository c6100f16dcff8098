/*
 * A WebViewClient that passes each URL about to load to an optional UrlClickListener and then
 * falls back to the default handling.
 */
package task.dialog;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdatix.common.jsbridge.QtsWebView;

public class JsWebViewClient extends WebViewClient {

    public QtsWebView.UrlClickListener callback;

    public JsWebViewClient(QtsWebView.UrlClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The callback only observes the URL. Whether loading goes ahead is still decided by the
        // base class result.
        if (callback != null) {
            callback.onClickListener(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
