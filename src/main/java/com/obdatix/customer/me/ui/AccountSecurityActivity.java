/*
 * Account and security screen. initView creates a presenter and wires the phone, password, QQ,
 * WeChat and log-off rows to presenter calls. It then calls presenter.task() to load the data. The
 * presenter reports back through the show* callbacks, which fill the rows and remember the bound
 * phone. Activity results reach the presenter only when they succeeded.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.ColorInt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;
import com.obdatix.mobile.qtsui.item.QtsItemButton;

import app.util.ToastUtil2;
import app.contract.AccountBindContract;
import app.me.presenter.AccountSecurityPresenter;
import router.navigation.NavigationBuilderImpl;
import app.dialog.bottomlist.CommonDialog;

/**
 * 账号与安全
 * 页面入口
 */
@Route(path = "/me/account_security", name = "账号和安全")
public class AccountSecurityActivity extends AbsBackActivity<AccountBindContract.AccountBindPresenter> implements AccountBindContract.AccountBindView {

    public static final int REQUEST_CODE = 1;
    public QtsItemButton phoneButton, qqButton, weChatButton;
    public QtsItemButton logOffButton;
    /**
     * Last phone passed to showPhone. showLogoff falls back to it when the presenter passes an
     * empty phone.
     */
    public String phone;


    @Override
    public int getLayoutId() {
        return R.layout.me_account_security_activity;
    }

    @Override
    public void initView() {
        // Runs before any listener or the task() call below, because all of them go through
        // presenter.
        new AccountSecurityPresenter(this);
        setTitle(R.string.me_account_security_title);
        phoneButton = (QtsItemButton) findViewById(R.id.qibPhone);
        QtsItemButton pwdButton = (QtsItemButton) findViewById(R.id.qibPwd);
        qqButton = (QtsItemButton) findViewById(R.id.qibQQ);
        weChatButton = findViewById(R.id.qibWeChat);
        phoneButton.setOnClickListener(v -> {
            presenter.gotoChangePhone();
        });
        pwdButton.setOnClickListener(v -> {
            presenter.gotoChangePwd();
        });
        qqButton.setOnClickListener(v -> {
            // Taps are ignored while isShowLoading() reports true, so a second bind request is not
            // started on top of one already showing progress.
            if (!isShowLoading()) {
                presenter.qqBind();
            }
        });
        weChatButton.setOnClickListener(v -> {
            if (!isShowLoading()) {
                presenter.weChatBind();
            }
        });
        logOffButton = findViewById(R.id.logOff);
        logOffButton.setOnClickListener(v -> presenter.checkAccount());
        // Starts the initial load only after every row reference and listener is in place, since
        // the show* callbacks write into these rows.
        presenter.task();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here and reach neither the presenter nor the
        // superclass.
        if (resultCode != RESULT_OK) {
            return;
        }
        presenter.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showLogoffFail(String msg) {
        // A null or empty message gives only a short toast. Any other message is shown in a
        // single-button dialog.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil2.showShortStr("注销失败");
            return;
        }
        CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(this);
        commonDialogBuilder.withTitle("注销失败").withContent(msg).withPositive("我知道了")
                .withPositiveBackground(R.drawable.me_log_off_button_bg).withSinglePositive(true).show();
    }

    @Override
    public void showLogoff(String phone) {
        // Sends the given phone under key LOG_OFF, or the one remembered by showPhone when the
        // given one is empty.
        NavigationBuilderImpl.newInstance("/me/account_logoff").withString("LOG_OFF", TextUtils.isEmpty(phone) ? this.phone : phone).navigation();
    }

    @Override
    public void showPhone(String phone) {
        this.phone = phone;
        phoneButton.setContentText(phone);
    }

    @Override
    public void showQQStatus(String status, @ColorInt int color) {
        qqButton.setContentText(status);
        qqButton.setContentColorInt(color);
    }

    @Override
    public void showWeChatStatus(String status, @ColorInt int color) {
        weChatButton.setContentText(status);
        weChatButton.setContentColorInt(color);
    }

}
