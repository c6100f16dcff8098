/*
 * Handles "closeWebView" by finishing the activity outright, without consulting web history, and
 * then replying with an empty ResponseMessage.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.util.CommonUtil;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Desc：关闭h5页面，返回到上一页
 */

public class CloseWebViewHandler implements JsHandler {

    public Activity activity;

    public CloseWebViewHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction jsCallback) {
        activity.finish();
        // finish() only schedules the activity's teardown, so the callback can still be delivered
        // right after it.
        jsCallback.onCallBack(CommonUtil.GsonString(new ResponseMessage()));
    }

    @Override
    public String subscribe() {
        return "closeWebView";
    }
}
