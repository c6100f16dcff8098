/*
 * Adds one optional listener to the bridge web view, and tells it of each scroll change. Only the
 * scroll half of WebEventListener is called from here.
 */
package com.obdatix.common.jsbridge;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 带JS桥的WebView，页面滚动时回调给监听者
 */
public class QtsWebView extends BridgeWebView {

    /**
     * Stays null until setWebViewListener is called; until then scroll changes reach no one.
     */
    @Nullable
    private WebEventListener webViewListener;

    public QtsWebView(Context context) {
        super(context);
    }

    public QtsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QtsWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one, and null detaches it.
     */
    public void setWebViewListener(@Nullable WebEventListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // hears of it.
        super.onScrollChanged(l, t, oldl, oldt);
        if (webViewListener != null) {
            // No offsets are passed on, so a listener that needs the position must read it from
            // the view itself.
            webViewListener.onScrollListener();
        }
    }

    /**
     * 页面里点击链接（跳转url）的回调
     */
    public interface UrlClickListener {
        void onClickListener(String url);
    }

    /**
     * 页面滚动和点击链接的回调
     */
    public interface WebEventListener extends UrlClickListener {
        /**
         * Called once per onScrollChanged, which can fire many times in a single fling.
         */
        void onScrollListener();
    }
}
