/*
 * Requests Android runtime permissions and reports the outcome to one stored callback.
 * requestRunPermisssion stores the callback and asks only for permissions not yet granted. The
 * activity must then forward its permission result to dealPermissionResult, which checks the fixed
 * request code and calls onGranted or onDenied with the denied names.
 */
package e.g0.h.common;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import e.g0.h.common.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static  final int REQUEST_CODE =  255;
    public PermissionCallback callback;

    /**
     * 处理权限回调结果
     */
    public void dealPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Results with another request code, or with an empty result array, are ignored and no
        // callback fires.
        if (requestCode == REQUEST_CODE  && grantResults.length >0){
            List<String> permissionsDenied = new ArrayList<>();
            for (int i = 0; i<grantResults.length; i++){
                int result = grantResults[i];
                // permissions and grantResults are parallel arrays, so index i pairs a name with
                // its result.
                String permission = permissions[i];
                if (PackageManager.PERMISSION_GRANTED != result){
                    permissionsDenied.add(permission);
                }
            }
            if (permissionsDenied.isEmpty()){
                if (callback != null){
                    callback.onGranted();
                }
            }else {
                if (callback != null){
                    callback.onDenied(permissionsDenied);
                }
            }
        }
    }

    /**
     * 户权限
     */
    public void requestRunPermisssion(Activity activity, String[] permissions, PermissionCallback permissionCallback){
        this.callback = permissionCallback;
        List<String> permissionRequests = new ArrayList<>();
        for (String permission : permissions){
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if (PackageManager.PERMISSION_GRANTED != result){
                permissionRequests.add(permission);
            }
        }

        // For example, with camera already granted, asking for camera and storage requests only
        // storage. With nothing left to ask for, onGranted runs at once and dealPermissionResult
        // is never reached.
        if (!permissionRequests.isEmpty()){
            ActivityCompat.requestPermissions(activity, permissionRequests.toArray(new String[permissionRequests.size()]),REQUEST_CODE);
        }else {
            callback.onGranted();
        }

    }
}
