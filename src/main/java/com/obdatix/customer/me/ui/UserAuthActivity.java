/*
 * Shows the signed-in user's real-name verification result and sends unverified users to a web
 * verification page. initView runs the login check first: a logged-out user is sent to the login
 * route and the page closes. Otherwise loadAuthInfo shows a loading dialog and fetches the data. A
 * successful, non-null response goes to initData, which fills the views or opens the web flow.
 * Every error branch calls finish(), and finish() also opens the main screen when the current
 * extras carry "openmain" true.
 */
package com.obdatix.customer.me.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.entity.UserAuthBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;

import app.remoteconfig.RemoteConfig;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ErrorUtil;
import app.util.LoginUtil;
import app.util.ServerConfig;
import app.util.ToastUtil2;
import router.navigation.NavigationBuilderImpl;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.me.api.MineApi;

import java.util.HashMap;

/**
 * 个人中心-实名认证页面
 */
@Route(path = "/me/auth")
public class UserAuthActivity extends BaseActivity {

    public TextView statusView, nameView, cardView;
    public Bundle extras;

    public UserAuthBean authInfo;

    @Override
    public void initView() {
        // Extras are captured before the login check because the logged-out branch calls finish(),
        // which reads the "openmain" flag from them.
        extras = getIntent().getExtras();
        statusView = findViewById(R.id.et_authstatus);
        nameView = findViewById(R.id.et_name);
        cardView = findViewById(R.id.et_authcard);

        if (LoginUtil.isLogout(this)) {
            NavigationBuilderImpl.newInstance("/login/login").navigation(this);
            ToastUtil2.showShortStr(getString(R.string.should_login));
            finish();
        } else {
            loadAuthInfo();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_userauth_activity;
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new intent, so the extras check below sees the
        // fresh data.
        setIntent(intent);
        if (getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
            loadAuthInfo();
        } else {
            // In this branch extras still hold the previous intent's bundle, so finish() acts on
            // the earlier "openmain" value.
            ToastUtil2.showShortStr(getString(R.string.extras_error));
            finish();
        }
    }

    private void loadAuthInfo() {
        showLoadingDialog("正在验证...");
        requestAuthInfo();
    }

    @SuppressLint("CheckResult")
    private void requestAuthInfo() {
        // The request body is an empty map. The loading dialog shown by loadAuthInfo is dismissed
        // only in onComplete of this observer.
        ApiFactory.create(MineApi.class)
                .getAuthInfo(new HashMap<>())
                .compose(new ErrorHandlingSubscriber<>(this))
                .compose(this.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<UserAuthBean>>(this) {
                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<UserAuthBean> response) {
                        // A response flagged unsuccessful gets the shared default error handling,
                        // and the page then closes.
                        if (!ErrorUtil.isResultSuccess(response)) {
                            ErrorUtil.defaultDealErrorResult(response, getContext());
                            finish();
                            return;
                        }
                        authInfo = response.getData();
                        if (authInfo == null) {
                            ToastUtil2.showShortStr("获取信息失败");
                            finish();
                            return;
                        }
                        initData();
                    }
                });
    }

    private void openAuthCredit() {
        // The page URL is the remote-config value for "AuthCredit", falling back to
        // ServerConfig.authUrl, with the token appended directly and no separator added.
        NavigationBuilderImpl.newInstance("/common/baseweb")
                .withString("prdUrl", RemoteConfig.getValue("AuthCredit", ServerConfig.authUrl) + DBUtil.getToken(this))
                .withString("from", "homeme_qtbao")
                .navigation(UserAuthActivity.this);
    }

    /*身份证号做脱敏处理*/
    private String maskIdCard(String id) {
        // Only the first and last characters are kept, with a fixed 16 stars between them whatever
        // the length. For example, "12345678" becomes "1****************8". A null input or one
        // shorter than 2 characters gives "".
        if (id != null && id.length() >= 2) {
            return id.substring(0, 1) + "****************" + id.substring(id.length() - 1, id.length());
        }
        return "";
    }

    private void initData() {
        // A null status is mapped to "", so it takes the default branch like any status other than
        // "SUCCESS".
        switch (authInfo.status == null ? "" : authInfo.status) {
            case "SUCCESS":
                nameView.setText(authInfo.name);
                cardView.setText(maskIdCard(authInfo.identityCardNO));
                statusView.setText("审核成功");
                break;
            default:
                ToastUtil2.showShortStr("您还未完成实名认证");
                openAuthCredit();
                break;
        }
    }

    @Override
    public void finish() {
        // Runs on every close path. When "openmain" is true, the main fragment route is opened
        // before this activity finishes.
        if (extras != null && extras.getBoolean("openmain")) {
            NavigationBuilderImpl.newInstance("/main/mainfragment").navigation(this);
        }
        super.finish();
    }

}
