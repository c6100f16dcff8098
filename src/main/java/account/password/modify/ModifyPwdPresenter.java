/*
 * Drives the forgot-password screen. It checks that the two passwords match and are at least six
 * characters long, then posts them with the phone and SMS code through
 * AccountApi.requestModifyPwd. On success it stores the returned UserMode as the logged-in session
 * and marks the hosting Activity's result as OK. Progress is shown on subscribe and hidden on
 * completion.
 */
package account.password.modify;

import android.app.Activity;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.util4.SessionManager;
import account.api.AccountApi;
import e.g0.h.common.presenter.BasePresenter;
import login.contract.ModifyPwdContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码presenter
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdContract.View2> implements ModifyPwdContract.Presenter {
    /**
     * Field initializers run after the superclass constructor returns, so phone and smsCode are
     * read from the view once at construction. Edits made on the screen later are not seen here.
     */
    public String phone = view.getPhone();
    public String smsCode = view.getSmsCode();

    public ModifyPwdPresenter(ModifyPwdContract.View2 view) {
        super(view);
    }

    @Override
    public void requestModifyPwd(final String pwd, String confirmPwd) {
        // The equality check runs before the length check. For example, "abc12" entered twice
        // passes the match but fails at length 5, which is below 6. A null pwd throws here.
        if (!pwd.equals(confirmPwd)) {
            ToastUtil2.showShortStr("请确认两次密码相同哦");
            return;
        }
        //校验密码长度是否少于6位
        if (pwd.length() < 6) {
            ToastUtil2.showShortStr(R.string.me_login_pwd_verify_length_failure);
            return;
        }

        //修改密码
        Map<String, String> map = new HashMap<>();
        // These four keys make up the whole form body that the forgetPassword endpoint receives.
        map.put("mobile", phone);
        map.put("password", pwd);
        map.put("confirmPassword", confirmPwd);
        map.put("verifyCode", smsCode);
        // RxJava 2 turns a null data value from map into an error, so onNext only ever sees a
        // non-null UserMode.
        ApiFactory.create(AccountApi.class)
                .requestModifyPwd(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(UserMode userMode) {
                        ToastUtil2.showShortStr(R.string.me_modify_pwd_success);
                        // Tags the user with the SMS code and the "MID_BIND_ACCOUNT" login type
                        // before the session is saved.
                        userMode.code = smsCode;
                        userMode.loginType = "MID_BIND_ACCOUNT";
                        SessionManager.GetLoginUserInfo(view.getViewActivity(), userMode);
                        ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK);
                    }
                });
    }
}
