/*
 * Drives the account security screen: it shows the stored phone number, shows QQ and WeChat bind
 * labels from a single stored bind type, and toggles that binding through the server. Binding runs
 * in three steps that share the uid and bindType fields: the social SDK's OAuth check, a
 * platform-info fetch that yields the uid, then bindAccount, which on success stores the type and
 * updates one row. Unbinding posts the stored type, clears it and resets both rows. Changing the
 * phone opens a screen with request code 1, and its result comes back through onActivityResult,
 * which passes every other code to the SDK.
 */
package app.me.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.me.R;
import com.obdatix.customer.me.service.response.CheckAccountResp;
import com.obdatix.customer.me.ui.ChangePhoneActivity;
import com.obdatix.customer.me.ui.ChangePwdActivity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.contract.AccountBindContract;
import app.http.error.BaseObserver;
import app.me.api.MineApi;
import app.http.ApiFactory;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityPresenter extends BasePresenter<AccountBindContract.AccountBindView> implements AccountBindContract.AccountBindPresenter {
    /**
     * Intent extra key under which the change-phone screen returns the new number;
     * ChangePhonePresenter writes it and onActivityResult reads it.
     */
    public static final String NEW_PHONE_KEY = "newPhone";
    public MineApi api = ApiFactory.create(MineApi.class);
    /**
     * Social SDK handle bound to the view's activity in the constructor; used by both auth flows
     * and fed every activity result other than request code 1.
     */
    public UMShareAPI shareApi;
    /**
     * Platform user id from the latest auth attempt; each successful OAuth step resets it to null
     * first so an id from an earlier attempt is never reused, and bindAccount reads it.
     */
    public String uid;
    /**
     * Platform type sent with the bind request and stored on success; "WECHAT" for WeChat, the
     * SHARE_MEDIA value's string form for QQ.
     */
    public String bindType;

    public AccountSecurityPresenter(AccountBindContract.AccountBindView view) {
        super(view);
        shareApi = UMShareAPI.get(view.getViewActivity());
    }

    @Override
    public void task() {
        view.showPhone(DBUtil.getPhone(view.getViewActivity()));
        // Only one platform is recorded at a time: a stored "QQ" marks QQ bound (unbind label,
        // hint color) and WeChat unbound, any other non-empty value marks the reverse, and nothing
        // stored shows both rows with the bind label in the invalid color.
        String bindAccountInfo = SPUtil.getBindAccountInfo(view.getViewActivity());
        if (!TextUtils.isEmpty(bindAccountInfo)) {
            if (bindAccountInfo.equals("QQ")) {
                view.showQQStatus(view.getViewActivity().getString(R.string.me_account_security_unbind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_hint_color));
                view.showWeChatStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
            } else {
                view.showQQStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
                view.showWeChatStatus(view.getViewActivity().getString(R.string.me_account_security_unbind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_hint_color));
            }
        } else {
            view.showQQStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
            view.showWeChatStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
        }
    }

    @Override
    public void checkAccount() {
        // The check request carries no parameters.
        HashMap<String, String> map = new HashMap<>();
        api.checkAccount(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<CheckAccountResp>>(view.getViewActivity()) {
                    @Override
                    public void onBusinessError(BusinessException error) {
                        // Business error code 6000 is sent to the log-off failure view with the
                        // server message; every other code goes to BaseObserver's default
                        // handling.
                        if (error.getCode() == 6000) {
                            view.showLogoffFail(error.getMsg());
                        } else {
                            super.onBusinessError(error);
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<CheckAccountResp> checkAccountRespBaseResponse) {
                        // showLogoff gets the returned mobile only when the call succeeded with
                        // data, and null otherwise, so the view has to accept a null number.
                        if (checkAccountRespBaseResponse.getSuccess() && checkAccountRespBaseResponse.getData() != null) {
                            view.showLogoff(checkAccountRespBaseResponse.getData().getMobile());
                        } else {
                            view.showLogoff(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void gotoChangePhone() {
        // Request code 1 must match the check in onActivityResult.
        ActivityUtil.startActivityForResult(view.getViewActivity(), ChangePhoneActivity.class, 1);
    }

    @Override
    public void gotoChangePwd() {
        ActivityUtil.startActivity(view.getViewActivity(), ChangePwdActivity.class);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. A return carrying data shows the number it holds, and a
        // return without data (for example backing out) reloads the stored phone, which
        // ChangePhonePresenter updates before it finishes.
        if (requestCode == 1) {
            if (data != null) {
                view.showPhone(data.getStringExtra(NEW_PHONE_KEY));
            } else {
                view.showPhone(DBUtil.getPhone(view.getViewActivity()));
            }
        } else {
            // Every other request code goes to the social SDK so it can deliver results of the
            // auth screens it launched.
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void qqBind() {
        // With nothing stored the tap starts QQ auth; otherwise it unbinds whichever type is
        // stored, so with WeChat bound this tap unbinds WeChat.
        String bindAccountInfo = SPUtil.getBindAccountInfo(view.getViewActivity());
        if (TextUtils.isEmpty(bindAccountInfo)) {
            authQq();
        } else {
            if (bindAccountInfo.equals("QQ")) {
                unbindAccount("QQ");
            } else {
                unbindAccount("WECHAT");
            }
        }
    }

    @Override
    public void weChatBind() {
        // Works like qqBind: empty storage starts WeChat auth, and a stored type is unbound
        // whatever platform this tap belongs to.
        String bindAccountInfo = SPUtil.getBindAccountInfo(view.getViewActivity());
        if (TextUtils.isEmpty(bindAccountInfo)) {
            authWeChat();

        } else {
            if (bindAccountInfo.equals("QQ")) {
                unbindAccount("QQ");
            } else {
                unbindAccount("WECHAT");
            }
        }
    }

    private void authWeChat() {
        shareApi.doOauthVerify((Activity) view.getViewActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // Progress shows once OAuth succeeds; each later failure path hides it again, and
                // bindAccount hides it when its request ends.
                view.showProgress();
                bindType = "WECHAT";
                uid = null;
                shareApi.getPlatformInfo((Activity) view.getViewActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

                        if (map != null) {
                            // Keys are matched case-insensitively and the first match wins; if
                            // none matches, uid stays null and the bind is reported as failed.
                            for (String key : map.keySet()) {
                                if (key.equalsIgnoreCase("uid")) {
                                    uid = map.get(key);
                                    break;
                                }
                            }
                            if (!StringUtil2.isEmpty(uid)) {
                                bindAccount();
                            }else {
                                ToastUtil2.showShortStr(R.string.me_bind_failure);
                                view.hideProgress();
                            }
                        } else {
                            ToastUtil2.showShortStr(R.string.me_bind_failure);
                            view.hideProgress();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        ToastUtil2.showShortStr(R.string.me_bind_failure);
                        view.hideProgress();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        ToastUtil2.showShortStr(R.string.me_bind_failure);
                        view.hideProgress();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Errors and cancels at the OAuth stage show auth-specific messages, while the
                // platform-info stage reports a generic bind failure.
                ToastUtil2.showShortStr(R.string.me_register_login_third_auth_wrong);
                view.hideProgress();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtil2.showShortStr(R.string.me_register_login_third_auth_cancel);
                view.hideProgress();
            }
        });
    }

    private void authQq() {
        shareApi.doOauthVerify((Activity) view.getViewActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                view.showProgress();
                // QQ takes a uid from the OAuth result first; the platform-info map below
                // overwrites it only if that map also has a uid key, so either source is enough to
                // go on.
                uid = null;
                if (map != null) {
                    for (String key : map.keySet()) {
                        if (key.equalsIgnoreCase("uid")) {
                            uid = map.get(key);
                            break;
                        }
                    }
                }
                // The enum's string form is used as the type, and bindAccount compares it to "QQ"
                // to pick the row to update.
                bindType = String.valueOf(share_media);
                shareApi.getPlatformInfo((Activity) view.getViewActivity(), SHARE_MEDIA.QQ, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                        if (map != null) {
                            for (String key : map.keySet()) {
                                if (key.equalsIgnoreCase("uid")) {
                                    uid = map.get(key);
                                    break;
                                }
                            }
                            if (!StringUtil2.isEmpty(uid)) {
                                bindAccount();
                            }else {
                                view.hideProgress();
                                ToastUtil2.showShortStr(R.string.me_bind_failure);
                            }
                        } else {
                            view.hideProgress();
                            ToastUtil2.showShortStr(R.string.me_bind_failure);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                        ToastUtil2.showShortStr(R.string.me_bind_failure);
                        view.hideProgress();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int action) {
                        ToastUtil2.showShortStr(R.string.me_bind_failure);
                        view.hideProgress();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                ToastUtil2.showShortStr(R.string.me_register_login_third_auth_wrong);
                view.hideProgress();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                ToastUtil2.showShortStr(R.string.me_register_login_third_auth_cancel);
                view.hideProgress();
            }
        });
    }

    /**
     * Requires uid and bindType set by an auth flow. On success it stores bindType as the single
     * bound type and switches only the matching row to the unbind label, leaving the other row as
     * it was.
     */
    private void bindAccount() {
        api.requestBindMidAndMobile(uid, bindType)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseObserver's error handling runs first, then the progress shown by the
                        // auth step or doOnSubscribe is hidden.
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        SPUtil.setBindAccountInfo(view.getViewActivity(), bindType);
                        // Any type other than "QQ" updates the WeChat row.
                        if (bindType.equals("QQ")) {
                            view.showQQStatus(view.getViewActivity().getString(R.string.me_account_security_unbind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_hint_color));
                        } else {
                            view.showWeChatStatus(view.getViewActivity().getString(R.string.me_account_security_unbind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_hint_color));
                        }
                    }
                });
    }

    /**
     * type is the stored bind value, not the platform that was tapped.
     */
    private void unbindAccount(String type) {
        api.requestUnbindMidAndMobile(type)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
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
                    public void onNext(BaseResponse baseResponse) {
                        // The server's message is toasted, then the stored type is cleared to an
                        // empty string, which task, qqBind and weChatBind treat as unbound.
                        ToastUtil2.showShortStr(baseResponse.getMsg());
                        SPUtil.setBindAccountInfo(view.getViewActivity(), "");
                        view.showQQStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
                        view.showWeChatStatus(view.getViewActivity().getString(R.string.me_account_security_bind), ContextCompat.getColor(view.getViewActivity(), R.color.qts_ui_text_invalid_color));
                    }
                });
    }

}
