/*
 * Handles "setNavTitle". The parameters are parsed into a NativeTitleBean and passed with the
 * callback to setNativeTitle on the JsNativeApi, which is left to answer the page.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.NativeTitleBean;
import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：设置native标题
 */

public class SetNavTitleHandler implements JsHandler {

    public JsNativeApi view;

    public SetNavTitleHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // If the parameters are absent the bean may be null, and it is not checked here.
        NativeTitleBean titleBean = JSON.parseObject(requestMessage.getParams(), NativeTitleBean.class);
        view.setNativeTitle(titleBean, callback);
    }

    @Override
    public String subscribe() {
        return "setNavTitle";
    }

}
