package app.jobs.presenter;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.jobs.contract.QuickSignContract;
import api.jobdetail.JobApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.ToastUtil2;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class SignInPresenterImpl extends BasePresenter<QuickSignContract.QuickSignView>
        implements QuickSignContract.QuickSignPresenter {
    public JobApi jobApi;

    public SignInPresenterImpl(QuickSignContract.QuickSignView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    /**
     * Passes the response data to the view without checking the success flag.
     */
    @Override
    public void getUserInfo(String phone, String smsCode) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("verifyCode", smsCode);
        jobApi.getUserInfo(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<UserMode>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<UserMode> info) {
                        view.showUserInf(info.getData());
                    }

                });
    }

    /**
     * On a transport error or a response with success false, the countdown is stopped so a new
     * code can be requested. Only success starts the countdown result.
     */
    @Override
    public void getVerifyCode(String phone,String source) {

        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("applySourceType", source);
        jobApi.getVerifyCode(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<Object>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.finishCountDown();
                    }

                    @Override
                    public void onNext(BaseResponse<Object> info) {
                        if (info.getSuccess()) {
                            view.countDownResult();
                        }else {
                            ToastUtil2.showShortStr(info.getMsg());
                            view.finishCountDown();
                        }

                    }

                });
    }

    /**
     * The remark is sent only when it is non-empty. Every other field is always put, even when
     * null.
     */
    @Override
    public void quicklySign(String mobile, String smsCode, String name, String partId, String userRemark,
                            String sex, String educationType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("verifyCode", smsCode);
        params.put("name", name);
        params.put("partJobId", partId);
        params.put("sex", sex);
        params.put("educationType", educationType);
        if (!StringUtil2.isEmpty(userRemark)) {
            params.put("userRemark", userRemark);
        }
        // Only a missing code counts as an error. Any response that carries a code, including one
        // with success false, reaches onNext, so the view must check success itself.
        jobApi.quickSign(params).compose(new ErrorHandlingSubscriber<BaseResponse<QuickSignBean>>(view.getViewActivity()) {
            // 仅在缺少返回码时视为错误响应
            @Override
            public boolean isErrorResponse(Integer code, String message, Boolean success) {
                if (code == null) {
                    return true;
                }
                return false;
            }
        }).compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new HttpObserver<BaseResponse<QuickSignBean>>(view.getViewActivity()) {
                    // Wraps a business error as a failed response with an empty QuickSignBean. The
                    // view then handles success and failure through showQuickResult and always
                    // gets non-null data.
                    @Override
                    public void onBusinessError(BusinessException e) {
                        super.onBusinessError(e);
                        BaseResponse<QuickSignBean> error = new BaseResponse<>();
                        error.setData(new QuickSignBean());
                        error.setSuccess(false);
                        error.setCode(e.getCode());
                        error.setMsg(e.getMsg());
                        view.showQuickResult(error);
                    }

                    @Override
                    public void onComplete() {
                        // Progress is hidden only on completion; the business error path does not
                        // hide it here.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<QuickSignBean> partJobApplyIdBaseResponse) {

                        view.showQuickResult(partJobApplyIdBaseResponse);
                    }

                });
    }


}
