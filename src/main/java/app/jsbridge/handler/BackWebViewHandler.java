/*
 * Handles the "backWebView" call. It steps the web view back one history entry when it can, and
 * otherwise finishes the hosting activity. In both cases it then answers the page with an empty
 * ResponseMessage.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.obdatix.common.jsbridge.QtsWebView;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.util.CommonUtil;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：返回上一页，无法返回时关闭页面
 */

public class BackWebViewHandler implements JsHandler {

    public Activity activity;

    public QtsWebView webView;

    public BackWebViewHandler(Activity activity, QtsWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction jsCallback) {
        // A null web view falls through to finishing the activity, so this handler also works when
        // it is built without a view.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            activity.finish();
        }
        jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
    }

    @Override
    public String subscribe() {
        return "backWebView";
    }
}
