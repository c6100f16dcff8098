/*
 * Handles "copyToClipBoard". It parses the parameters into a CopyToClipBoardBean and copies the
 * bean's content text to the clipboard through TextViewUtils. The page gets a reply carrying a
 * fixed message in both the empty case and the copy case.
 */
package app.jsbridge.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.CopyToClipBoardBean;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.util.TextViewUtils;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：h5复制信息到粘贴板
 */

public class CopyToClipBoardHandler implements JsHandler {
    public Context context;

    public CopyToClipBoardHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        CopyToClipBoardBean copyToClipBoardBean = JSON.parseObject(requestMessage.getParams(), CopyToClipBoardBean.class);

        // Missing parameters and empty content share this branch. Nothing is copied, and the reply
        // sets code 0 explicitly together with its own fixed message.
        if (copyToClipBoardBean == null || TextUtils.isEmpty(copyToClipBoardBean.getContent())){
            //params参数content为null或者空字符串
            ResponseMessage response = new ResponseMessage();
            response.setMsg("复制文本为空");
            response.setCode(0);
            callback.onCallBack(JSON.toJSONString(response));
            return;
        }else {
            TextViewUtils.copyToCutBoard(context,copyToClipBoardBean.getContent());
            // The success reply sets only the message, so its code stays at whatever value
            // ResponseMessage starts with.
            ResponseMessage response = new ResponseMessage();
            response.setMsg("操作成功");
            callback.onCallBack(JSON.toJSONString(response));
        }
    }


    @Override
    public String subscribe() {
        return "copyToClipBoard";
    }
}
