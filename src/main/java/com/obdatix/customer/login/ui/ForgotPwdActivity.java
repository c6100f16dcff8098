/*
 * Collects a phone number and a code, and forwards each button press to ForgotPwdPresenter with
 * the text read at the moment of the click. The presenter drives the view back through the
 * contract: it enables and relabels the SMS button, locks the voice button during a call, fills in
 * the phone, opens the image-code dialog and switches to the next step. Codes typed into that
 * dialog go back to the presenter together with the current phone text.
 */
package com.obdatix.customer.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.login.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import account.password.modify.ForgotPwdPresenter;
import app.config.dialog.ApiCodeDialog;
import app.tracking.ClickTracker;
import login.contract.ForgotPwdContract;

/**
 * Forgot password: the phone number is confirmed by an SMS or voice code, then the new password is
 * set on SettingNewPsdFragment. "fromOrigin" 1 shows the stored phone number.
 */
@Route(path = "/login/forgot_pwd", name = "忘记密码")
public class ForgotPwdActivity extends AbsBackActivity<ForgotPwdContract.Presenter> implements ForgotPwdContract.View2 {
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView smsButton;
    public TextView voiceButton;
    /**
     * Made on first demand in showImageCode and reused afterwards; null until then.
     */
    public ApiCodeDialog imageCodeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.login_forgot_pwd_activity;
    }

    @Override
    public void initView() {
        // A missing fromOrigin extra gives 0.
        presenter = new ForgotPwdPresenter(this, getIntent().getIntExtra("fromOrigin", 0));
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_code);
        smsButton = findViewById(R.id.tv_get_code);
        voiceButton = findViewById(R.id.tv_voice_code);
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.getSms(phoneEdit.getText().toString());
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.callPhone(phoneEdit.getText().toString());
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                presenter.verifyCode(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
        // task() runs last, once every view field is set, so any view method it calls finds them
        // non-null.
        presenter.task();
    }

    @Override
    public void setSmsBtnEnable(boolean enable) {
        smsButton.setEnabled(enable);
        // Enabled shows the deep color and disabled the light one.
        smsButton.setTextColor(ContextCompat.getColor(this, enable ? R.color.login_deep_color : R.color.login_light_color));
    }

    @Override
    public void refreshSmsBtnText(String text) {
        smsButton.setText(text);
    }

    @Override
    public void showOldPhone(String phone) {
        phoneEdit.setText(phone);
    }

    /**
     * The code checked out: the new password is set for this phone and code.
     */
    @Override
    public void toNextStep(String phone, String code) {
        // The step layout is hidden and the fragment replaces the container's content; commit()
        // applies the change asynchronously.
        findViewById(R.id.ll_forgot_step).setVisibility(View.GONE);
        SettingNewPsdFragment fragment = new SettingNewPsdFragment();
        fragment.setPhone(phone);
        fragment.setSmsCode(code);
        getSupportFragmentManager().beginTransaction().replace(R.id.common_fragment_container, fragment).commit();
    }

    /**
     * While the voice call is on its way the voice button can't be pressed again.
     */
    @Override
    public void setCallStatus(boolean calling) {
        voiceButton.setEnabled(!calling);
    }

    @Override
    public void showImageCode() {
        if (imageCodeDialog == null) {
            imageCodeDialog = new ApiCodeDialog(this);
        }
        // The callback is set again on every show, and it reads the phone text when a code comes
        // back, not when the dialog opens.
        imageCodeDialog.setCodeCallBack(new ApiCodeDialog.CodeCallback() {
            @Override
            public void onCodeCallBack(String code) {
                presenter.afterCheckCode(phoneEdit.getText().toString(), code);
            }
        });
        imageCodeDialog.show();
        // refresh runs after show, with the phone text of this moment.
        imageCodeDialog.refresh(phoneEdit.getText().toString());
    }

    @Override
    public void closeImageCode() {
        // Does nothing when the dialog was never made or is already hidden.
        if (imageCodeDialog != null && imageCodeDialog.isShowing()) {
            imageCodeDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter's onDestroy runs before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }
}
