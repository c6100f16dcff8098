/*
 * A credit authorization form: the button passes the entered name and ID to presenter.performAuth.
 * The presenter can have a URL opened through gotoAlipay. When the screen receives a new intent,
 * its data URI goes back to the presenter. authResult closes the screen on success or shows a
 * toast on failure.
 */
package com.obdatix.customer.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.lib.base.mvp.AbsBackActivity;

import app.util.ToastUtil2;
import app.contract.ZhiMaAuthContract;
import app.me.presenter.ZhiMaAuthPresenter;

@Route(path = "/me/zhima/credit/auth")
public class ZhiMaCreditLoginActivity extends AbsBackActivity<ZhiMaAuthContract.ZhiMaAuthPresenter> implements ZhiMaAuthContract.ZhiMaAuthView {
    public EditText etUserName;
    public EditText etUserId;
    public Button btnAuth;

    @Override
    public int getLayoutId() {
        return R.layout.me_activity_credit_login;
    }

    @Override
    public void authResult(boolean isAuth) {
        if (isAuth) {
            finish();
        } else {
            ToastUtil2.showShortStr("授权失败");
        }
    }

    @Override
    public void gotoAlipay(@NonNull String urlStr) {


        // Opens the URL in whichever app handles ACTION_VIEW for it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlStr));
        startActivity(intent);
    }

    @Override
    public void initView() {
        // The new object is not stored, so its constructor must set presenter; the click listener
        // below uses that field.
        new ZhiMaAuthPresenter(this);
        setTitle("芝麻信用授权");

        etUserName = findViewById(R.id.user_name);
        etUserId = findViewById(R.id.user_id);
        btnAuth = findViewById(R.id.button);
        btnAuth.setOnClickListener(v -> {
            presenter.performAuth(etUserName.getText().toString(), etUserId.getText().toString());
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Receives the return intent when the running activity is reused, so the presenter can
        // read its data URI.
        if (presenter != null & intent != null) {
            presenter.updateZhiMaFromAlipay(intent.getData());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
