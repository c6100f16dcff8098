/*
 * Answers the "canOpenPhoto" call with whether the activity currently holds
 * WRITE_EXTERNAL_STORAGE. It only checks the permission and never requests it, so the page must
 * ask for it by other means.
 */
package app.jsbridge.handler;

import android.Manifest;
import android.app.Activity;

import androidx.core.content.PermissionChecker;

import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

import app.util.CommonUtil;
import e.g0.g.callback.JsHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * @Desc：获取相册相关权限
 */

public class CanOpenPhotoHandler implements JsHandler {
    public Activity activity;

    public CanOpenPhotoHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCall(RequestMessage requestMessage, CallBackFunction jsCallback) {
        ResponseMessage responseMessage = new ResponseMessage();
        // Only the data field is filled, with the boolean result; code and message are left as
        // ResponseMessage creates them.
        responseMessage.setData(hasStoragePermission());
        jsCallback.onCallBack(CommonUtil.GsonString(responseMessage));
    }

    @Override
    public String subscribe() {
        return "canOpenPhoto";
    }


    /**
     * Starts at false so that a RuntimeException from the permission check is reported to the page
     * as no permission, instead of escaping the bridge call and leaving the callback unsent.
     */
    private boolean hasStoragePermission() {
        boolean hasStoragePermission = false;
        try {
            hasStoragePermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PermissionChecker.PERMISSION_GRANTED;

        } catch (RuntimeException e) {
        }
        return hasStoragePermission;
    }
}
