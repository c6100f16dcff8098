package e.g0.g.callback;

import com.obdatix.jsbridge.message.RequestMessage;

/**
 * web请求后返回的信息
 */
public interface JsResponseCallback {
    /**
     * JS  回调
     */
    void onCallBack(String data);

    /**
     *  构造请求数据
     */
    RequestMessage sendRequestMessage();

}
