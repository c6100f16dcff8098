/*
 * Rebinds the account to a new phone number. The presenter fills in the old number, sends an SMS
 * code to the new one, and submits the new number with the code. Typing enables the SMS button
 * only when the new number has exactly 11 characters and the presenter has not disabled it.
 * smsBtnEnable holds the presenter's last choice, so typing cannot turn the button back on while
 * the presenter keeps it off.
 */
package com.obdatix.customer.me.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

import app.util.TextViewUtils;
import app.contract.OldPhoneContract;
import app.me.presenter.ChangePhonePresenter;

/**
 * 更换绑定手机号
 * <p>
 * 输入新手机号，获取验证码
 */
@Route(name = "更改手机号", path = "/me/change_phone")
public class ChangePhoneActivity extends AbsBackActivity<OldPhoneContract.OldPhonePresenter> implements OldPhoneContract.OldPhoneView {
    public QtsItemEditText oldPhoneEdit, newPhoneEdit;
    public AppCompatEditText smsEdit;
    public AppCompatTextView smsButton;
    /**
     * Last value passed to setSmsBtnEnable. It starts true.
     */
    private boolean smsBtnEnable = true;

    @Override
    public int getLayoutId() {
        return R.layout.me_change_phone_activity;
    }

    @Override
    public void finish() {
        // Hides the keyboard on every close path that goes through finish.
        TextViewUtils.hideSoftInput(this);
        super.finish();
    }

    @Override
    public void initView() {
        setTitle(R.string.me_change_phone_title);
        // Created before the listeners and task() below use presenter.
        new ChangePhonePresenter(this);
        oldPhoneEdit = (QtsItemEditText) findViewById(R.id.qietOldPhone);
        newPhoneEdit = (QtsItemEditText) findViewById(R.id.qietNewPhone);
        smsEdit = findViewById(R.id.etSms);
        smsButton = (AppCompatTextView) findViewById(R.id.tvSmsBtn);
        Button submitButton = (Button) findViewById(R.id.btnSubmit);
        smsButton.setOnClickListener(v -> {
            // Moves focus to the code field before requesting the code.
            smsEdit.requestFocus();
            presenter.getSmsCode(newPhoneEdit.getContentText());
        });
        newPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // The check only counts characters. Exactly 11 enables the button, and 10 or 12
                // disables it. While smsBtnEnable is false the button stays off whatever is typed.
                if (phone.length() == 11 && smsBtnEnable) {
                    smsButton.setEnabled(true);
                } else {
                    smsButton.setEnabled(false);
                }
            }
        });
        // Sends the new number and the raw code with no local checks.
        submitButton.setOnClickListener(v -> presenter.submit(newPhoneEdit.getContentText(), smsEdit.getText().toString()));
        presenter.task();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void refreshSmsBtnText(String msg) {
        smsButton.setText(msg);
    }

    @Override
    public void setSmsBtnEnable(boolean enable) {
        // Stored so later edits in afterTextChanged respect it. It is applied at once without the
        // length check, so true enables the button even if the number is not 11 characters.
        smsBtnEnable = enable;
        smsButton.setEnabled(enable);
    }

    @Override
    public void showOldPhone(String phone) {
        oldPhoneEdit.setContentText(phone);
    }
}
