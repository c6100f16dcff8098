/*
 * Handles the result of a permission request for ExtraChargeComplainFragment: on grant it starts a
 * photo capture with request code 101 and stores what PhotoUtils.takePhoto returns through the
 * fragment's static setPhotoFile; on denial it asks the fragment to show its camera-denied dialog.
 */
package e.g0.d.e.c.callback;

import com.obdatix.customer.jobs.job.ui.ExtraChargeComplainFragment;

import app.util.PhotoUtils;
import e.g0.h.common.permission.PermissionCallback;

import java.util.List;

public class ExtraChargePermissionCallback implements PermissionCallback {

    /**
     * The fragment which requests permissions.
     */
    public final ExtraChargeComplainFragment fragment;

    public ExtraChargePermissionCallback(ExtraChargeComplainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        ExtraChargeComplainFragment target = fragment;
        ExtraChargeComplainFragment.setPhotoFile(target, PhotoUtils.takePhoto(target, 101));
    }

    @Override
    public void onDenied(List<String> permissions) {
        ExtraChargeComplainFragment.triggerCameraDeniedDialog(fragment);
    }
}
