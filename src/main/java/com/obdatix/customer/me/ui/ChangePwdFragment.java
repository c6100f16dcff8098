/*
 * Changes the password using the old one. onCreate creates a ChangePasswordPresenter.
 * onViewCreated binds the phone and three password fields and wires the submit button to send
 * their MD5 digests to the presenter. presenter.task() runs last and fills in the phone through
 * showPhone.
 */
package com.obdatix.customer.me.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsFragment;
import com.obdatix.mobile.qtsui.item.QtsItemEditText;

import app.util.CommonUtil;
import app.util.TextViewUtils;
import app.contract.NewPhoneContract;
import app.me.presenter.ChangePasswordPresenter;

/**
 * 修改密码
 */
public class ChangePwdFragment extends AbsFragment<NewPhoneContract.NewPhonePresenter> implements NewPhoneContract.NewPhoneView {
    public AppCompatTextView submitButton;
    public QtsItemEditText phoneEdit, oldPwdEdit, newPwdEdit, checkPwdEdit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the presenter exists before onViewCreated wires the listener and
        // calls task().
        new ChangePasswordPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.me_change_pwd_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        phoneEdit = (QtsItemEditText) view.findViewById(R.id.qietPhone);
        oldPwdEdit = (QtsItemEditText) view.findViewById(R.id.qietOldPwd);
        newPwdEdit = (QtsItemEditText) view.findViewById(R.id.qietNewPwd);
        checkPwdEdit = (QtsItemEditText) view.findViewById(R.id.qietCheckPwd);
        submitButton = (AppCompatTextView) view.findViewById(R.id.tvLoginButton);
        submitButton.setOnClickListener(v -> {
            TextViewUtils.hideSoftInput(getActivity());
            // All three inputs leave the view only as MD5 digests. Identical new and confirm text
            // gives identical digests.
            String oldPwd = CommonUtil.md5(oldPwdEdit.getContentText());
            String newPwd = CommonUtil.md5(newPwdEdit.getContentText());
            String checkPwd = CommonUtil.md5(checkPwdEdit.getContentText());
            presenter.submit(oldPwd, newPwd, checkPwd);
        });
        // Runs after the fields are bound, since showPhone writes into phoneEdit.
        presenter.task();
    }

    @Override
    public void showPhone(String phone) {
        phoneEdit.setContentText(phone);
    }
}
