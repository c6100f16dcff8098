/*
 * Base screen that inflates a subclass layout, logs each lifecycle step, and offers a shared
 * loading dialog, runtime permission requests and a status-bar spacer. onCreate sets the content
 * view before calling initView, so subclass setContentView overrides run first and their view
 * fields are ready inside initView. The loading dialog is built lazily and kept for the activity's
 * life, and onDestroy dismisses it. Permission requests go through one lazily created
 * PermissionHelper, and onRequestPermissionsResult hands results back to that same helper.
 */
package com.obdatix.lib.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.AbsMonitorActivity;

import app.log.QtsLogger;
import e.g0.h.common.PermissionHelper;
import e.g0.h.common.permission.PermissionCallback;
import app.util.ErrorUtil;
import app.util.ImmersiveUtil;
import app.util.ToastUtil2;
import app.dialog.LoadingDialog;

/****************************************************************
 * 原来的BaseActivity，不建议使用
 ****************************************************************/
@Deprecated
public abstract class BaseActivity extends AbsMonitorActivity{
    public LoadingDialog loadingDialog;
    public PermissionHelper permissionHelper;
    public abstract int getLayoutId();
    public abstract void initView();

    /**
     * 只有response为空时返回false，请求失败时只做默认的错误处理
     */
    @Deprecated
    public boolean BaseTaskResultForNewApi(BaseResponse reponse) {
        // Only a null response yields false; a response whose getSuccess is false still returns
        // true after the default error handling, so callers must check success themselves before
        // using its data.
        boolean isSuccess = true;
        if (reponse == null) {
            ToastUtil2.showLongStr(getString(R.string.connect_server_fail_retry));
            isSuccess = false;
        } else if (!reponse.getSuccess()){
                ErrorUtil.defaultDealErrorResult(reponse, this);
        }
        return isSuccess;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QtsLogger.i(getClass().getName());

        // Must run before initView, because subclasses such as BaseBackActivity bind their toolbar
        // fields inside setContentView.
        setContentView(getLayoutId());
        initView();
    }

    @Override
    public void onResume() {
        QtsLogger.i(getClass().getName());
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        QtsLogger.i(getClass().getName());
    }

    @Override
    public void onDestroy() {
        // Closes a dialog that is still showing before the activity is torn down.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        QtsLogger.i(getClass().getName());
    }

    public boolean isShowLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void showLoadingDialog(String message) {
        // The message is used only when the dialog is first built; later calls with other text
        // reuse the existing dialog and keep its first message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().setLoadingMsg(message).build(this);
        }
        // Skips show while finishing, destroyed or already showing, so repeated calls do not call
        // show again.
        if (!isFinishing() && !isDestroyed() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 显示加载dialog
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder().build(this);
        }
        if (!isFinishing() && !isDestroyed() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public void dismissLoadingDialog() {
       // Does nothing once the activity is finishing or destroyed; the field is kept, so the same
       // dialog is reused on the next show.
       if (!isFinishing() && !isDestroyed()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    public void dismissLoadingEarly() {
        // Unlike dismissLoadingDialog, this still dismisses while the activity is finishing and
        // skips only once it is destroyed.
        if (!isDestroyed()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 申请权限
     *
     * @param perms            权限
     * @param permissionResult 回调
     */
    public void requestRunPermission(String[] perms, PermissionCallback permissionResult) {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper();
        }
        permissionHelper.requestRunPermisssion(this, perms, permissionResult);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the helper only if a request was made through requestRunPermission first;
        // otherwise nothing is forwarded.
        if (permissionHelper != null) {
            permissionHelper.dealPermissionResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * setImmersed
     * 是否沉浸式
     * <p>
     * 布局中需要有锚点 android:id="@+id/vStatebarSpacing"，
     * 会显示该锚点并把它的高度设为状态栏高度
     *
     * @param flag true 沉浸式
     *             false 不沉浸
     */
    public void setImmersed(boolean flag) {
        View statusSpacingView = findViewById(R.id.vStatebarSpacing);
        // Layouts without the spacer anchor get no immersive change at all.
        if (statusSpacingView == null) {
            return;
        }
        statusSpacingView.setVisibility(View.VISIBLE);
        ImmersiveUtil.setImmersedMode(this, flag);
        int immersiveHeight = ImmersiveUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams lps = statusSpacingView.getLayoutParams();
        lps.height = immersiveHeight;
    }
}
