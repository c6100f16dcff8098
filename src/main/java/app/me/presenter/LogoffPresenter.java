/*
 * Drives account cancellation for a view in two steps: it first requests a verification code for a
 * mobile number, then submits the number and the code to cancel the account. Both requests use the
 * same chain, which adds the error-handling transformer, binds to the view's lifecycle and shows
 * progress on subscribe. A successful cancellation clears stored users through a routed provider
 * and then opens the main screen.
 */
package app.me.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdatix.component.me.api.provider.IUserInfoUpdateProvider;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.contract.LogOffContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.countdown.BasePresenter;
import router.navigation.NavigationBuilderImpl;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class LogoffPresenter extends BasePresenter<LogOffContract.LogOffView> implements LogOffContract.LogOffPresenter {

    /**
     * Built once per presenter by ApiFactory and used for both requests.
     */
    public MineApi api = ApiFactory.create(MineApi.class);

    public LogoffPresenter(LogOffContract.LogOffView view) {
        super(view);
    }

    @Override
    public void getVCode(String phone) {
        // An empty or null number stops here with a toast, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil2.showShortStr("手机号不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        // The progress indicator appears when the chain is subscribed and is hidden only in
        // onComplete below.
        api.logoffVerifyCode(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()){

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse response) {
                // The toast is shown only when the response's success flag is set; a response
                // without it shows nothing.
                if (response.getSuccess()) {
                    ToastUtil2.showShortStr("获取验证码成功");
                }
            }
        });
    }

    @Override
    public void performLogOff(String phone, String vCode) {
        // The phone is checked before the code, so when both are empty only the phone toast
        // appears.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil2.showShortStr("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil2.showShortStr("验证码不能为空");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", vCode);
        api.logoff(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {

            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse response) {
                if (response.getSuccess()) {
                    ToastUtil2.showShortStr("注销成功");
                    if (view.getViewActivity() != null) {
                        // Looks up the provider by route path; the instanceof check also skips a
                        // null navigation result.
                        Object provider = ARouter.getInstance().build("/login/updateUserInfo").navigation();
                        if (provider instanceof IUserInfoUpdateProvider) {
                            ((IUserInfoUpdateProvider) provider).clearAllUserByOver(view.getViewActivity());
                        }
                    }
                    // Runs after any successful response, even when the activity was null and the
                    // user clearing was skipped.
                    NavigationBuilderImpl.newInstance("/main/mainfragment").navigation(view.getViewActivity());
                }
            }
        });
    }
}
