/*
 * Collects a receiver name, delivery address and phone number for the configuration id passed in
 * the intent, pre-filling the fields from extras. A tap on confirm validates the three fields,
 * shows a confirmation dialog warning that the address cannot be changed later, and only then
 * sends the values to the presenter. When the presenter reports success, a FlagTagItem(true) event
 * is posted on the shared event bus and the screen closes.
 */
package com.obdatix.customer.jobs.job.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obdatix.customer.jobs.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.jobs.contract.ApplyAddressContract;
import app.jobs.item.FlagTagItem;
import app.jobs.presenter.ExperienceAddressPresenter;
import app.dialog.bottomlist.CommonDialog;
import app.eventbus.EventBusHolder;
import app.tracking.ClickTracker;
import router.util.BundleUtils;

public class AddressInfoActivity extends AbsBackActivity<ApplyAddressContract.ApplyAddressPresenter> implements View.OnClickListener, ApplyAddressContract.ApplyAddressView {
    public String configId;
    public EditText receiverInput;
    public EditText addressInput;
    public EditText phoneInput;
    public TextView confirmButton;
    public String receiver;
    public String address;
    public String mobile;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_info;
    }

    @Override
    public void applyAddressResult() {
        // The event is posted before finish so that listeners learn the address was applied.
        EventBusHolder.getEventBus().post(new FlagTagItem(true));
        finish();
    }

    @Override
    public void initView() {
        setTitle("填写收货信息");
        receiverInput = findViewById(R.id.etInfo);
        addressInput = findViewById(R.id.etAddress);
        phoneInput = findViewById(R.id.etPhone);
        confirmButton = findViewById(R.id.tvSure);
        confirmButton.setOnClickListener(this);
        // Constructed with this activity as its view; the instance is not stored here.
        new ExperienceAddressPresenter(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // configId defaults to null and the other fields to an empty string. Without extras
            // all four stay null.
            configId = BundleUtils.parse(extras, "configId", null);
            address = BundleUtils.parse(extras, "address", "");
            receiver = BundleUtils.parse(extras, "receiver", "");
            mobile = BundleUtils.parse(extras, "mobile", "");
        }
        // A missing id only shows a toast; the screen stays open and can still submit.
        if (TextUtils.isEmpty(configId)) {
            ToastUtil2.showShortStr("参数出错");
        }
        // Null values are turned into text before being shown.
        phoneInput.setText(StringUtil2.getNonNUllString(mobile));
        receiverInput.setText(StringUtil2.getNonNUllString(receiver));
        addressInput.setText(StringUtil2.getNonNUllString(address));
    }

    /**
     * Checks name, then address, then phone, and stops at the first empty one with its own toast.
     * Trimmed values are stored back into the fields as it goes.
     */
    private boolean validateInput() {
        receiver = receiverInput.getText().toString().trim();
        if (TextUtils.isEmpty(receiver)) {
            ToastUtil2.showShortStr("请填写收货人姓名");
            return false;
        }
        address = addressInput.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtil2.showShortStr("请输入收货地址");
            return false;
        }
        mobile = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil2.showShortStr("请输入收货人联系电话");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v == confirmButton) {
            if (validateInput()) {
                new CommonDialog.CommonDialogBuilder(this)
                        .withTitle("确认收货地址")
                        .withContent("收货地址一旦确认将无法修改，团团会根据您填写的收货地址发货，请务必填写正确的收货地址")
                        .withPositive("确认")
                        .withNegative("取消")
                        .withOnPositiveClickListener(new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onClick(View view, AlertDialog dialog) {
                                // The values are read again from the inputs, trimmed the same way
                                // as in validateInput.
                                presenter.applyAddress(configId, receiverInput.getText().toString().trim(), addressInput.getText().toString().trim(), phoneInput.getText().toString().trim());
                                dialog.dismiss();
                            }
                        })
                        .withOnNegativeClickListener(new CommonDialog.ButtonClickListener() {
                            @Override
                            public void onClick(View v, AlertDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }
}
