/*
 * Runs the change-phone screen: it shows the stored number, checks input, and requests an SMS code
 * while a countdown disables the send button. It then submits the new number with the code. On
 * success it saves the number and any returned token, refreshes the push token, hands the number
 * back to the caller under AccountSecurityPresenter.NEW_PHONE_KEY with RESULT_OK and finishes the
 * activity. The countdown's disposable is kept in a field so onDestroy and a failed SMS request
 * can stop it.
 */
package app.me.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.PushTokenManager;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.contract.OldPhoneContract;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.http.ApiFactory;
import app.countdown.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class ChangePhonePresenter extends BasePresenter<OldPhoneContract.OldPhoneView> implements OldPhoneContract.OldPhonePresenter {
    public MineApi api= ApiFactory.create(MineApi.class);
    /**
     * Handle of the running countdown, set in its onSubscribe; null before the first countdown and
     * after onDestroy.
     */
    public Disposable timerDisposable;

    public ChangePhonePresenter(OldPhoneContract.OldPhoneView view) {
        super(view);
    }

    @Override
    public void task() {
        view.showOldPhone(DBUtil.getPhone(view.getViewActivity()));
    }

    @Override
    public void submit(String phone, String verify) {
        // The phone is checked before the code, so a bad number is reported even when the code is
        // empty; either failure shows a toast and sends no request.
        if (!StringUtil2.checkMobileNumber(phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }

        if (TextUtils.isEmpty(verify)){
            ToastUtil2.showShortStr(R.string.me_login_verify_code_hint);
            return;
        }
        changePhone(phone,verify);
    }


    @Override
    public void getSmsCode(String phone) {
        if (!StringUtil2.checkMobileNumber(phone)){
            ToastUtil2.showShortStr(R.string.me_login_phone_verify_failure);
            return;
        }
        sendSmsCode(phone);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it no longer updates the view after the screen is gone.
        if (timerDisposable != null){
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    // Ticks 60..0 once per second on the SMS button, then re-enables it
    private void startCountdown() {
        // With an initial delay of 0 the first tick arrives at once, so take(61) spans about 60
        // seconds; the format argument 60 - aLong turns tick 0 into 60 and tick 60 into 0.
        Observable.interval( 0,1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The button is disabled before the first tick so it cannot be tapped again
                    // while counting.
                    view.setSmsBtnEnable( false);
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        view.refreshSmsBtnText(String.format(view.getViewActivity().getString(R.string.me_login_get_verify_code_countdown), 60 - aLong));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // An error restores the button the same way as normal completion.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        view.refreshSmsBtnText(view.getViewActivity().getString(R.string.me_login_get_verify_code_again));
                        view.setSmsBtnEnable(true);
                    }
                });
    }

    private void sendSmsCode(String phone) {
        api.requestChangePhoneSms(phone)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The countdown starts when the request is subscribed, before the server
                    // answers.
                    startCountdown();
                })
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        ToastUtil2.showShortStr(R.string.me_send_success);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Disposing stops the ticks without calling onComplete, so the button text
                        // and enable state are restored here by hand.
                        timerDisposable.dispose();
                        view.refreshSmsBtnText(view.getViewActivity().getString(R.string.me_login_get_verify_code_again));
                        view.setSmsBtnEnable(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void changePhone(String phone, String verify) {
        api.requestChangePhone(phone,verify)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(new Function<BaseResponse<UserMode>, UserMode>() {
                    @Override
                    public UserMode apply(BaseResponse<UserMode> response) throws Exception {
                        // The server message is toasted for every response that reaches this step,
                        // then only the payload is passed on.
                        ToastUtil2.showShortStr(response.getMsg());
                        return response.getData();
                    }
                })
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    @Override
                    public void onNext(UserMode data) {

                        DBUtil.setPhone(view.getViewActivity(),phone);
                        // The stored token is replaced only when the response carries a non-empty
                        // one; otherwise the old token is kept.
                        if (!TextUtils.isEmpty(data.token)){
                            DBUtil.setToken(view.getViewActivity(),data.token);
                        }
                        PushTokenManager.refreshPushToken(view.getViewActivity());

                        Intent intent = new Intent();
                        // The caller's onActivityResult reads this extra for request code 1 and
                        // shows it.
                        intent.putExtra(AccountSecurityPresenter.NEW_PHONE_KEY,phone);
                        ((Activity) view.getViewActivity()).setResult(Activity.RESULT_OK,intent);
                        ((Activity)view.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden here on completion, after onNext has already
                        // requested the finish.
                        view.hideProgress();
                    }
                });
    }
}
