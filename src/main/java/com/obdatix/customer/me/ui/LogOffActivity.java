/*
 * Shows the phone passed in the LOG_OFF extra and asks the presenter for a code to it. It logs off
 * only from the positive button of a confirmation dialog.
 */
package com.obdatix.customer.me.ui;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.contract.LogOffContract;
import app.dialog.bottomlist.CommonDialog;
import app.me.presenter.LogoffPresenter;

/**
 * 账号注销
 * <p>
 * 向账号与安全传来的手机号（LOG_OFF）发送验证码，确认后注销
 */
@Route(path = "/me/account_logoff", name = "账号注销")
public class LogOffActivity extends AbsBackActivity<LogOffContract.LogOffPresenter> implements LogOffContract.LogOffView {
    public String phone;
    public EditText codeEdit;

    @Override
    public int getLayoutId() {
        return R.layout.me_log_off_activity;
    }

    @Override
    public void initView() {
        setTitle(R.string.me_log_off_title);
        new LogoffPresenter(this);
        // getStringExtra gives null if the extra is missing; that same value is shown and later
        // sent.
        phone = getIntent().getStringExtra("LOG_OFF");
        ((TextView) findViewById(R.id.tvPhone)).setText(phone);
        codeEdit = (EditText) findViewById(R.id.etCode);
        // Each press asks the presenter for a code for the phone shown.
        findViewById(R.id.tvGetCode).setOnClickListener(v -> presenter.getVCode(phone));
        Button logOffButton = (Button) findViewById(R.id.btnLogOff);
        // A new dialog is built on every press; only its positive button calls performLogOff,
        // reading the code text at that moment.
        logOffButton.setOnClickListener(v -> new CommonDialog.CommonDialogBuilder(this)
                .withTitle("确认注销")
                .withContent("注销后账号将无法登录，信息无法找回")
                .withNegative("取消")
                .withPositive("注销")
                .withPositiveBackground(R.drawable.me_log_off_button_bg)
                .withOnPositiveClickListener((view, dialog) -> presenter.performLogOff(phone, codeEdit.getText().toString()))
                .show());
    }
}
