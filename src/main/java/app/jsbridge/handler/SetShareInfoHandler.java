/*
 * Handles "setShareInfo", the list form of share data. JsonListUtil parses the parameters as a
 * list of ShareByWebBean entries, and that list goes with the callback to getShareInfoFromWeb on
 * the JsNativeApi.
 */
package app.jsbridge.handler;

import com.obdatix.common.jsbridge.bean.ShareByWebBean;
import com.obdatix.jsbridge.message.RequestMessage;

import java.util.List;

import app.jsbridge.JsNativeApi;
import app.util.JsonListUtil;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：存储分享数据（可分享多个）
 */

public class SetShareInfoHandler implements JsHandler {


    public JsNativeApi view;

    public SetShareInfoHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        // Unlike "initShareInfo", which takes a single ShareBean, this call accepts several share
        // entries at once.
        List<ShareByWebBean> shareBean = JsonListUtil.parseString2List(requestMessage.getParams(), ShareByWebBean.class);
        view.getShareInfoFromWeb(shareBean, callback);
    }

    @Override
    public String subscribe() {
        return "setShareInfo";
    }


}
