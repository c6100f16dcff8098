/*
 * Opens a one-to-one chat for a job. After login and id checks, it fetches the company's IM
 * account for the job and shows the activity's loading dialog during the request. It then routes
 * to the p2p message screen with that account as a C2C chat target. A flag set through
 * finishActivity is read when the request completes and closes the calling activity once the chat
 * screen has been opened.
 */
package app.countdown;

import com.obdatix.common.entity.IMAccount;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.BaseActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import router.navigation.NavigationBuilderImpl;
import app.api2.CommonApiService;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.LoginUtil;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class P2PChatPresenter {

    public BaseActivity activity;
    public boolean finishOnSuccess;

    public P2PChatPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so it can be chained, e.g. new
     * P2PChatPresenter(a).finishActivity(true).startP2PSession(id, applyId).
     */
    public P2PChatPresenter finishActivity(boolean finishOnSuccess) {
        this.finishOnSuccess = finishOnSuccess;
        return this;
    }

    public void startP2PSession(long partJobId, long resumeDeliverId) {
        // Logged-out users get a re-login toast and no request is made.
        if (activity == null || LoginUtil.isLogout(activity)) {
            ToastUtil2.showShortStr("请重新登录");
            return;
        }
        // Ids below 1, such as 0 or a negative value, are rejected with a toast before any network
        // call.
        if (!(activity instanceof BaseActivity) || partJobId < 1) { // 无效的p2p会话
            ToastUtil2.showShortStr("暂时无法进行在线聊天");
            return;
        }
        ApiFactory.create(CommonApiService.class)
                .getCompanyImInfoByPartJobId(partJobId)
                .compose(new HttpResponseTransformer<BaseResponse<IMAccount>>(activity))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The dialog appears when the request is subscribed and is dismissed in
                        // onComplete or onError.
                        activity.showLoadingDialog();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<IMAccount>>(activity) {
                    // Per-subscription flag, set only after navigation returned without throwing,
                    // so a failed navigation keeps the calling activity open.
                    private boolean chatOpened;

                    @Override
                    public void onComplete() {
                        activity.dismissLoadingDialog();
                        // onComplete follows onNext, so chatOpened already reflects this response;
                        // the activity is finished only if the caller asked for it and the chat
                        // was opened.
                        if (finishOnSuccess && chatOpened && activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The dialog is dismissed after the base observer's own error handling has
                        // run.
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseResponse<IMAccount> response) {
                        if (response != null && response.getData() != null) {
                            try {
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.C2C);
                                // The chat target id comes from the tengxunId field of the
                                // returned account; resumeDeliverId is forwarded under the key
                                // partJobApplyId.
                                chatInfo.setId(response.getData().tengxunId);
                                NavigationBuilderImpl.newInstance("/message/p2pMessage")
                                        .withSerializable("chatInfo", chatInfo)
                                        .withLong("partJobApplyId", resumeDeliverId)
                                        .withLong("partJobId", partJobId)
                                        .navigation(activity, 109);
                                chatOpened = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // A response without data only shows a toast; onComplete still runs,
                            // dismisses the dialog and leaves the activity open because chatOpened
                            // stays false.
                            ToastUtil2.showShortStr("获取IM账号失败，请稍后重试");
                        }
                    }
                });
    }


}
