/*
 * Binds a phone number to the account data passed in as mid: the constructor reads mid, its source
 * and a head image from the launch Bundle, getSms and afterCheckCode obtain an SMS code, and
 * submit sends the phone, the code and those Bundle values to the bind request. A successful bind
 * updates the login session through SessionManager, returns RESULT_OK and closes both this screen
 * and the quick-login page. The SMS flow lets the server decide whether an image code is needed,
 * and each send starts a 60-second countdown held in disposable so onDestroy can stop it.
 */
package account.password.modify;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.login.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.TextViewUtils;
import app.util.ToastUtil2;
import e.g0.h.common.presenter.BasePresenter;
import quicklogin.QuickLoginHolder;
import account.api.AccountApi;
import login.contract.MidBindContract;
import app.util4.SessionManager;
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

public class MidBindPresenter extends BasePresenter<MidBindContract.View2> implements MidBindContract.Presenter {
    /**
     * Bundle keys the constructor reads; the value under KEY_LOGIN_TYPE is read as an int and only
     * passed to setThirdTitle.
     */
    public static final String KEY_MID = "mid";
    public static final String KEY_MID_SOURCE = "midsource";
    public static final String KEY_HEAD_IMG = "headimg";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public AccountApi userApi;
    /**
     * task() closes the screen when this is null, as happens when no Bundle was given.
     */
    public String mid;
    /**
     * Falls back to an empty string when its key is absent, while mid and midSource stay null in
     * that case.
     */
    public String headImg;
    public String midSource;
    /**
     * Current countdown subscription, set in startCountdown and cleared by onDestroy.
     */
    public Disposable disposable;

    public MidBindPresenter(MidBindContract.View2 view, Bundle bundle) {
        super(view);
        userApi = ApiFactory.create(AccountApi.class);
        // A null Bundle leaves mid null, which task() then rejects, and setThirdTitle is not
        // called.
        if (bundle != null){
            headImg = bundle.getString(KEY_HEAD_IMG ,"");
            mid = bundle.getString(KEY_MID);
            midSource = bundle.getString(KEY_MID_SOURCE);
            // Bundle.getInt returns 0 when the key is missing.
            this.view.setThirdTitle(bundle.getInt(KEY_LOGIN_TYPE));
        }
    }

    @Override
    public void task() {
        // Ends the screen with an error toast when mid is missing, since submit would otherwise
        // send it as null.
        if (userApi == null||mid == null){
            ToastUtil2.showShortStr(R.string.me_extras_error);
            ((Activity)view.getViewActivity()).finish();
        }
    }

    @Override
    public void getSms(String phone) {
        // An invalid number stops here with a toast.
        if (!StringUtil2.checkLoginPhone(phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }
        verifyImageCodeAndSend(phone);
    }

    @Override
    public void submit(String phone, String sms) {
        // No input check here: the phone and code go to the bind request as given, together with
        // the three Bundle values.
        Map<String ,String> map = new HashMap<>();
        map.put("mobile" ,phone);
        map.put("verifyCode" ,sms);
        map.put("mid" ,mid);
        map.put("headImg" ,headImg);
        map.put("midSource" ,midSource);
        userApi.requestMidBind(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // Shows progress and hides the soft keyboard as the request starts.
                        view.showProgress();
                        TextViewUtils.hideSoftInput((Activity) view.getViewActivity());
                    }
                })
                .map(new Function<BaseResponse<UserMode>, UserMode>() {
                    @Override
                    public UserMode apply(@NonNull BaseResponse<UserMode> userModeBaseResponse) throws Exception {
                        // In RxJava 2 a null returned here becomes an error, so a response without
                        // data ends in onError and never reaches onNext.
                        return userModeBaseResponse.getData();
                    }
                })
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    @Override
                    public void onNext(final UserMode user) {
                        //静默登录，更新用户信息
                        user.code = sms;
                        // The SMS code and this fixed login type are stored on the user before it
                        // is passed to SessionManager.
                        user.loginType = "MID_BIND_ACCOUNT";
                        // The session is updated before the result is set and the screens close.
                        SessionManager.GetLoginUserInfo(view.getViewActivity(),user);
                        ((Activity)view.getViewActivity()).setResult(Activity.RESULT_OK);
                        ((Activity)view.getViewActivity()).finish();
                        // Closes the quick-login page as well as this screen.
                        QuickLoginHolder.getQuickLoginManager().finishLoginPage();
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
     * Requests the login SMS through requestLoginMidSms, adding imageCode only when it is
     * non-empty. It never calls showProgress, so on the 4000 path the progress shown by
     * verifyImageCodeAndSend stays up until this request ends.
     */
    private void sendLoginSms(String mobile, String imageCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        if (!TextUtils.isEmpty(imageCode)) {
            map.put("imageCode", imageCode);
        }
        userApi.requestLoginMidSms(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable){
                        // The countdown starts on subscription, before the server replies.
                        startCountdown();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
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
                        // Stops the countdown before the button text and state are restored, so a
                        // later tick cannot overwrite them.
                        onDestroy();
                        view.hideProgress();
                        view.refreshSmsBtnText(view.getViewActivity().getString(R.string.me_login_get_verify_code_again));
                        view.setSmsBtnEnable(true);
                    }
                });
    }

    private void startCountdown() {
        // take(61) over ticks 0 through 60 runs the label from 60 down to 0, then onComplete
        // re-enables the button.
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
                        // Kept so onDestroy and a failed send can stop the timer.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 shows 60 and tick 60 shows 0.
                        view.refreshSmsBtnText(String.format(view.getViewActivity().getString(R.string.me_login_get_verify_code_countdown),
                                60 - aLong));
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
        // Disposes only the countdown; clearing the field makes a repeat call do nothing.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void verifyImageCodeAndSend(final String phone) {
        // Asks whether this phone needs an image code before the SMS is sent.
        userApi.judgeImageCode(phone)
                .compose(new ErrorHandlingSubscriber<Response<BaseResponse>, BaseResponse>(view.getViewActivity()){
                    @Override
                    public boolean isErrorResponse(Integer errCode, String errMsg, Boolean data) {
                        // Only a missing errCode is an error, so codes such as 4000 and 5010
                        // arrive in onNext.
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
                        // Progress is hidden here and in two of the three onNext branches; the
                        // 4000 branch leaves it to sendLoginSms.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Code 4000 sends at once with an empty image code, which sendLoginSms
                        // leaves out.
                        if (baseResponse.getCode() == 4000){
                            sendLoginSms(phone, "");
                        }else if (baseResponse.getCode() == 5010){
                            // Code 5010 shows the image-code input; sending then waits for
                            // afterCheckCode.
                            view.showImageCode();
                            view.hideProgress();
                        }else {
                            // Any other code ends the flow with the server's message.
                            view.hideProgress();
                            ToastUtil2.showShortStr(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void afterCheckCode(String phone, String imageCode) {
        // Sends the SMS with the image code that was entered.
        sendLoginSms(phone, imageCode);
    }
}
