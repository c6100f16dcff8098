/*
 * Passes WebView page events to a JsWebViewClient listener: page start, page finish with the page
 * title, and tel: links for dialling.
 */
package app.core.customer.task.widget;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.jsbridge.JsWebViewClient;

/**
 * 资讯任务页的 WebViewClient：页面开始、结束、标题与拨号交给页面处理
 */
public class NewsWebViewClient extends WebViewClient {
    private JsWebViewClient.WebViewListener listener;

    public NewsWebViewClient(JsWebViewClient.WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links go to the listener, and returning true stops the WebView from trying to load
        // them; every other URL returns false and loads in the WebView.
        if (url.startsWith("tel:")) {
            listener.onCallPhone(url);
            return true;
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageStart(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The title is read once the page has finished, and the listener receives it before
        // onPageFinish.
        listener.setNTitle(view.getTitle());
        listener.onPageFinish();
    }
}
