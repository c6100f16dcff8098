/*
 * Resets the user's password with an SMS verification code and runs the resend countdown on the
 * code button. getSms requests a code and starts a 60-second countdown as soon as that request is
 * subscribed. countdownDisposable is shared between startCountdown, sendVerifyCode and onDestroy,
 * so a failed request or a destroyed view can stop the countdown. submit checks the code and
 * password and builds the request from the stored phone number. resetPassword then saves the
 * returned profile and token and closes the screen.
 */
package app.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.contract.BindPhoneContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.util.PushTokenManager;
import app.util.ToastUtil2;
import app.countdown.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ResetPasswordPresenter extends BasePresenter<BindPhoneContract.BindPhoneView> implements BindPhoneContract.BindPhonePresenter {
    /**
     * Set in onSubscribe of the countdown observer; null before the first countdown and after
     * onDestroy.
     */
    public Disposable countdownDisposable;
    public MineApi api = ApiFactory.create(MineApi.class);

    public ResetPasswordPresenter(BindPhoneContract.BindPhoneView base) {
        super(base);
    }

    @Override
    public void task() {
        view.showPhone(DBUtil.getPhone(view.getViewActivity()));
    }

    @Override
    public void getSms(String phone) {
        sendVerifyCode(phone);
    }

    @Override
    public void submit(String code, String pwd) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil2.showShortStr(R.string.me_login_code_empty);
            return;
        }

        // pwd must not be null since its length is read directly; "12345" is rejected and "123456"
        // passes.
        if (pwd.length() < 6) {
            ToastUtil2.showShortStr(R.string.me_login_pwd_verify_length_failure);
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The mobile comes from storage, not from the number passed to getSms.
        params.put("mobile", DBUtil.getPhone(view.getViewActivity()));
        params.put("password", pwd);
        // The same password is sent as both password and confirmPassword, so no separate
        // confirmation is checked here.
        params.put("confirmPassword", pwd);
        params.put("verifyCode", code);

        resetPassword(params);
    }

    @Override
    public void onDestroy() {
        // Disposing stops further ticks; onComplete does not run on dispose, so the button is left
        // in whatever state it had.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void startCountdown() {
        // interval starts at 0 and take(61) keeps ticks 0 through 60, so the label counts 60, 59
        // and on down to 0 over sixty seconds before onComplete re-enables the button.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(it -> view.setSmsBtnEnable(false))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long second) {
                        view.refreshSmsBtnText(String.format(view.getViewActivity().
                                getString(R.string.me_login_get_verify_code_countdown), 60 - second));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the countdown the same way as completion, restoring the
                        // label and enabling the button.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                            view.refreshSmsBtnText(view.getViewActivity().
                                    getString(R.string.me_login_get_verify_code_again));
                            view.setSmsBtnEnable(true);
                    }
                });
    }

    /**
     * 重置密码
     * @param param 登录信息
     */
    private void resetPassword(Map<String, String> param) {
        api.requestModifyPwd(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe((Disposable disposable) -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    // Name, school, sex and token from the reply are stored before the push token
                    // is refreshed and the screen is closed; sex is written through SPUtil while
                    // the rest go through DBUtil.
                    @Override
                    public void onNext(UserMode userMode) {
                        ToastUtil2.showShortStr(R.string.me_modify_pwd_success);
                        DBUtil.setName(view.getViewActivity(), userMode.name);
                        DBUtil.setSchoolId(view.getViewActivity(), userMode.schoolId);
                        DBUtil.setSchoolName(view.getViewActivity(), userMode.schoolName);
                        SPUtil.setSex(view.getViewActivity(), userMode.sex);
                        DBUtil.setToken(view.getViewActivity(), userMode.token);
                        PushTokenManager.refreshPushToken(view.getViewActivity());
                        ((Activity) view.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer handles the error first, then progress is hidden,
                        // because onComplete does not run after an error.
                        super.onError(throwable);
                        view.hideProgress();
                    }
                });
    }

    private void sendVerifyCode(String mobile) {
        // startCountdown runs when the request is subscribed, so the button is disabled before the
        // server answers.
        api.requestVerifyCode(mobile)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(it -> startCountdown())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {}

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the countdown is cancelled and the label and button are
                        // restored by hand, because disposing it does not call its onComplete; the
                        // check skips this once the countdown has already ended.
                        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                            view.refreshSmsBtnText(view.getViewActivity().
                                    getString(R.string.me_login_get_verify_code_again));
                            view.setSmsBtnEnable(true);
                            countdownDisposable.dispose();
                        }
                    }
                });
    }
}
