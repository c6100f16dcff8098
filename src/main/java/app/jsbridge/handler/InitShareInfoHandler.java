/*
 * Handles "initShareInfo". The parameters become a single ShareBean, which is passed together with
 * the callback to initShareInfo on the JsNativeApi; that object owns the reply.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：存储分享数据
 */

public class InitShareInfoHandler implements JsHandler {


    public JsNativeApi view;

    public InitShareInfoHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // This takes exactly one share entry, whereas the "setShareInfo" call parses a list of
        // entries.
        ShareBean shareBean = JSON.parseObject(requestMessage.getParams(), ShareBean.class);
        view.initShareInfo(shareBean, callback);
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }


}
