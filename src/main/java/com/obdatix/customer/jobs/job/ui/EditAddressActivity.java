/*
 * Lets the user edit one address line and returns it to the caller. The current address arrives
 * under ADDRESS_KEY, and a non-empty result is sent back under the same key with RESULT_OK; an
 * empty field only shows a toast. Every way out uses the push-bottom animations.
 */
package com.obdatix.customer.jobs.job.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ToastUtil2;
import e.g0.d.e.c.support.JobDetailUtils;
import e.g0.h.common.presenter.Presenter;
import app.tracking.ClickTracker;

/**
 * 类介绍 ：修改地址
 */
public class EditAddressActivity extends AbsBackActivity<Presenter> {
    /**
     * The class simple name serves as the key both for the incoming address and for the returned
     * one.
     */
    public static final String ADDRESS_KEY = EditAddressActivity.class.getSimpleName();

    public EditText addressEdit;
    public Button saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        // Sets the entry animation for this screen.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        String currAddress = getIntent().getStringExtra(ADDRESS_KEY);
        setBackIconRes(R.drawable.close_dark);
        saveButton = findViewById(R.id.save);
        addressEdit = findViewById(R.id.address);
        addressEdit.setText(currAddress);
        addressEdit.setFocusable(true);
        addressEdit.setFocusableInTouchMode(true);
        // Focus goes straight to the field so editing can begin without a tap.
        addressEdit.requestFocus();
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Only an empty string is refused; text made of spaces counts as an address.
                boolean status = !TextUtils.isEmpty(addressEdit.getText().toString());
                if (status) {
                    Intent intent = new Intent();
                    intent.putExtra(ADDRESS_KEY, addressEdit.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    // Called right after finish so the closing animation replaces the default one.
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                } else {
                    ToastUtil2.showShortStr("地址不能为空");
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //隐藏软键盘
        JobDetailUtils.hintKeyBoard(this);
        super.onBackPressed();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
}
