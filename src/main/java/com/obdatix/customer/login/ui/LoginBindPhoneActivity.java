/*
 * Takes a phone and an SMS code and hands them to MidBindPresenter, which is built from the intent
 * extras. The presenter drives the view back through the contract: SMS button state and text, the
 * title for the login type, and the image-code dialog. Button presses read the text fields at
 * click time.
 */
package com.obdatix.customer.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import account.password.modify.MidBindPresenter;
import app.config.dialog.ApiCodeDialog;
import app.tracking.ClickTracker;
import login.contract.MidBindContract;

/**
 * After a WeChat or QQ login whose account has no phone yet: binds a phone number, confirmed by
 * SMS, and logs in. The extras are those MidBindPresenter reads.
 */
@Route(path = "/login/bind_phone", name = "绑定手机")
public class LoginBindPhoneActivity extends AbsBackActivity<MidBindContract.Presenter> implements MidBindContract.View2 {
    public TextView titleText;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView smsButton;
    public ApiCodeDialog imageCodeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.login_bind_phone_activity;
    }

    @Override
    public void initView() {
        titleText = findViewById(R.id.tv_bind_title);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        smsButton = findViewById(R.id.tv_get_code);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.getSms(phoneEdit.getText().toString());
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.submit(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
        // Made after the listeners are set; they read the presenter only when clicked, so this
        // order holds. getExtras() is null when the intent carries no extras.
        presenter = new MidBindPresenter(this, getIntent().getExtras());
        // Started once the views and the presenter both exist.
        presenter.task();
    }

    @Override
    public void setSmsBtnEnable(boolean enable) {
        smsButton.setEnabled(enable);
        // Enabled uses the deep color, disabled the light one.
        smsButton.setTextColor(ContextCompat.getColor(this, enable ? R.color.login_deep_color : R.color.login_light_color));
    }

    @Override
    public void refreshSmsBtnText(String text) {
        smsButton.setText(text);
    }

    /**
     * loginType 0 is WeChat and 1 QQ.
     */
    @Override
    public void setThirdTitle(int loginType) {
        // Any loginType other than 1 falls through to the second title.
        titleText.setText(loginType == 1 ? "QQ登录，请绑定手机号" : "微信登录，请绑定手机号");
    }

    @Override
    public void showImageCode() {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ApiCodeDialog(this);
        }
        // Set anew on each show; the phone text is read when a code returns.
        imageCodeDialog.setCodeCallBack(new ApiCodeDialog.CodeCallback() {
            @Override
            public void onCodeCallBack(String code) {
                presenter.afterCheckCode(phoneEdit.getText().toString(), code);
            }
        });
        imageCodeDialog.show();
        // The dialog is refreshed with the phone text current at this moment.
        imageCodeDialog.refresh(phoneEdit.getText().toString());
    }

    @Override
    public void closeImageCode() {
        // Does nothing when the dialog was never made or is hidden.
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
            imageCodeDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Presenter teardown runs before the activity's own.
        presenter.onDestroy();
        super.onDestroy();
    }
}
