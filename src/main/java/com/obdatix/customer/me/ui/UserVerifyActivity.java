/*
 * An identity verification screen: a logged-out user is sent to the login route and the screen
 * closes. Otherwise the submit button checks that the name and ID number are filled in and that
 * the ID passes StringUtil2.checkIdentityCard. It then posts both to verifyUserByIDNumber. The
 * request is bound to the screen's lifecycle, and the outcome goes to VerifyResultObserver.
 */
package com.obdatix.customer.me.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseBackActivity;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.LoginUtil;
import app.me.api.MineApi;
import app.me.verify.VerifyResultObserver;
import router.navigation.NavigationBuilderImpl;
import app.http.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 功能：实名认证
 */

@Route(path = "/me/auth_verify")
public class UserVerifyActivity extends BaseBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.me_user_verify_activity;
    }

    @Override
    public void initView() {
        setTitle("示例招聘平台实名认证");
        // finish() does not end the method, so the return is needed to skip binding views on a
        // closing screen.
        if (LoginUtil.isLogout(this)){
            NavigationBuilderImpl.newInstance("/login/login").navigation(this);
            ToastUtil2.showShortStr(getString(R.string.should_login));
            finish();
            return;
        }
        //输入框
        EditText etName = findViewById(R.id.user_verify_name);
        EditText etId = findViewById(R.id.user_verify_id);
        //提交按钮
        TextView tvSubmit = findViewById(R.id.user_verify_submit);
        tvSubmit.setOnClickListener(v ->{
            String name = etName.getText().toString();
            String id = etId.getText().toString();
            // The checks run in order and stop at the first failure, so an empty name is reported
            // before an empty or badly formed ID.
            if (TextUtils.isEmpty(name)){
                ToastUtil2.showShortStr("请输入您的真实姓名");
                return;
            }
            if (TextUtils.isEmpty(id)){
                ToastUtil2.showShortStr("请输入您的证件号码");
                return;
            }
            if(!StringUtil2.checkIdentityCard(id)){
                ToastUtil2.showShortStr("请填写正确的身份证号码");
                return;
            }
            // The keyboard is hidden and a loading dialog is shown before the request starts;
            // nothing here closes the dialog.
            TextViewUtils.hideSoftInput(this);
            showLoadingDialog("正在提交...");
            // The request body is a map holding the two fields under the keys "name" and
            // "identityCardNO".
            Map<String,String> paramsMap = new HashMap<>();
            paramsMap.put("name",name);
            paramsMap.put("identityCardNO",id);
            ApiFactory.create(MineApi.class).verifyUserByIDNumber(paramsMap)
                    .compose(new ErrorHandlingSubscriber<Response<BaseResponse>, BaseResponse>(this) {
                        @Override
                        public boolean isErrorResponse(Integer code, String msg, Boolean success) {
                            // 4056 is the verification's success, which VerifyResultObserver moves on with.
                            return super.isErrorResponse(code, msg, success) && code != 4056;
                        }
                    })
                    .compose(bindToLifecycle())
                    .subscribe(new VerifyResultObserver(this, this));
        });
    }
}
