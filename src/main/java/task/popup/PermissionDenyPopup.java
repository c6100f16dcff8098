/*
 * A full-screen popup shown after a permission is denied, with a confirm button, a close icon, a
 * permission name and a top image. The back key is consumed on the root view. Confirm picks one of
 * two paths using customFlag and a stored first-time flag. It either runs the system
 * ACCESS_FINE_LOCATION request once, or opens this app's settings page with REQUEST_SETTINGS.
 * Optional traceData receives click code 1 for confirm and 2 for close. An optional listener runs
 * after the popup is shown.
 */
package task.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obdatix.common.R;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.SPUtil;

import app.tracking.ClickTracker;

public class PermissionDenyPopup extends PopupWindow implements View.OnClickListener{

    /**
     * Request code for the settings screen, so the host activity can match it in its activity
     * result.
     */
    public static final int REQUEST_SETTINGS = 0x11;
    public View rootView;
    public ImageView closeView,topImageView;
    public TextView permissionNameView;
    public Button confirmButton;
    public PermissionShowListener showListener;
    /**
     * True by default, so confirm opens settings unless setCustomInfo passes false.
     */
    public boolean customFlag = true;
    public Activity activity;
    public TrackPositionIdEntity traceData ;
    public PermissionDenyPopup(final Activity ctx) {
        this.activity = ctx;
        rootView = LayoutInflater.from(ctx).inflate(R.layout.permission_deny_window, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Not focusable and not dismissed by outside touches, so the popup closes only through its
        // buttons or a dismiss call.
        setFocusable(false);
        setOutsideTouchable(false);
        initViews();
    }
    private void initViews() {
        confirmButton = rootView.findViewById(R.id.read_finish_tip_confirm);
        closeView = rootView.findViewById(R.id.close);
        permissionNameView = rootView.findViewById(R.id.tvPerssionName);
        topImageView = rootView.findViewById(R.id.ivTop);
        confirmButton.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The root view is made focusable so its key listener can receive keys; the listener
        // returns true for KEYCODE_BACK to consume it and false for other keys.
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        // Dispatches on which view was clicked, since one listener serves both confirm and close.
        if(v.equals(confirmButton)){
            if(traceData != null){
                TraceDataUtil.instance.traceClickEvent(traceData,1L);
            }
            // With customFlag false the popup is dismissed. If the activity is alive and this is
            // the first prompt, the flag is stored as false and the system location permission
            // request runs with code 105, then the method returns. In every other case control
            // falls through to the settings page, and with customFlag true the popup is not
            // dismissed first.
            if(!customFlag){                //为true,表示自定义消息，跳设置
                dismiss();
                if (activity != null && !activity.isFinishing() && (SPUtil.isFirstNotifyPermission(activity))) {  //第一次调用系统的权限窗口
                    // The flag is cleared before requesting, so a later confirm skips the system
                    // prompt and opens settings.
                    SPUtil.setFirstNotifyPermission(activity,false);
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 105);
                    return;
                }
            }
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Targets this app's details page through a package: URI built from the activity's
            // package name.
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            intent.setData(uri);
            activity.startActivityForResult(intent, REQUEST_SETTINGS);
        }else if(v.equals(closeView)){
            dismiss();
            if(traceData != null){
                TraceDataUtil.instance.traceClickEvent(traceData,2L);
            }
        }
    }

    /**
     * 设置自定义消息
     * @param customFlag 是否自定义消息
     * @param name 自定义消息内容
     * @param resourseId 自定义消息图片
     */
    public void setCustomInfo(boolean customFlag,String name,int resourseId){
        // Only a resourseId greater than zero replaces the top image; 0 or less keeps the layout's
        // image.
        this.customFlag = customFlag;
        if(permissionNameView != null){
            permissionNameView.setText(name);
        }
        if(topImageView != null && resourseId > 0){
            topImageView.setImageResource(resourseId);
        }
    }

    public interface PermissionShowListener {
        void onShow();
    }

    public void setShowListener(PermissionShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    @Override
    public  void  showAtLocation(View parent, int gravity, int x, int y)  {
        super.showAtLocation(parent, gravity, x, y);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void traceDialogShow() {
        // Needs both a showing popup and traceData; logs exposure codes 1 and 2, the same codes
        // used by the confirm and close clicks.
        if (isShowing() && traceData != null) {
            TraceDataUtil.instance.traceExposureEvent(traceData,1L);
            TraceDataUtil.instance.traceExposureEvent(traceData,2L);
        }
    }

    public void setTraceData(TrackPositionIdEntity traceData) {
        this.traceData = traceData;
    }
}
