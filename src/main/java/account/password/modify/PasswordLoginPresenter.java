/*
 * Handles password login. It checks the phone format and a minimum password length locally before
 * sending the credentials to the server. On success it stores the returned user in the session,
 * marks the calling activity's result OK, records a tracking event and closes the quick-login
 * page.
 */
package account.password.modify;

import android.app.Activity;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import e.g0.h.common.presenter.BasePresenter;
import quicklogin.QuickLoginHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import account.api.AccountApi;
import login.contract.PasswordLoginContract;
import app.util4.SessionManager;

/**
 * des 密码登录Presenter
 */
public class PasswordLoginPresenter extends BasePresenter<PasswordLoginContract.View2>
    implements PasswordLoginContract.Presenter {

  /**
   * Created once in the constructor and used by doLogin.
   */
  public AccountApi loginApi;

  public PasswordLoginPresenter(PasswordLoginContract.View2 view) {
    super(view);
    loginApi = ApiFactory.create(AccountApi.class);
  }

  @Override
  public void login(final String mobile, final String pwd) {
    // Checked first, so a bad number is reported even when the password is also too short.
    if (!StringUtil2.checkLoginPhone(mobile)) {
      ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
      return;
    }

    // Minimum length is six, so a five-character password is rejected and a six-character one is
    // sent.
    if (pwd.length() < 6) {
      ToastUtil2.showShortStr(R.string.me_login_pwd_verify_length_failure);
      return;
    }

    doLogin(mobile, pwd);
  }

  private void doLogin(final String mobile, String pwd) {
    loginApi
        .requestLogin(mobile, pwd)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(
            disposable -> {
              // The keyboard is hidden before progress shows, so the spinner is not covered by the
              // soft input.
              TextViewUtils.hideSoftInput((Activity) view.getViewActivity());
              view.showProgress();
            })
        .map(BaseResponse::getData)
        .subscribe(
            new BaseObserver<UserMode>(view.getViewActivity()) {
              @Override
              public void onNext(UserMode value) {
                // The session is stored before the result is set and the login page is closed, so
                // later screens see the logged-in user.
                SessionManager.GetLoginUserInfo(view.getViewActivity(), value);
                ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK);

                TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1002L), 2L);
                QuickLoginHolder.getQuickLoginManager().finishLoginPage();
              }

              @Override
              public void onComplete() {
                // Progress is hidden here on completion.
                view.hideProgress();
              }
            });
  }
}
