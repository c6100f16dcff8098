/*
 * Drives a forgot-password screen against AccountApi: it checks input, asks the server whether an
 * image code is needed before an SMS code is sent, checks codes, requests voice verification and
 * submits the new password. Each request is an RxJava chain wrapped by ErrorHandlingSubscriber,
 * and most also bind to the view lifecycle and toggle the view's progress indicator. Sending an
 * SMS code starts a 60-second button countdown whose subscription is kept in disposable, so
 * onDestroy or a failed send can cancel it. getSms either sends at once or shows the image-code
 * input, after which afterCheckCode sends with that code.
 */
package account.password.modify;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.customer.login.entity.ForgotPwdParams;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;
import account.api.AccountApi;
import login.contract.ForgotPwdContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码
 */
public class ForgotPwdPresenter extends BasePresenter<ForgotPwdContract.View2> implements ForgotPwdContract.Presenter {

    /**
     * Created once in the constructor and shared by every request method below.
     */
    public AccountApi userApi;
    /**
     * Copied from the constructor's fromOrigin; only task() reads it, and only the value 1 leads
     * to any action.
     */
    public int pageType;
    /**
     * Current countdown subscription, set in startCountdown's onSubscribe; null before any
     * countdown has started and after onDestroy.
     */
    public Disposable disposable;

    /**
     * The view passed here is the one every callback below talks to through the inherited view
     * field.
     */
    public ForgotPwdPresenter(ForgotPwdContract.View2 view, int fromOrigin) {
        super(view);
        this.pageType = fromOrigin;
        userApi = ApiFactory.create(AccountApi.class);
    }

    @Override
    public void getSms(String phone) {
        // Uses the login-phone rule; submit and callPhone use checkMobileNumber instead.
        if (!StringUtil2.checkLoginPhone(phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }
        // No direct send: the server first decides whether an image code is required.
        verifyImageCodeAndSend(phone);
    }

    @Override
    public void submit(ForgotPwdParams params) {
        if (!StringUtil2.checkMobileNumber(params.phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }
        // Only the phone format and a non-empty code are checked here; both password fields are
        // sent as entered.
        if (TextUtils.isEmpty(params.code)){
            ToastUtil2.showShortStr(R.string.me_login_code_empty);
            return;
        }
        // Keys are the request's field names; pwd2 goes out as confirmPassword.
        Map<String ,String> map = new HashMap<>();
        map.put("mobile" ,params.phone);
        map.put("password" ,params.pwd);
        map.put("confirmPassword" ,params.pwd2);
        map.put("verifyCode" ,params.code);
        modifyPassword(map);
    }

    @Override
    public void task() {
        // Only pageType 1 has an action, filling in the phone stored through DBUtil; any other
        // value leaves the view unchanged.
        switch (pageType) {
            case 1:
                view.showOldPhone(DBUtil.getPhone(view.getViewActivity()));
                break;
        }
    }

    @Override
    public void afterCheckCode(String phone, String imageCode) {
        // Called once the image code has been entered, so the SMS request carries it.
        sendVerifyCode(phone, imageCode);
    }

    @Override
    public void verifyCode(String phone, String code) {
        // Checks the SMS code on the server; this chain shows no progress indicator.
        HashMap<String ,String> map = new HashMap<>();
        map.put("mobile" ,phone);
        map.put("verifyCode",code);
        userApi.verifyCode(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Any successful response moves the view on with the same phone and code.
                        view.toNextStep(phone ,code);
                    }

                    // Nothing to hide on completion, since no progress was shown.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void callPhone(String phone) {
        // Same phone rule as submit; an invalid number stops here with a toast.
        if (!StringUtil2.checkMobileNumber(phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }
        requestVoiceCall(phone);
    }

    private void requestVoiceCall(String phone) {
        // On success the view's call status is set to true; progress is hidden on both completion
        // and error.
        userApi.requestVoiceVerify(phone)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable)  {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        view.setCallStatus(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    /**
     * 校验是否需要图形验证码，不需要时直接发送验证码
     * @param phone 电话号码
     */
    private void verifyImageCodeAndSend(final String phone) {
        // Asks whether this phone needs an image code before an SMS code can be sent.
        userApi.judgeImageCode(phone)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse>, BaseResponse>(view.getViewActivity()){
                    @Override
                    public boolean isErrorResponse(Integer errCode, String errMsg, Boolean data) {
                        // Only a missing errCode counts as an error, so business codes such as
                        // 4000 and 5010 reach onNext rather than the error path.
                        return errCode == null;
                    }
                })
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable)  {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Progress is hidden here and in two of the three onNext branches; in the
                        // 4000 branch it stays up and sendVerifyCode hides it when that request
                        // ends.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Code 4000 sends the SMS at once with an empty image code, which
                        // sendVerifyCode leaves out of the request.
                        if (baseResponse.getCode() == 4000){
                            sendVerifyCode(phone, "");
                        }else if (baseResponse.getCode() == 5010){
                            view.showImageCode();
                            view.hideProgress();
                        }else {
                            view.hideProgress();
                            ToastUtil2.showShortStr(baseResponse.getMsg());
                        }
                    }

                    // Each onNext branch already settles the progress indicator, so completion
                    // needs no handling.
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Builds the request with imageCode only when one was entered; for example,
     * sendVerifyCode(phone, "") sends just mobile.
     */
    private void sendVerifyCode(String phone, String imageCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        if (!TextUtils.isEmpty(imageCode)) {
            map.put("imageCode", imageCode);
        }

        userApi.requestVerifyCode(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable)  {
                        // The countdown starts on subscription, before the server replies, so the
                        // button is locked at once; onError undoes this.
                        startCountdown();
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Shows the server's message and closes the image-code input.
                        ToastUtil2.showShortStr(baseResponse.getMsg());
                        view.closeImageCode();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the countdown first so its ticks cannot disable the button again
                        // or overwrite the text restored just below.
                        onDestroy();
                        view.refreshSmsBtnText(view.getViewActivity().getString(R.string.me_login_get_verify_code_again));
                        view.setSmsBtnEnable(true);
                        view.hideProgress();
                    }
                });
    }

    /**
     * 修改密码
     * @param map 参数集合
     */
    private void modifyPassword(Map<String, String> map) {
        // Sends the filled map; on success the screen closes, and progress is hidden on completion
        // or error.
        userApi.requestModifyPwd(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showProgress();
                    }
                })
                .map(new Function<BaseResponse<UserMode>, UserMode>() {
                    @Override
                    public UserMode apply(@NonNull BaseResponse<UserMode> response) throws Exception {
                        // Unwraps the payload; in RxJava 2 a null returned from map becomes an
                        // error, so a success response without data ends in onError, not onNext.
                        return response.getData();
                    }
                })
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    @Override
                    public void onNext(UserMode response) {
                        // Toast, then the Activity is asked to finish; onComplete still runs
                        // afterwards and hides progress.
                        ToastUtil2.showShortStr(R.string.me_modify_pwd_success);
                        ((Activity)view.getViewActivity()).finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    private void startCountdown() {
        // interval(0, 1 s) emits 0, 1, 2 and so on starting at once; take(61) keeps 0 through 60,
        // so the label runs from 60 down to 0 over about a minute before onComplete.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The button is disabled as soon as the countdown subscribes.
                        view.setSmsBtnEnable(false);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy and a failed SMS send can stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Remaining seconds are 60 minus the tick: tick 0 shows 60, tick 60 shows
                        // 0.
                        view.refreshSmsBtnText(String.format(view.getViewActivity().getString(R.string.me_login_get_verify_code_countdown), 60 - aLong));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // After the last tick the button shows the retry text and is enabled
                        // again.
                        view.refreshSmsBtnText(view.getViewActivity().getString(R.string.me_login_get_verify_code_again));
                        view.setSmsBtnEnable(true);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposes only the countdown; the request chains are not held in this field. Clearing it
        // makes a second call do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }
}
