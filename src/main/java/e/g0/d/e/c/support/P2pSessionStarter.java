/*
 * Opens a one-to-one chat with the company behind a part-time job. startP2PSession asks the API
 * for the company's IM account by job id and shows a loading dialog from subscription until
 * completion or error. On success it navigates to the chat route with the chat info plus the job
 * and application ids. finishActivity lets the caller chain a flag that closes the host activity
 * once the request completes.
 */
package e.g0.d.e.c.support;

import com.obdatix.common.commonpage.PageActivity;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import app.api2.CommonApiService;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import router.navigation.NavigationBuilderImpl;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 根据兼职岗位获取企业IM账号，并打开单聊页面
 */
public class P2pSessionStarter {

    public PageActivity activity;
    public boolean finishOnComplete;

    public P2pSessionStarter(PageActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so the flag can be set inline before startP2PSession.
     */
    public P2pSessionStarter finishActivity(boolean f) {
        finishOnComplete = f;
        return this;
    }

    public void startP2PSession(long jobId, long partJobApplyId) {
        // Ids below 1 are rejected with a toast and no request is made.
        if (jobId < 1){
            ToastUtil2.showShortStr("暂时无法进行在线聊天");
            return;
        }
        ApiFactory
                .create(CommonApiService.class)
                .getCompanyImInfoByPartJobId(jobId)
                .compose(new ErrorHandlingSubscriber<>(activity))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog opens when the request is subscribed. It is hidden in
                        // onComplete or onError below.
                        activity.showDialogLoading("加载中");
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<IMAccount>>(activity) {
                    @Override
                    public void onComplete() {
                        activity.hideDialogLoading();
                        // The activity is closed only on the completion path; an error leaves it
                        // open.
                        if (finishOnComplete && activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first; the loading dialog is then
                        // hidden here.
                        super.onError(e);
                        activity.hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<IMAccount> response) {
                        // A missing response or missing account data shows a failure toast and
                        // does not navigate.
                        if (response != null && response.getData() != null) {
                            try {
                                ChatInfo chatInfo = new ChatInfo();
                                // C2C marks a single-user conversation, and the account's
                                // tengxunId becomes the conversation id.
                                chatInfo.setType(TIMConversationType.C2C);
                                chatInfo.setId(response.getData().tengxunId);
                                NavigationBuilderImpl.newInstance("/message/p2pMessage")
                                        .withSerializable("chatInfo",chatInfo)
                                        .withLong("partJobApplyId",partJobApplyId)
                                        .withLong("partJobId",jobId)
                                        .navigation(activity);
                            } catch (Exception e) {
                                // Any exception while building the chat info or navigating is only
                                // printed; the user gets no toast in that case.
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil2.showShortStr("获取IM账号失败，请稍后重试");
                        }

                    }
                });
    }
}
