/*
 * Collects a new password twice along with agreement consent and passes both entries to the
 * presenter on submit. The presenter is built in onCreate from the fragment arguments, which the
 * hosting activity fills from its intent. Views and listeners are bound in onViewCreated, and one
 * onClick handles both the consent toggle and the submit button.
 */
package com.obdatix.customer.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdatix.customer.login.R;
import com.obdatix.lib.base.mvp.AbsFragment;

import account.password.modify.SetPasswordPresenter;
import app.tracking.ClickTracker;
import app.util.TextViewUtils;
import login.contract.SubmitContract;

public class SetPasswordFragment extends AbsFragment<SubmitContract.Presenter> implements View.OnClickListener, SubmitContract.View2 {

    public EditText etLoginPwd;
    public EditText etLoginPwdAgain;
    public Button btLogin;

    public ImageView ivLoginPwdIcon;
    public ImageView ivLoginPwdIconAgain;
    public View vLoginPwdBottomLine;
    public View vLoginPwdBottomLineAgain;
    public ImageView ivProtocol;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.set_password_fragment,container,false);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments here are the host activity's intent extras, handed to the presenter along
        // with this view.
        new SetPasswordPresenter(this, getArguments());
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivLoginPwdIcon = (ImageView) view.findViewById(R.id.ivLoginPwdIcon);
        ivLoginPwdIconAgain = (ImageView) view.findViewById(R.id.ivLoginPwdIconAgain);
        etLoginPwd = (EditText) view.findViewById(R.id.etLoginPwd);
        etLoginPwdAgain = (EditText) view.findViewById(R.id.etLoginPwdAgain);
        btLogin = (Button) view.findViewById(R.id.btLogin);
        ivProtocol = (ImageView) view.findViewById(R.id.provision_show);
        vLoginPwdBottomLine = view.findViewById(R.id.vLoginPwdBottomLine);
        vLoginPwdBottomLineAgain = view.findViewById(R.id.vLoginPwdBottomLineAgain);
        // The underline turns green while the field has focus and goes back to the border colour
        // when focus leaves; the listener below does the same for the confirmation field's line.
        etLoginPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                vLoginPwdBottomLine.setBackgroundColor(getResources().getColor(R.color.green_v44));
            }else {
                vLoginPwdBottomLine.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
            }
        });
        etLoginPwdAgain.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                vLoginPwdBottomLineAgain.setBackgroundColor(getResources().getColor(R.color.green_v44));
            }else {
                vLoginPwdBottomLineAgain.setBackgroundColor(getResources().getColor(R.color.qts_ui_border));
            }
        });
        ivProtocol.setOnClickListener(this);
        btLogin.setOnClickListener(this);

        TextView tvProtocol = (TextView) view.findViewById(R.id.tvProtocol);
        // Skipped when the fragment is detached, because getResources needs an attached fragment.
        if(getContext() != null){
            String strStart = getResources().getString(R.string.sign_agree_protocol_head);
            String protocol = getResources().getString(R.string.sign_protocol);
            TextViewUtils.setAgreementText(getContext(), tvProtocol, strStart + protocol, 5);
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        if (view.getId() == R.id.provision_show) {
            // The tag alone stores consent: null means agreed (green tick, submit enabled), and
            // any tag means declined (grey tick, submit disabled). The tag starts null, so the
            // first tap unchecks.
            if (ivProtocol.getTag() == null) {
                ivProtocol.setImageResource(R.drawable.login_gougrey);
                ivProtocol.setTag(R.drawable.login_gougrey);
                btLogin.setEnabled(false);
            } else {
                ivProtocol.setImageResource(R.drawable.login_gou);
                ivProtocol.setTag(null);
                btLogin.setEnabled(true);
            }
        } else if (view.getId() == R.id.btLogin) {
            // Both raw texts go to the presenter unhashed; nothing here checks that they match or
            // are non-empty.
            presenter.submit(etLoginPwd.getText().toString(), etLoginPwdAgain.getText().toString());
        }
    }
}
