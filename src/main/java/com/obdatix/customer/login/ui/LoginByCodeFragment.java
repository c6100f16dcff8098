/*
 * Runs the SMS-code login screen. It inflates the layout, connects the send-code and login buttons
 * to a FastLoginPresenter, and implements the view callbacks that the presenter calls back into.
 * Each edit restyles the edited field and re-checks whether the phone field holds 11 characters
 * and the code field holds 6, which decides whether login is enabled. The presenter can open an
 * image code dialog, whose result returns through afterCheckCode. It can also start countDown,
 * which locks the send button for 60 seconds. The countdown subscription is kept in disposable and
 * cancelled when the view or the fragment is destroyed, after which the view fields are null.
 */
package com.obdatix.customer.login.ui;

import android.content.Context;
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
import androidx.core.content.ContextCompat;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.login.R;

import app.config.dialog.ApiCodeDialog;
import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.TrackEventUtil;
import account.password.modify.FastLoginPresenter;
import login.contract.SmsLoginContract;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class LoginByCodeFragment extends LoginFragment<SmsLoginContract.Presenter> implements SmsLoginContract.View2 {
    /**
     * Handle to the running countdown, set in onSubscribe and cleared by dispose(); it is null
     * when no countdown has been started or after it was disposed.
     */
    public Disposable disposable;
    public EditText phoneEdit;
    public EditText codeEdit;
    public TextView smsButton;
    public TextView loginButton;
    /**
     * Created on the first showImageCode call and reused by later calls.
     */
    public ApiCodeDialog imageCodeDialog;

    /**
     * Attached to both the phone and the code field in initViews.
     */
    private void bindTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field shows 14sp plain text and any content shows 22sp bold, so the
                // style flips on the first typed character and flips back when the field is
                // cleared.
                if (s.length() == 0){
                    editText.setTextSize(14f);
                    editText.getPaint().setFakeBoldText(false);
                }else{
                    editText.setTextSize(22f);
                    editText.getPaint().setFakeBoldText(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of either field, so the login button always reflects the
                // combined state of both.
                loginButton.setEnabled(checkInputValid());
            }
        });
    }

    private boolean checkInputValid() {
        // Lengths are counted in characters: an 11-character phone with a 6-character code enables
        // login, while a 10-character phone or a 7-character code leaves it disabled.
        return !TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length() == 11 && !TextUtils.isEmpty(codeEdit.getText().toString()) && codeEdit.getText().length() == 6;

    }

    private void initViews(View view) {
        // The presenter is assigned here, so it exists only after onCreateView has run.
        presenter = new FastLoginPresenter(this);
        phoneEdit = view.findViewById(R.id.et_phone);
        codeEdit = view.findViewById(R.id.et_code);
        smsButton = view.findViewById(R.id.tv_get_code);
        loginButton = view.findViewById(R.id.btn_login);
        phoneEdit.requestFocus();
        smsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // The phone text is sent as typed; the 11-character rule in checkInputValid
                // applies only to the login button.
                presenter.getSms(phoneEdit.getText().toString());
            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                // Logs a click with the same position pair that onResume and onHiddenChanged use
                // for page views.
                TrackEventUtil.statisticEventActionC(new TrackPositionIdEntity(1701L, 1001L), 1);
                presenter.login(phoneEdit.getText().toString(), codeEdit.getText().toString());
            }
        });
        bindTextWatcher(phoneEdit);
        bindTextWatcher(codeEdit);
    }

    private void showKeyboard(View view) {
        // Does nothing when the fragment is detached or when no input method service is returned.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void showImageCode(final String mobile) {
        if (null == imageCodeDialog) {
            imageCodeDialog = new ApiCodeDialog(getActivity());
        }
        // The callback is replaced on every call; it sends the current phone field text together
        // with the entered image code to afterCheckCode.
        imageCodeDialog.setCodeCallBack(new ApiCodeDialog.CodeCallback() {
            @Override
            public void onCodeCallBack(String code) {
                presenter.afterCheckCode(phoneEdit.getText().toString(), code);
            }
        });
        imageCodeDialog.show();
        imageCodeDialog.refresh(phoneEdit.getText().toString());
    }

    @Override
    public void closeImageCode() {
        if (null != imageCodeDialog && imageCodeDialog.isShowing()) {
            imageCodeDialog.dismiss();
        }
    }

    /**
     * 倒计时
     */
    @Override
    public void countDown() {
        // interval emits 0, 1, 2 and so on, one second apart, starting at once; take(61) stops
        // after the value 60, so the label counts from 60 down to 0 before onComplete fires.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//限选61个，不然会有负数
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    //开始定时，设置不可点击
                    setSmsBtnEnable(false);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that dispose() can stop the timer if the view goes away during
                        // the count.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long value) {
                        // For example, the tick with value 15 shows 45 in the formatted countdown
                        // text.
                        refreshSmsBtnText(String.format(getString(R.string.me_login_get_verify_code_countdown), 60 - value));
                    }

                    @Override
                    public void onError(Throwable e) {
                        //倒计时出错
                    }

                    @Override
                    public void onComplete() {
                        //倒计时完成，设置可点击，文字设置为重新发送
                        refreshSmsBtnText(getString(R.string.me_login_get_verify_code_again));
                        // The button is re-enabled only here, so a countdown that is disposed or
                        // ends in onError leaves it disabled.
                        setSmsBtnEnable(true);
                    }
                });
    }

    @Override
    public void refreshSmsBtnText(String text) {
        smsButton.setText(text);
    }

    @Override
    public void setSmsBtnEnable(boolean isEnable) {
        smsButton.setEnabled(isEnable);
        // The colour follows the state: login_deep_color while clickable and login_light_color
        // while locked. getContext() is used, so this must run while the fragment is attached.
        smsButton.setTextColor(ContextCompat.getColor(getContext(), isEnable ? R.color.login_deep_color : R.color.login_light_color));
    }

    @Override
    public void dispose() {
        // Setting the field to null makes a second call do nothing, and both onDestroyView and
        // onDestroy call this method.
        if (null != disposable) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_by_code_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1001L), 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1001L), 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown before the views are cleared, because its callbacks write to
        // smsButton.
        dispose();
        // From here on, getPhoneNum returns an empty string and setPhoneNum does nothing.
        phoneEdit = null;
        codeEdit = null;
        smsButton = null;
        loginButton = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }

    @Override
    public String getPhoneNum() {
        // Falls back to an empty string once onDestroyView has cleared the field.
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
        return codeEdit;
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        if (phoneEdit != null) {
            // phoneNum must not be null, because trim() is called on it; blank or whitespace-only
            // input keeps the current text and only focuses the phone field.
            if (!StringUtil2.isEmpty(phoneNum.trim())) {
                phoneEdit.setText(phoneNum);
                Editable phoneEditable = phoneEdit.getText();
                // Puts the cursor after the last character of the inserted number.
                phoneEdit.setSelection(phoneEditable.length());
                // A number of 11 or more characters moves focus on to the code field, while a
                // shorter one, such as 8 characters, keeps focus on the phone field.
                if (phoneEdit.getText().length() < 11) {
                    phoneEdit.requestFocus();
                    showKeyboard(phoneEdit);
                } else {
                    if (codeEdit != null) {
                        codeEdit.requestFocus();
                        showKeyboard(codeEdit);
                    }
                }
            } else {
                phoneEdit.requestFocus();
                showKeyboard(phoneEdit);
            }
        }
    }
}
