/*
 * Finishes password setup for a user who has just logged in. The constructor reads the mobile,
 * verification code, user and login type from the bundle. submit checks that the two password
 * entries are present and equal, then sends them with those stored values. On success the user is
 * marked as no longer needing a password and saved to the session.
 */
package account.password.modify;

import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import account.api.AccountApi;
import login.contract.SubmitContract;
import app.util4.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class SetPasswordPresenter extends BasePresenter<SubmitContract.View2>
    implements SubmitContract.Presenter {

  public AccountApi loginApi;

  /**
   * These fields are filled only from the constructor bundle and stay null when the bundle is null
   * or lacks the key.
   */
  public String mobile;
  public String code;
  public UserMode userMode;
  public String loginType;

  /**
   * Bundle keys that whoever opens this screen must use when passing the values read in the
   * constructor.
   */
  public static final String KEY_MOBILE = "mobile";
  public static final String KEY_CODE = "code";
  public static final String KEY_USER_MODE = "user_mode";
  public static final String KEY_LOGIN_TYPE = "loginType";

  public SetPasswordPresenter(SubmitContract.View2 view, Bundle data) {
    super(view);
    loginApi = ApiFactory.create(AccountApi.class);

    if (data != null) {
      mobile = data.getString(KEY_MOBILE);
      code = data.getString(KEY_CODE);
      userMode = (UserMode) data.getSerializable(KEY_USER_MODE);
      // Defaults to "FAST_LOGIN" when the bundle has no loginType entry.
      loginType = data.getString(KEY_LOGIN_TYPE, "FAST_LOGIN");
    }
  }

  @Override
  public void submit(String pwd, String pwdAgain) {
    // Checks run in order: empty first password, then empty confirmation, then mismatch. For "abc"
    // and "abd" both are non-empty, so only the mismatch toast shows.
    if (TextUtils.isEmpty(pwd)) {
      ToastUtil2.showShortStr(R.string.me_login_pass_hint);
      return;
    } else if (TextUtils.isEmpty(pwdAgain)) {
      ToastUtil2.showShortStr(R.string.me_set_pwd_pwd_again_empty);
      return;
    } else if (!pwd.equals(pwdAgain)) {
      ToastUtil2.showShortStr(R.string.me_pwd_checked_failure);
      return;
    }

    // The mobile, verification code and login type come from the constructor bundle, not from the
    // form, so the server can tie the new password to the earlier login.
    Map<String, String> params = new HashMap<>();
    params.put("loginType", loginType);
    params.put("mobile", mobile);
    params.put("password", pwd);
    params.put("confirmPassword", pwdAgain);
    params.put("verifyCode", code);
    doSetPassword(params);
  }

  private void doSetPassword(Map<String, String> params) {
    loginApi
        .requestSetPwd(params)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(disposable -> view.showProgress())
        .subscribe(
            new BaseObserver<BaseResponse>(view.getViewActivity()) {
              @Override
              public void onNext(BaseResponse value) {
                // The same UserMode from the bundle is updated and stored again, so the session
                // records that the password is now set.
                userMode.needSetPassword = false;
                SessionManager.GetLoginUserInfo(view.getViewActivity(), userMode);
              }

              @Override
              public void onComplete() {
                view.hideProgress();
              }
            });
  }
}
