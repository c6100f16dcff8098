/*
 * Handles "initRightJump" by parsing the parameters into a JumpBean and giving it, together with
 * the callback, to initRightJump on the JsNativeApi. That object is responsible for any reply.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.JumpBean;
import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：初始化右侧跳转按钮
 */

public class InitRightJumpHandler implements JsHandler {


    public JsNativeApi view;

    public InitRightJumpHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // If the parameters are absent the bean can be null, and it is passed on unchecked.
        JumpBean jumpBean = JSON.parseObject(requestMessage.getParams(), JumpBean.class);
        view.initRightJump(jumpBean, callback);
    }

    @Override
    public String subscribe() {
        return "initRightJump";
    }


}
