package app.ui;

import com.obdatix.common.ui.BaseWebActivity;
import com.obdatix.common.ui.BaseWebActivity.WebHandler;

import e.g0.h.common.permission.PermissionCallback;
import app.util.PhotoUtils;

import java.util.List;

/**
 * Handles the camera permission result on behalf of a web page that asked to pick or take a photo.
 */
public class PhotoPermissionCallback implements PermissionCallback {

    public final WebHandler webHandler;

    public PhotoPermissionCallback(WebHandler webHandler) {
        this.webHandler = webHandler;
    }

    @Override
    public void onDenied(List<String> permissions) {
        BaseWebActivity.showCameraPermissionDialogProxy(webHandler.activity, 1);

        // The pending upload callback is answered with null and then cleared, so the page's
        // request ends and is not answered twice.
        if (BaseWebActivity.getUploadMessageAboveL(webHandler.activity) != null) {
            BaseWebActivity.getUploadMessageAboveL(webHandler.activity).onReceiveValue(null);
            BaseWebActivity.setUploadMessageAboveL(webHandler.activity, null);
        }


    }

    @Override
    public void onGranted() {


        // The file returned by takePhoto is stored on the activity.
        BaseWebActivity.setPhotoFile(webHandler.activity, PhotoUtils.takePhoto(webHandler.activity, 2));

    }
}
