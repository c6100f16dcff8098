package app.jobs.presenter;

import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ToastUtil2;
import api.jobdetail.JobApi;
import app.jobs.contract.ReceiveContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
/**
 * 身份验证申请
 */
public class VerifyIdPresenter extends BasePresenter<ReceiveContract.ReceiveView> implements ReceiveContract.ReceivePresenter {
    public VerifyIdPresenter(ReceiveContract.ReceiveView view) {
        super(view);
    }


    @Override
    public void receive(String name, String idCardNo) {
        Map map = new HashMap<>();
        map.put("name", name);
        map.put("identityCardNO", idCardNo);
        ApiFactory.create(JobApi.class).verifyUserByIDNumber(map)
                .compose(new ErrorHandlingSubscriber<BaseResponse>(view.getViewActivity()) {
                    // Only a missing code is reported as an error here, so responses that carry
                    // any code go on to onNext.
                    @Override
                    public boolean isErrorResponse(Integer code, String msg, Boolean isShow) {
                        return code == null;
                    }
                })
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        // The progress shown on subscribe is hidden here.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Success alone is not enough. Code 1001 is also required before the view
                        // is told the job was received. Every other case shows the server message.
                        if (baseResponse.getSuccess()) {
                            if (baseResponse.getCode() == 1001) {
                                view.receiveSuccess();
                                ToastUtil2.showShortStr("领取成功，快去联系商家完成兼职工作吧");
                            } else {

                                ToastUtil2.showShortStr(baseResponse.getMsg());
                            }


                        } else {
                            ToastUtil2.showShortStr(baseResponse.getMsg());
                        }

                    }
                });

    }
}
