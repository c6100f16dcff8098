/*
 * Implements the education-form presenter: each method sends one HomeApiService request through
 * ErrorHandlingSubscriber and the view's lifecycle binding, then pushes the result to the
 * EduContract view. Add and modify build a form map from the UserEduBean that keeps only non-empty
 * fields, so an unset field is left out rather than sent blank. Province and town lookups fill the
 * view's left and right lists. The education fetch and the basic-info update show progress before
 * the request and hide it on completion.
 */
package homepage.newpeople.presenter;

import android.text.TextUtils;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.util.DBUtil;
import com.obdatix.common.util.SPUtil;
import com.obdatix.customer.homepage.ui.newpeople.entity.UserBean;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.homepage.api.HomeApiService;
import app.http.error.BaseObserver;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.StringUtil2;
import app.util.ToastUtil2;

import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import homepage.newpeople.contract.EduContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the view field from BasePresenter; every request also passes view.getViewActivity() as the
 * context for its error handling and its observer.
 */
public class EduPresenterImpl extends BasePresenter<EduContract.EduView> implements EduContract.EduPresenter {
    public EduPresenterImpl(EduContract.EduView view) {
        super(view);
    }

    @Override
    public void addEduTask(UserEduBean userEduBean) {
        // A null bean sends nothing and leaves the view untouched, so dissmiss1 is not called
        // either.
        if (userEduBean == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Enum-like fields send their key: a school type with key "2" adds schoolType=2, while a
        // null type or an empty key leaves schoolType out.
        if (userEduBean.getSchoolType() != null && !StringUtil2.isEmpty(userEduBean.getSchoolType().getKey() )) {
            params.put("schoolType", userEduBean.getSchoolType().getKey() );
        }
        if (!StringUtil2.isEmpty(userEduBean.getSchoolId())) {
            params.put("schoolId", userEduBean.getSchoolId());
        }
        if (!StringUtil2.isEmpty(userEduBean.getMajor())) {
            params.put("major", userEduBean.getMajor());
        }
        if (!StringUtil2.isEmpty(userEduBean.getStartYear())) {
            params.put("startYear", userEduBean.getStartYear());
        }
        if (userEduBean.getEducationType() != null && !StringUtil2.isEmpty(userEduBean.getEducationType().getKey())) {
            params.put("educationType", userEduBean.getEducationType().getKey());
        }
        // The town id is sent under the name schoolTownId.
        if (!TextUtils.isEmpty(userEduBean.getTownId())){
            params.put("schoolTownId",userEduBean.getTownId());
        }
        // Error handling is composed first, then the chain is bound to the view lifecycle so the
        // request is dropped when the view goes away.
        ApiFactory.create(HomeApiService.class)
                .addEducationInfo(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<UserEduBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserEduBean> userEduBeanBaseResponse) {
                        if (userEduBeanBaseResponse != null) {
                            // Only a successful response calls submitFinish.
                            if (userEduBeanBaseResponse.getSuccess()){
                                view.submitFinish();
                            }
                            // The server message is toasted whether or not the add succeeded.
                            ToastUtil2.showLongStr(userEduBeanBaseResponse.getMsg());
                        }
                    }
                    @Override
                    public void onComplete() {
                        // Runs on completion, after onNext; under RxJava a failed request ends in
                        // onError instead, and this class does not call dissmiss1 there.
                        view.dissmiss1();
                    }
                });
    }

    @Override
    public void getAllProvince() {
        Map<String, String> params = new HashMap<>();
        ApiFactory.create(HomeApiService.class)
                .getAllProvince(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<ProvinceVO>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<ProvinceVO>> listBaseResponse) {
                        // The response data goes to the view as is, possibly null.
                        view.updateLeftListView(listBaseResponse.getData());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void getCityByProvinceId(int provinceId) {
        Map<String, String> params = new HashMap<>();
        // The province id is sent as a decimal string, so 12 becomes "12"; the returned towns fill
        // the right-hand list.
        params.put("provinceId", String.valueOf(provinceId));
        ApiFactory.create(HomeApiService.class)
                .getCityByProvinceId(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<TownVO>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<TownVO>> listBaseResponse) {
                        view.updateRightListView(listBaseResponse.getData());
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void modifyEduTask(UserEduBean userEduBean) {
        if (userEduBean == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        if (userEduBean.getSchoolType() != null && !StringUtil2.isEmpty(userEduBean.getSchoolType().getKey() )) {
            params.put("schoolType", userEduBean.getSchoolType().getKey() );
        }
        if (!StringUtil2.isEmpty(userEduBean.getSchoolId())) {
            params.put("schoolId", userEduBean.getSchoolId());
        }
        if (!StringUtil2.isEmpty(userEduBean.getMajor())) {
            params.put("major", userEduBean.getMajor());
        }
        if (!StringUtil2.isEmpty(userEduBean.getStartYear())) {
            params.put("startYear", userEduBean.getStartYear());
        }
        if (userEduBean.getEducationType() != null && !StringUtil2.isEmpty(userEduBean.getEducationType().getKey())) {
            params.put("educationType", userEduBean.getEducationType().getKey());
        }
        // Unlike add, modify also sends userEducationId, which names the record being changed.
        if (!StringUtil2.isEmpty(userEduBean.getUserEducationId())) {
            params.put("userEducationId", userEduBean.getUserEducationId());
        }
        if (!TextUtils.isEmpty(userEduBean.getTownId())){
            params.put("schoolTownId",userEduBean.getTownId());
        }
        ApiFactory.create(HomeApiService.class)
                .updateEducationInfo(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<String>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> baseResponse) {
                        // Only a response that reports success counts as finished here.
                        if (baseResponse != null) {
                            if (baseResponse.getSuccess()) {
                                view.submitFinish();
                            } else {
                                // Only a failure toasts the server message; on success no toast is
                                // shown, unlike addEduTask.
                                ToastUtil2.showLongStr(baseResponse.getMsg());
                            }
                        }
                    }
                    @Override
                    public void onComplete() {
                        view.dissmiss1();
                    }
                });
    }

    @Override
    public void getEduTask() {
        // Progress is shown before subscribing and hidden in onComplete.
        view.showProgress();
        ApiFactory.create(HomeApiService.class)
                .getEducationInfo(new HashMap<String, String>())
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<UserEduBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserEduBean> userEduBeanBaseResponse) {
                        view.displayData(userEduBeanBaseResponse.getData());
                    }
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On a failed fetch the form still gets an empty UserEduBean, so it shows
                        // blank fields.
                        view.displayData(new UserEduBean());
                    }
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }

    @Override
    public void updateBaseInfoTask(String name, String sex) {
        view.showProgress();
        Map<String, String> params = new HashMap<>();
        // An empty name or sex is left out, so updateBaseInfoTask("", "1") sends only sex.
        if (!StringUtil2.isEmpty(name)) {
            params.put("name", name);
        }
        if (!StringUtil2.isEmpty(sex)) {
            params.put("sex", sex);
        }
        ApiFactory.create(HomeApiService.class)
                .updateResumeBaseData(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<UserBean>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<UserBean> baseResponse) {
                        // When the server returns the user, the name goes to DBUtil and the sex
                        // key to SPUtil; a null sex is stored as an empty string.
                        if (baseResponse.getData() != null) {
                            DBUtil.setName(view.getViewActivity(), baseResponse.getData().getName());
                            SPUtil.setSex(view.getViewActivity(), baseResponse.getData().getSex() != null ? baseResponse.getData().getSex().getKey() : "");
                        }
                    }
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }


}
