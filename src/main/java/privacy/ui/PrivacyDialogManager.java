/*
 * Shows a privacy consent popup over the given anchor once the main thread goes idle, but only
 * while the user has not yet agreed. Agreeing stores the choice, runs post-consent initialization,
 * and then either resumes a LoadingActivity or requests whichever remotely configured runtime
 * permissions are still missing. Declining swaps the popup for a full-screen tip dialog. Leaving
 * through that dialog's negative button finishes the activity; any other dismissal brings the
 * popup back. The activity is held weakly, and doDestory dismisses both windows and drops every
 * reference. Click and exposure events are traced throughout.
 */
package privacy.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.qt.customer.LoadingActivity;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.SPUtil;

import app.init.PrivacyInit;
import app.remoteconfig.RemoteConfig;
import app.util.ActivityUtil;
import app.util.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PrivacyDialogManager {
    public PrivacyPopupWindow privacyWindow;
    public WeakReference<Activity> activityRef;
    /**
     * Rebuilt by collectPermissions on each checkPermission call, and empty until the first call.
     */
    public String[] permissions = new String[0];
    public PrivacyTipDialog tipDialog;
    /**
     * True while the tip dialog counts as shown; traceDialogShow reads it to decide whether to log
     * the tip dialog's exposure events.
     */
    public boolean tipShown;
    /**
     * Stays null until a tip button is pressed; the negative button sets true (leave) and the
     * positive button sets false (return to the popup).
     */
    public Boolean tipChoice = null;

    public PrivacyDialogManager(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected or doDestory has cleared the reference, so
     * every caller checks for null before acting.
     */
    private Activity currentActivity() {
        if(activityRef != null && activityRef.get() != null) {
            return activityRef.get();
        }
        return null;
    }


    /**
     * With both flags on, the array holds READ_PHONE_STATE then WRITE_EXTERNAL_STORAGE; with
     * neither on, it is empty and nothing is requested.
     */
    private void collectPermissions() {
        List<String> permissionList = new ArrayList<>();
        if (RemoteConfig.permissionSecond) {
            permissionList.add("android.permission.READ_PHONE_STATE");
        }
        if (RemoteConfig.permissionThird) {
            permissionList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        permissions = new String[permissionList.size()];
        permissionList.toArray(permissions);
    }

    private List<String> ungrantedPermissions(String... permissions) {
        List<String> ungranted = new ArrayList<>();
        for (String permission : permissions) {
            try {
                // A missing activity or a SecurityException counts as not granted, so the
                // permission is requested rather than silently skipped.
                if (currentActivity() == null || !hasSelfPermission(currentActivity(), permission)) {
                    ungranted.add(permission);
                }
            } catch (SecurityException e) {
                ungranted.add(permission);
            }
        }
        return ungranted;
    }

    private void showPrivacyPopup(final View anchor) {
        if (currentActivity() == null) return;
        // The window and its listeners are created once, so both listeners keep the anchor passed
        // on the first call.
        if (privacyWindow == null) {
            privacyWindow = new PrivacyPopupWindow(currentActivity());
            privacyWindow.setNegativeClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup is dismissed first so that traceDialogShow below logs only the tip
                    // dialog's exposure events.
                    if (privacyWindow.isShowing()) {
                        privacyWindow.dismiss();
                    }
                    showTipDialog(anchor);
                    tipShown = true;
                    traceDialogShow();
                    TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(2034L, 1001L, 2L));
                }
            });
            privacyWindow.setPositiveClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (currentActivity() == null) {
                        return;
                    }

                    // The agreement is saved before initialization runs, so code started by
                    // initAfterAgreePrivacy sees the user as having agreed.
                    SPUtil.setAgreePrivacy(currentActivity(), true);
                    PrivacyInit.initAfterAgreePrivacy(currentActivity().getApplication());

                    if (privacyWindow != null && privacyWindow.isShowing()) {
                        privacyWindow.dismiss();
                    }
                    // If every configured permission is already granted, loading continues
                    // directly; otherwise the permission request runs.
                    if (hasConfigPermission()) {
                        if (currentActivity() instanceof LoadingActivity) {
                            ((LoadingActivity) currentActivity()).dealResume(false);
                        }
                    } else {
                        checkPermission();
                    }
                    TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(2034L, 1001L, 1L));
                }
            });
        }
        // Guards against showing the same window twice when showPrivacy is called again.
        if (privacyWindow != null && !privacyWindow.isShowing()) {
            privacyWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
            traceDialogShow();
        }

    }

    private void showTipDialog(View anchor) {
        if (currentActivity() == null) return;
        if (tipDialog == null) {
            tipDialog = new PrivacyTipDialog(currentActivity());

            tipDialog.setNegativeClickListener(v -> {
                TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(2034L, 1002L, 2L));
                // Marks the choice before finishing, so the dismiss listener does not reopen the
                // popup.
                tipChoice = true;
                Activity activity = currentActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
            tipDialog.setPositiveClickListener(v -> {
                TraceDataUtil.INSTANCE.traceClickEvent(new TraceData(2034L, 1002L, 1L));
                tipChoice = false;
                tipDialog.dismiss();
            });
            // Bring the privacy window back unless the user chose to leave
            tipDialog.setOnDismissListener(dialog -> {
                tipShown = false;
                // A null value means the dialog closed without either button being pressed, and
                // that case also restores the popup.
                if (tipChoice == null || !tipChoice) {
                    if (privacyWindow != null) {
                        privacyWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
                        traceDialogShow();
                    }
                }
            });
        }
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    public void checkPermission() {
        if (currentActivity() == null) return;
        // Below API 23, permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            collectPermissions();

            List<String> ungranted = ungrantedPermissions(permissions);
            if (!ListUtils.isEmpty(ungranted)) {
                SPUtil.setHasAskPermission(currentActivity(), true);
                // The result arrives in the activity's onRequestPermissionsResult under request
                // code 109.
                ActivityCompat.requestPermissions(currentActivity(), ungranted.toArray(new String[ungranted.size()]), 109);
            }
        }
    }

    public void closeWindow() {
        if (privacyWindow != null && privacyWindow.isShowing()) {
            privacyWindow.dismiss();
        }
    }

    /**
     * After this runs, currentActivity returns null, so any later callback returns early.
     */
    public void doDestory() {
        closeWindow();
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = null;
        activityRef = null;
        privacyWindow = null;
    }

    public boolean hasConfigPermission() {
        // With no activity there is nothing to check, so the caller is told permissions are
        // satisfied.
        if (currentActivity() == null) return true;
        if (RemoteConfig.permissionThird && !hasSelfPermission(currentActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
            return false;
        }

        if (RemoteConfig.permissionSecond && !hasSelfPermission(currentActivity(), "android.permission.READ_PHONE_STATE")) {
            return false;
        }

        return true;
    }

    /**
     * Any RuntimeException from the check is treated as not granted.
     */
    public boolean hasSelfPermission(Context context, String permission) {
        try {
            return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
        } catch (RuntimeException t) {
            return false;
        }
    }

    public void showPrivacy(final View anchor) {
        if (currentActivity() == null) return;
        if (!PrivacyInit.hasAgreePrivacy(currentActivity())) {
            // The idle handler returns false, so it runs only once. Because it runs later, it
            // rechecks that the activity still exists and is not destroyed before showing the
            // popup.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (currentActivity() != null && !ActivityUtil.assertISDestroyed(currentActivity())) {
                        showPrivacyPopup(anchor);
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Logs exposure of both buttons for each window that is currently visible, so a single call
     * can cover the popup, the tip dialog, or both.
     */
    public void traceDialogShow() {

        if (privacyWindow != null && privacyWindow.isShowing()) {
            TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034L, 1001L, 1L));
            TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034L, 1001L, 2L));
        }

        if (tipShown) {
            TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034L, 1002L, 1L));
            TraceDataUtil.INSTANCE.traceExposureEvent(new TraceData(2034L, 1002L, 2L));
        }
    }
}
