/*
 * Handles "saveImageToPhotosAlbum" by parsing an ImageBean from the parameters and passing its
 * image url, together with the callback, to checkSaveImage on the JsNativeApi.
 */
package app.jsbridge.handler;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.jsbridge.bean.ImageBean;
import com.obdatix.jsbridge.message.RequestMessage;

import app.jsbridge.JsNativeApi;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Desc：保存图片接口
 */

public class SaveImageToAlbumHandler implements JsHandler {


    public JsNativeApi view;

    public SaveImageToAlbumHandler(JsNativeApi view) {
        this.view = view;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction callback) {
        ImageBean imageBean = JSON.parseObject(requestMessage.getParams(), ImageBean.class);
        // A missing bean becomes a null url here rather than an exception, which leaves
        // checkSaveImage to handle that case.
        view.checkSaveImage(imageBean == null ? null : imageBean.getImageUrl(), callback);
    }

    @Override
    public String subscribe() {
        return "saveImageToPhotosAlbum";
    }


}
