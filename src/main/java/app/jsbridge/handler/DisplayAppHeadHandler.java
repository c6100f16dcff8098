/*
 * Handles "displayAppHead" by parsing the parameters into a DisplayHeadBean and passing it,
 * together with the callback, to displayHead on the JsNativeApi. That object is left to answer the
 * page.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.DisplayHeadBean;
import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：显示app头部样式
 */

public class DisplayAppHeadHandler implements JsHandler {

    public JsNativeApi view;

    public DisplayAppHeadHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // If the parameters are absent or unparsable the bean may be null, and displayHead
        // receives it without any check here.
        DisplayHeadBean headBean = JSON.parseObject(requestMessage.getParams(), DisplayHeadBean.class);
        view.displayHead(headBean, callback);
    }

    @Override
    public String subscribe() {
        return "displayAppHead";
    }


}
