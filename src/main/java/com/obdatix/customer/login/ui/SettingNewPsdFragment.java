/*
 * Lets the user type a new password and its confirmation, hashes both with MD5 and sends the
 * digests to the modify-password presenter. The phone number and SMS code it also needs are set by
 * the host through the setters and exposed through getPhone and getSmsCode of the view contract.
 * All wiring happens in initViews, called from onCreateView, so the presenter and listeners exist
 * before the view is shown. Page exposure is logged on each resume.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.login.R;
import com.obdatix.lib.base.mvp.AbsFragment;

import account.password.modify.ModifyPwdPresenter;
import app.tracking.ClickTracker;
import app.util.CommonUtil;
import app.util.TrackEventUtil;
import login.contract.ModifyPwdContract;

public class SettingNewPsdFragment extends AbsFragment<ModifyPwdContract.Presenter> implements ModifyPwdContract.View2 {
    public EditText pwdEdit;//密码
    public ImageView visibleToggle;//查看密码
    public EditText confirmPwdEdit;//确认密码
    public TextView loginButton;
    /**
     * Toggled by the eye icon; it starts false, so the first tap reveals the password.
     */
    public boolean passwordVisible = false;
    /**
     * Both stay null until setPhone and setSmsCode are called, and the getters return whatever was
     * set.
     */
    public String phone;
    public String smsCode;

    /**
     * Grows the text from 14 to 22 sp with fake bold once the field holds a character, shrinks it
     * back when the field is empty, and re-evaluates the button after every change.
     */
    private void addPasswordWatcher(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    editText.setTextSize(14);
                    editText.getPaint().setFakeBoldText(false);
                } else {
                    editText.setTextSize(22);
                    editText.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while both fields are non-empty, so clearing either
                // field disables it again.
                loginButton.setEnabled(isInputFilled());
            }
        });
    }

    private boolean isInputFilled() {
        return !TextUtils.isEmpty(pwdEdit.getText().toString()) && !TextUtils.isEmpty(confirmPwdEdit.getText().toString());
    }

    /**
     * Only the first field is switched; the confirmation field's transformation is never changed
     * here.
     */
    private void updatePasswordVisibility(boolean visible) {
        if (visible) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            visibleToggle.setImageResource(R.drawable.icon_text_visible);
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            visibleToggle.setImageResource(R.drawable.icon_text_invisible);
        }
    }

    private void initViews(View root) {
        presenter = new ModifyPwdPresenter(this);
        pwdEdit = root.findViewById(R.id.etLoginNewPsd);
        visibleToggle = root.findViewById(R.id.iv_visible);
        confirmPwdEdit = root.findViewById(R.id.etConfirmNewPsd);
        loginButton = root.findViewById(R.id.tvLoginButton);

        visibleToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                passwordVisible = !passwordVisible;
                updatePasswordVisibility(passwordVisible);
            }
        });
        addPasswordWatcher(pwdEdit);
        addPasswordWatcher(confirmPwdEdit);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1701L, 1008L), 2L);
                // Both entries are hashed before leaving the fragment, so the presenter gets only
                // digests; equal inputs give equal digests, so a match can still be checked.
                String pwd = CommonUtil.md5(pwdEdit.getText().toString());
                String confirmPwd = CommonUtil.md5(confirmPwdEdit.getText().toString());
                presenter.requestModifyPwd(pwd, confirmPwd);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_set_new_psd_activity, container, false);
        initViews(view);
        return view;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same page id as the submit click with value 2, logged on every resume.
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1008L), 2L);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
