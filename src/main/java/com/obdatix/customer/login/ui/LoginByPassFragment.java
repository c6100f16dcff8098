/*
 * Runs the password login screen. It connects a PasswordLoginPresenter to the phone and password
 * fields, a forgot-password link and a login button. Each edit restyles the edited field and
 * clears its background. Login is enabled only when the phone field holds 11 characters and the
 * password field is not empty. On login, the password text goes through CommonUtil.md5 and is sent
 * to the presenter together with the phone text. Page views and clicks are logged with a position
 * pair different from the one the SMS screen uses.
 */
package com.obdatix.customer.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.login.R;

import app.tracking.ClickTracker;
import app.util.CommonUtil;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import account.password.modify.PasswordLoginPresenter;
import login.contract.PasswordLoginContract;

public class LoginByPassFragment extends LoginFragment<PasswordLoginContract.Presenter> implements PasswordLoginContract.View2 {
    public EditText phoneEdit;
    public EditText passwordEdit;
    public TextView forgotPwdButton;
    public TextView loginButton;
    /**
     * Created on the first login click and reused by later clicks.
     */
    public TrackPositionIdEntity trackPosition;

    private void bindTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same sizing as the SMS screen: 14sp plain when the field is empty, 22sp bold
                // once it has text.
                if (s.length() == 0) {
                    editText.setTextSize(14f);
                    editText.getPaint().setFakeBoldText(false);
                } else {
                    editText.setTextSize(22f);
                    editText.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginButton.setEnabled(checkInputValid());
                // The background is removed after any edit, so a background set on the field lasts
                // only until the user types.
                editText.setBackground(null);
            }
        });
    }

    private boolean checkInputValid() {
        // The password has no length rule: a single character together with an 11-character phone
        // is enough to enable login.
        return !TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(passwordEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11;
    }

    private void initViews(View view) {
        presenter = new PasswordLoginPresenter(this);
        phoneEdit = view.findViewById(R.id.et_phone);
        passwordEdit = view.findViewById(R.id.et_pass);
        forgotPwdButton = view.findViewById(R.id.tv_forget_psd);
        loginButton = view.findViewById(R.id.btn_login);
        phoneEdit.requestFocus();
        forgotPwdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), ForgotPwdActivity.class);
                    // Started through the activity rather than the fragment, so the result for
                    // request code 1 is delivered to the activity's onActivityResult.
                    getActivity().startActivityForResult(intent, 1);
                    passwordEdit.clearFocus();
                }
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                if (trackPosition == null) {
                    trackPosition = new TrackPositionIdEntity(1701L, 1002L);
                }
                TrackEventUtil.statisticEventActionC(trackPosition, 1);
                // Only the CommonUtil.md5 result reaches the presenter; the raw password text is
                // not passed on.
                String pwd = CommonUtil.md5(passwordEdit.getText().toString());
                presenter.login(phoneEdit.getText().toString(), pwd);
            }
        });
        bindTextWatcher(phoneEdit);
        bindTextWatcher(passwordEdit);
    }

    private void showKeyboard(View view) {
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_by_pass_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same 1701/1002 pair as the login click event.
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1002L), 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1002L), 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This screen has no countdown to stop, so only the view references are dropped;
        // getPhoneNum then returns an empty string.
        phoneEdit = null;
        passwordEdit = null;
        forgotPwdButton = null;
        loginButton = null;
    }

    @Override
    public String getPhoneNum() {
        if (phoneEdit != null) {
            return phoneEdit.getText().toString();
        }
        return "";
    }

    @Override
    public EditText getPhoneEditText() {
        return phoneEdit;
    }

    @Override
    public EditText getVerifyEditText() {
        return passwordEdit;
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        if (phoneEdit != null) {
            // phoneNum must not be null; blank input keeps the current text and only focuses the
            // phone field.
            if (!StringUtil2.isEmpty(phoneNum.trim())) {
                phoneEdit.setText(phoneNum);
                Editable phoneEditable = phoneEdit.getText();
                phoneEdit.setSelection(phoneEditable.length());
                // A number of 11 or more characters moves focus to the password field, while
                // shorter input keeps focus on the phone field.
                if (phoneEdit.getText().length() < 11) {
                    phoneEdit.requestFocus();
                    showKeyboard(phoneEdit);
                } else {
                    if (passwordEdit != null) {
                        passwordEdit.requestFocus();
                        showKeyboard(passwordEdit);
                    }
                }
            } else {
                phoneEdit.requestFocus();
                showKeyboard(phoneEdit);
            }
        }
    }
}
