/*
 * Dialog shown after a permission is refused. The caller sets the optional title, subtitle and
 * explanation strings and a listener before the dialog is shown. bindViews applies any non-empty
 * strings over the layout's defaults. The confirm button opens this app's system settings page,
 * and returning from that page notifies the listener so it can check the permission again.
 */
package com.obdatix.common.component.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.common.R;
import com.obdatix.common.component.dialogfragment.BaseDialogFragment;

import app.tracking.ClickTracker;

public class PermissionDenyDialog extends BaseDialogFragment implements View.OnClickListener{

    public ImageView closeButton;
    public Button confirmButton;
    /**
     * Request code used when launching the settings page. onActivityResult matches on it to
     * recognise the return from that page.
     */
    public static final int REQUEST_CODE_SETTINGS = 272;
    public String title;
    public String explain;
    public String subTitle;
    public TextView subTitleView;
    public TextView titleView;
    public TextView explainView;
    public PermissionResultListener permissionListener;
    public ImageView topImage;

    /**
     * Views 绑定
     */
    @Override
    public void bindViews(View view, Bundle savedInstanceState) {
        confirmButton = view.findViewById(R.id.read_finish_tip_confirm);
        closeButton = view.findViewById(R.id.close);
        subTitleView = view.findViewById(R.id.tvPerssionName);
        explainView = view.findViewById(R.id.tv_explain);
        titleView = view.findViewById(R.id.tv_title);
        topImage = view.findViewById(R.id.ivTop);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Null or empty strings are skipped, so the layout's own text stays in place. Setters
        // called after this method has run do not reach the views.
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        if(!TextUtils.isEmpty(subTitle)){
            subTitleView.setText(subTitle);
        }
        if(!TextUtils.isEmpty(explain)){
            explainView.setText(explain);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_deny_window;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return with this request code triggers the callback.
        // The callback is skipped when no listener has been set.
        if(requestCode == REQUEST_CODE_SETTINGS ){
            if(permissionListener != null){
                permissionListener.onPermissionResultCheck();
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if(v == confirmButton){
            // This opens the system app-details screen. The package URI is added only when a
            // Context is attached; otherwise the intent is started without data.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            if (getContext() != null) {
                intent.setData(Uri.parse("package:" + getContext().getPackageName()));
            }
            startActivityForResult(intent,REQUEST_CODE_SETTINGS);
        }else if(v == closeButton){
            dismiss();
        }

    }



    public void setPermissionDialogListener(PermissionResultListener permissionListener){
        this.permissionListener = permissionListener;
    }

    public interface PermissionResultListener{
        public void onPermissionResultCheck();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

}
