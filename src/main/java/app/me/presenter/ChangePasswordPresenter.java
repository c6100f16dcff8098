/*
 * Validates a password change and sends it to the server, then replaces the stored login token
 * with the one returned. task fills the view with the saved phone number. submit checks the three
 * inputs in turn and stops at the first failure with a toast. It then hands a parameter map to
 * updatePassword, which runs the request bound to the view's lifecycle and closes the screen on
 * success.
 */
package app.me.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.common.util.DBUtil;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.me.R;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.contract.NewPhoneContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.util.PushTokenManager;
import app.util.ToastUtil2;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordPresenter extends BasePresenter<NewPhoneContract.NewPhoneView> implements NewPhoneContract.NewPhonePresenter {
    public MineApi api = ApiFactory.create(MineApi.class);

    public ChangePasswordPresenter(NewPhoneContract.NewPhoneView base) {
        super(base);
    }

    @Override
    public void task() {
        view.showPhone(DBUtil.getPhone(view.getViewActivity()));
    }

    @Override
    public void submit(String oldPwd, String newPwd, String confirmPwd) {
        // Checks run in the order old, length, match, so only the first failing rule is reported;
        // newPwd must not be null because its length is read directly.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil2.showShortStr(R.string.me_change_pwd_item_old_pwd_hint);
            return;
        }

        // A five-character password such as "abc12" is rejected, while "abc123" passes.
        if (newPwd.length() < 6) {
            ToastUtil2.showShortStr(R.string.me_change_new_pwd_verify_length_failure);
            return;
        }

        // The comparison is exact and case-sensitive, so "Abc123" and "abc123" do not match.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtil2.showShortStr(R.string.me_change_new_pwd_checked_failure);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPwd);
        params.put("password", newPwd);
        params.put("confirmPassword", confirmPwd);

        updatePassword(params);
    }

    private void updatePassword(Map<String, String> params) {
        // The server answers with a user record, and map unwraps it so that onNext receives the
        // UserMode itself.
        api.requestUpdatePwd(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<UserMode>(view.getViewActivity()) {
                    @Override
                    public void onNext(UserMode userMode) {
                        // The new token is saved before the push token is refreshed and the screen
                        // is closed; the cast requires the view's context to be an Activity.
                        DBUtil.setToken(view.getViewActivity(), userMode.token);
                        PushTokenManager.refreshPushToken(view.getViewActivity());
                        ((Activity) view.getViewActivity()).finish();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}
