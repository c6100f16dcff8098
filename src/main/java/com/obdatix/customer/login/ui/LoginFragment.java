/*
 * Declares the field accessors every login screen must provide, so callers can read, fill and
 * focus the phone and verification inputs the same way.
 */
package com.obdatix.customer.login.ui;

import android.widget.EditText;

import com.obdatix.lib.base.mvp.AbsFragment;

import e.g0.h.common.presenter.Presenter;

public abstract class LoginFragment<T extends Presenter> extends AbsFragment<T> {
    public abstract EditText getPhoneEditText();
    public abstract EditText getVerifyEditText();
    public abstract String getPhoneNum();
    public abstract void setPhoneNum(String phoneNum);
}
