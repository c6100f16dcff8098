/*
 * Handles one-click login from a mobile token and third-party login through QQ or WeChat via
 * UMShareAPI. For the third-party paths, task must run first because it creates shareApi, which
 * onActivityResult, thirdQQ and thirdWeChat all use. Each third-party flow authorizes, fetches the
 * platform profile to fill mid and headImg, then calls loginByMid. loginByMid stores the user, or
 * opens the phone-binding screen when the server reports an unbound account. The mid, headImg and
 * midSource fields carry state from the SDK callbacks into that request.
 */
package account.password.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.ui.LoginBindPhoneActivity;
import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.AppUtil;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.util.TrackEventUtil;
import e.g0.h.common.presenter.BasePresenter;
import quicklogin.QuickLoginHolder;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import account.api.AccountApi;
import login.contract.OneClickLoginContract;
import app.util4.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * loginType 0-微信 1-QQ
 */
public class ThirdPartyLoginPresenter extends BasePresenter<OneClickLoginContract.View2>
    implements OneClickLoginContract.Presenter {

  /**
   * The platform user id taken from the "uid" profile entry. It is reset to null at the start of
   * each profile fetch.
   */
  public String mid;
  /**
   * Avatar URL from the "iconurl" profile entry. It is not reset between attempts, so a value from
   * an earlier attempt remains when the new profile lacks that key.
   */
  public String headImg;
  public AccountApi loginApi;
  /**
   * Names the third-party source: set to "WECHAT" for WeChat and to the platform's string form for
   * QQ. loginByMid sends it and uses it to choose the tracking event.
   */
  public String midSource;

  public UMShareAPI shareApi;

  public ThirdPartyLoginPresenter(OneClickLoginContract.View2 view) {
    super(view);
    loginApi = ApiFactory.create(AccountApi.class);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwards the activity result to the SDK so its pending authorization callback can finish.
    // shareApi must already be set by task.
    shareApi.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void requestOneClickLogin(String mobileToken) {
    Map<String, String> params = new HashMap<>();
    params.put("mobileToken", mobileToken);
    // Uses a freshly created AccountApi instead of loginApi.
    ApiFactory.create(AccountApi.class)
        .oneClickLogin(params)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(disposable -> view.showProgress())
        .subscribe(new BaseObserver<BaseResponse<UserMode>>(view.getViewActivity()) {

          @Override
          public void onNext(BaseResponse<UserMode> value) {
            // The session is stored only when the server reports success and returns a user. The
            // message toast below shows in both cases.
            if (value.getSuccess() && value.getData() != null) {
              ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK);
              TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1003L), 2L);
              SessionManager.GetLoginUserInfo(view.getViewActivity(), value.getData());
            }
            ToastUtil2.showShortStr(value.getMsg());
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            view.hideProgress();
            // A network error with HTTP-style code 400 additionally triggers the app's
            // sign-failure warning.
            if (e instanceof BadNetException && 400 == (((BadNetException) e).getCode())) {
              AppUtil.warningApiSignFailed();
            }
          }

          @Override
          public void onComplete() {
            view.hideProgress();
          }
        });
  }

  @Override
  public String getMidSource() {
    return midSource;
  }

  @Override
  public void task() {
    // Must run before the login or activity-result methods, which all dereference shareApi.
    shareApi = UMShareAPI.get(view.getViewActivity());
  }

  @Override
  public void thirdQQ() {
    // Authorization happens first. Only its onComplete starts the profile fetch, and that fetch's
    // result drives loginByMid.
    shareApi.doOauthVerify(
        (Activity) view.getViewActivity(),
        SHARE_MEDIA.QQ,
        new UMAuthListener() {
          @Override
          public void onStart(SHARE_MEDIA share_media) {
          }

          @Override
          public void onComplete(
              SHARE_MEDIA share_media,
              int action,
              Map<String, String> map) {

            view.showProgress();

            // Recorded before the profile fetch, so loginByMid sees this attempt's source.
            midSource = String.valueOf(share_media);
            // Cleared so that a uid left from an earlier attempt cannot trigger login when this
            // profile lacks one.
            mid = null;
            shareApi.getPlatformInfo(
                (Activity) view.getViewActivity(),
                SHARE_MEDIA.QQ,
                new UMAuthListener() {
                  @Override
                  public void onStart(SHARE_MEDIA share_media) {
                  }

                  @Override
                  public void onComplete(
                      SHARE_MEDIA share_media,
                      int action,
                      Map<String, String> map) {
                    if (map != null) {
                      // Keys match case-insensitively. If two keys differ only in case, the one
                      // iterated last wins.
                      for (String key : map.keySet()) {
                        if (key.equalsIgnoreCase("iconurl")) {
                          headImg = map.get(key);
                        }
                        if (key.equalsIgnoreCase("uid")) {
                          mid = map.get(key);
                        }
                      }

                      // Login type 1 is passed, which loginByMid forwards to the binding screen
                      // when needed.
                      if (!StringUtil2.isEmpty(mid)) {
                        loginByMid(1);
                      } else {
                        view.hideProgress();
                        ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                      }
                    } else {
                      view.hideProgress();
                      ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                    }
                  }

                  @Override
                  public void onError(
                      SHARE_MEDIA share_media,
                      int action,
                      Throwable throwable) {
                    view.hideProgress();
                    ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                  }

                  @Override
                  public void onCancel(SHARE_MEDIA share_media, int action) {
                    view.hideProgress();
                    ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                  }
                });
          }

          @Override
          public void onError(
              SHARE_MEDIA share_media,
              int action,
              Throwable throwable) {
            view.hideProgress();
            ToastUtil2.showShortStr(R.string.me_register_login_third_auth_wrong);
          }

          @Override
          public void onCancel(SHARE_MEDIA share_media, int action) {
            view.hideProgress();
            ToastUtil2.showShortStr(R.string.me_register_login_third_auth_cancel);
          }
        });
  }

  @Override
  public void thirdWeChat() {
    shareApi.doOauthVerify(
        (Activity) view.getViewActivity(),
        SHARE_MEDIA.WEIXIN,
        new UMAuthListener() {
          @Override
          public void onStart(SHARE_MEDIA share_media) {

          }

          @Override
          public void onComplete(
              SHARE_MEDIA share_media,
              int action,
              Map<String, String> map) {
            view.showProgress();

            // This fixed value must match the "WECHAT" comparison in loginByMid, or WeChat logins
            // would be tracked as QQ.
            midSource = "WECHAT";
            mid = null;
            shareApi.getPlatformInfo(
                (Activity) view.getViewActivity(),
                SHARE_MEDIA.WEIXIN,
                new UMAuthListener() {
                  @Override
                  public void onStart(SHARE_MEDIA share_media) {
                  }

                  @Override
                  public void onComplete(
                      SHARE_MEDIA share_media,
                      int action,
                      Map<String, String> map) {
                    if (map != null) {
                      for (String key : map.keySet()) {
                        if (key.equalsIgnoreCase("iconurl")) {
                          headImg = map.get(key);
                        }
                        if (key.equalsIgnoreCase("uid")) {
                          mid = map.get(key);
                        }
                      }

                      if (!StringUtil2.isEmpty(mid)) {
                        // Login type 0 is passed for WeChat.
                        loginByMid(0);
                      } else {
                        view.hideProgress();
                        ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                      }
                    } else {
                      view.hideProgress();
                      ToastUtil2.showShortStr(R.string.me_register_login_third_login_fail);
                    }
                  }

                  @Override
                  public void onError(
                      SHARE_MEDIA share_media,
                      int action,
                      Throwable throwable) {
                    // Unlike the QQ flow, a failed or cancelled WeChat profile fetch only hides
                    // progress and shows no toast.
                    view.hideProgress();
                  }

                  @Override
                  public void onCancel(SHARE_MEDIA share_media, int action) {
                    view.hideProgress();
                  }
                });
          }

          @Override
          public void onError(
              SHARE_MEDIA share_media,
              int action,
              Throwable throwable) {
            view.hideProgress();
            ToastUtil2.showShortStr(R.string.me_register_login_third_auth_wrong);
          }

          @Override
          public void onCancel(SHARE_MEDIA share_media, int action) {
            view.hideProgress();
            ToastUtil2.showShortStr(R.string.me_register_login_third_auth_cancel);
          }
        });
  }

  private void loginByMid(final int loginType) {

    Map<String, String> params = new HashMap<>();
    // Values come from the fields set in the SDK callbacks, so this must run after those callbacks
    // have filled mid.
    params.put("mid", mid);
    params.put("midSource", midSource);
    params.put("headImg", headImg);

    loginApi
        .requestLoginMid(params)
        .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
        .compose(view.bindToLifecycle())
        .doOnSubscribe(
            disposable -> {
              view.showProgress();
            })
        .map(BaseResponse::getData)
        .subscribe(
            new BaseObserver<UserMode>(view.getViewActivity()) {

              @Override
              public void onNext(UserMode value) {
                // Marks the user as signed in through a third-party binding before the session is
                // stored.
                value.loginType = "MID_BIND_ACCOUNT";
                SessionManager.GetLoginUserInfo(view.getViewActivity(), value);
                ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK);
                // Any source other than "WECHAT", such as QQ, gets the second tracking event.
                if (midSource.equals("WECHAT")) {
                  TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1005L), 2L);
                } else {
                  TrackEventUtil.statisticEventActionP(new TrackPositionIdEntity(1701L, 1004L), 2L);
                }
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

              @Override
              public void onBusinessError(BusinessException e) {
                // 4014: 第三方账号未绑定手机号，跳转绑定页面
                if (e.getCode() == 4014) {
                  // Passes the third-party identity to the binding screen, so the account can be
                  // created there after a phone number is added.
                  Bundle bundle = new Bundle();
                  bundle.putString("headimg", headImg);
                  bundle.putString("mid", mid);
                  bundle.putString("midsource", midSource);
                  bundle.putInt("loginType", loginType);
                  if (view != null) {
                    // isNewOrigin is included only when a view exists, so the binding screen may
                    // receive the bundle without it.
                    bundle.putBoolean("isNewOrigin", view.isFromDirect());
                  }
                  // Request code 4 identifies the binding screen's result when it returns to the
                  // calling activity.
                  ActivityUtil.startActivityForResult(view.getViewActivity(),
                                                      LoginBindPhoneActivity.class,
                                                      bundle,
                                                      4);
                } else {
                  // Any other business code falls back to the default handling.
                  super.onBusinessError(e);
                }
              }
            });
  }
}
