/*
 * Resets the password with an SMS code. onCreate creates a ResetPasswordPresenter, onViewCreated
 * binds the fields and wires the SMS and submit buttons, and presenter.task() then starts loading.
 * Through the view callbacks the presenter sets the SMS button's label and enabled state and fills
 * in the phone. The presenter is released in onDestroy.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

import app.util.CommonUtil;
import app.util.TextViewUtils;
import app.contract.BindPhoneContract;
import app.me.presenter.ResetPasswordPresenter;

public class ChangPwdWithSmsFragment extends AbsFragment<BindPhoneContract.BindPhonePresenter> implements BindPhoneContract.BindPhoneView {
    public AppCompatTextView smsButton;
    public QtsItemEditText phoneEdit, pwdEdit;
    public AppCompatEditText smsEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the presenter exists before onViewCreated wires listeners and
        // calls task().
        new ResetPasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_change_pwd_sms_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's teardown runs after the fragment's own onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (QtsItemEditText) view.findViewById(R.id.qietPhone);
        pwdEdit = (QtsItemEditText) view.findViewById(R.id.qtetPwd);
        smsButton = (AppCompatTextView) view.findViewById(R.id.tvSmsBtn);
        smsEdit = view.findViewById(R.id.etSms);
        AppCompatTextView submitButton = (AppCompatTextView) view.findViewById(R.id.tvLoginButton);
        smsButton.setOnClickListener(v -> {
            // The phone is read at tap time and passed on without local checks.
            String phone = phoneEdit.getContentText();
            presenter.getSms(phone);
        });
        submitButton.setOnClickListener(v -> {
            TextViewUtils.hideSoftInput(getActivity());
            // Only the MD5 digest of the typed password leaves the view, together with the raw SMS
            // code.
            String oldPwd = CommonUtil.md5(pwdEdit.getContentText());
            presenter.submit(smsEdit.getText().toString(), oldPwd);
        });
        // Runs after every view is bound, since callbacks such as showPhone write into them.
        presenter.task();
    }

    @Override
    public void refreshSmsBtnText(String msg) {
        smsButton.setText(msg);
    }

    @Override
    public void setSmsBtnEnable(boolean enable) {
        smsButton.setEnabled(enable);
    }

    @Override
    public void showPhone(String phone) {
        phoneEdit.setContentText(phone);
    }
}
