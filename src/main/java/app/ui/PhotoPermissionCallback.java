/*
 * Handles the camera permission result for a BaseWebActivity. Denial shows the permission dialog
 * and answers any pending uploadMessageAboveL with null; a grant starts a photo capture and keeps
 * the returned file in the activity's photoFile.
 */
package app.ui;

import com.obdatix.common.ui.BaseWebActivity;

import e.g0.h.common.permission.PermissionCallback;
import app.util.PhotoUtils;

import java.util.List;

public class PhotoPermissionCallback implements PermissionCallback {

    public final BaseWebActivity activity;

    public PhotoPermissionCallback(BaseWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions) {
        activity.showCameraPermissionDialog(1);

        if (activity.uploadMessageAboveL != null) {
            activity.uploadMessageAboveL.onReceiveValue(null);
            // Cleared after answering, so the same callback is never invoked twice.
            activity.uploadMessageAboveL = null;
        }


    }

    @Override
    public void onGranted() {


        activity.photoFile = PhotoUtils.takePhoto(activity, 2);

    }
}
