/*
 * Handles "refresh". It parses the parameters into a RefreshBean, hands the bean to refresh on the
 * JsNativeApi, and then sends a success message back to the page itself.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.RefreshBean;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * 刷新页面
 */

public class RefreshHandler implements JsHandler {

    public JsNativeApi view;

    public RefreshHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        RefreshBean refreshBean = JSON.parseObject(requestMessage.getParams(), RefreshBean.class);
        view.refresh(refreshBean);

        // The reply is sent as soon as refresh returns and takes no result from it, so the page
        // learns only that the request was passed on.
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMsg("操作成功");
        callback.onCallBack(JSON.toJSONString(responseMessage));
    }

    @Override
    public String subscribe() {
        return "refresh";
    }
}
