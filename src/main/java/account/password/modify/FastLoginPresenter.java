/*
 * Drives SMS-code login for a phone number. getSms validates the number and asks the server
 * whether an image captcha is needed before it requests the SMS. When a captcha is needed, the
 * view shows the image from getImageCodeUrl and passes the typed answer back through
 * afterCheckCode, which sends the SMS request with that answer. login exchanges the mobile and SMS
 * code for a user. On success it stores the user in the session, marks the activity result OK and
 * closes the quick-login page.
 */
package account.password.modify;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.AppUtil;
import app.util.ServerConfig;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import e.g0.h.common.presenter.BasePresenter;
import quicklogin.QuickLoginHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import account.api.AccountApi;
import login.contract.SmsLoginContract;
import app.util4.SessionManager;
import app.remoteconfig.RemoteConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * des 快速登录Presenter
 */
public class FastLoginPresenter extends BasePresenter<SmsLoginContract.View2>
    implements SmsLoginContract.Presenter {

  /**
   * Created once in the constructor and shared by every request this presenter sends.
   */
  public AccountApi loginApi;

  public FastLoginPresenter(SmsLoginContract.View2 view) {
    super(view);
    loginApi = ApiFactory.create(AccountApi.class);
  }

  @Override
  public void afterCheckCode(String mobile, String code) {
    requestSms(mobile, code);
  }

  @Override
  public void getSms(final String mobile) {
    // A malformed number is rejected locally, so neither the captcha check nor the SMS request is
    // sent.
    if (!StringUtil2.checkLoginPhone(mobile)) {
      ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
      return;
    }

    checkImageCode(mobile);
  }

  @Override
  public void login(final String mobile, final String code) {
    // The SMS code is not checked locally; only the server's response decides whether login
    // succeeds.
    loginApi
        .requestFastLogin(mobile, code)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(
            disposable -> {
              // Progress is shown on subscribe and hidden in both onComplete and onError, so the
              // spinner clears on either outcome.
              view.showProgress();
              TextViewUtils.hideSoftInput((Activity) view.getViewActivity());
            })
        .map(BaseResponse::getData)
        .subscribe(
            new BaseObserver<UserMode>(view.getViewActivity()) {
              @Override
              public void onNext(UserMode value) {
                // Keeps the SMS code on the returned user before the user is stored in the
                // session.
                value.code = code;
                TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1001L), 2L);
                SessionManager.GetLoginUserInfo(view.getViewActivity(), value);
                ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK);

                QuickLoginHolder.getQuickLoginManager().finishLoginPage();
              }

              @Override
              public void onComplete() {
                view.hideProgress();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
              }
            });
  }

  private void requestSms(final String mobile, String imageCode) {
    Map<String, String> params = new HashMap<>();
    params.put("mobile", mobile);
    // The field is sent only when non-empty. The first request from checkImageCode passes "", so
    // it carries the mobile alone, while afterCheckCode adds the captcha answer.
    if (!TextUtils.isEmpty(imageCode)) {
      params.put("imageCode", imageCode);
    }
    loginApi
        .requestFastLoginSms(params)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(
            disposable -> {
              // The countdown starts on subscribe, before the server answers. onError later has to
              // undo it.
              view.countDown();
            })
        .subscribe(
            new BaseObserver<BaseResponse>(view.getViewActivity()) {

              @Override
              public void onNext(BaseResponse value) {
                ToastUtil2.showShortStr(value.getMsg());
                // Closes the captcha prompt only after the server accepts the request, so a failed
                // attempt leaves it open for another try.
                view.closeImageCode();
              }

              @Override
              public void onComplete() {
                view.hideProgress();
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
                // Stops the countdown, restores the retry label and re-enables the button, so the
                // user can request a code again.
                view.dispose();
                view.refreshSmsBtnText(view.getViewActivity().getString(
                                           R.string.me_login_get_verify_code_again));
                view.setSmsBtnEnable(true);
              }
            });
  }

  private void checkImageCode(final String mobile) {
    loginApi
        .judgeImageCode(mobile)
        .compose(
            new ErrorHandlingSubscriber<Response<BaseResponse>, BaseResponse>(view.getViewActivity()) {

              @Override
              public boolean isErrorResponse(
                  Integer code, String msg, Boolean success) {
                // This override judges a response as an error only when its code is null. Any
                // non-null code, including 4000 and 5010, is left to onNext below.
                return code == null;
              }
            })
        .compose(view.bindToLifecycle())
        .doOnSubscribe(
            new Consumer<Disposable>() {
              @Override
              public void accept(Disposable disposable) throws Exception {
                view.showProgress();
              }
            })
        .subscribe(
            new BaseObserver<BaseResponse>(view.getViewActivity()) {
              @Override
              public void onNext(BaseResponse value) {
                // 4000: 直接发送短信；5010: 需要先输入图形验证码
                if (value.getCode() == 4000) {
                  // Progress stays visible here, because requestSms's handlers hide it.
                  requestSms(mobile, "");
                } else if (value.getCode() == 5010) {
                  // The URL is rebuilt on each call, so every captcha image request carries a
                  // fresh timestamp and signature.
                  view.showImageCode(getImageCodeUrl(mobile));
                  view.hideProgress();
                } else {
                  view.hideProgress();
                  ToastUtil2.showShortStr(value.getMsg());
                }
              }

              @Override
              public void onError(Throwable e) {
                super.onError(e);
                view.hideProgress();
              }

              // Left empty because each onNext branch either hides progress itself or hands off to
              // requestSms, which hides it.
              @Override
              public void onComplete() {
              }
            });
  }

  private String getImageCodeUrl(final String mobile) {
    // Milliseconds since the epoch. The same value is hashed into the signature and sent as the
    // timestamp parameter, so the server can recompute the sign.
    long time = new Date().getTime();

    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("YOUR_APP_KEY");
    stringBuilder.append(time);
    stringBuilder.append("1.1.1");
    // The sign is the MD5 of app key, timestamp and version joined with no separators, in that
    // order. With time 1000, the timestamp text "1000" sits between the key and "1.1.1".
    String sign = StringUtil2.stringToMD5(stringBuilder.toString());

    StringBuilder imageCodeUrl = new StringBuilder();
    // The host comes from the remote config entry "ApiHost", with ServerConfig.apiBaseUrl used
    // when that entry gives no value.
    imageCodeUrl.append(RemoteConfig.getValue("ApiHost", ServerConfig.apiBaseUrl));
    imageCodeUrl.append("accountCenter/account/V2/image/code?");
    imageCodeUrl.append("appKey=YOUR_APP_KEY");
    imageCodeUrl.append("&version=1.1.1");
    imageCodeUrl.append("&deviceId=" + AppUtil.getIMEI(view.getViewActivity()));
    imageCodeUrl.append("&timestamp=" + time);
    imageCodeUrl.append("&sign=" + sign);
    imageCodeUrl.append("&mobile=" + mobile);
    return imageCodeUrl.toString();
  }
}
