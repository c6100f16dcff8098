/*
 * Adds, reads and updates the user's education record on the server. addEdu and modifyEdu each
 * build a parameter map from their arguments with putIfNotEmpty, so only filled-in fields are
 * sent. Each request then goes through composeResponse and is subscribed with an observer that
 * shows progress on subscribe and hides it on completion. getEdu sends an empty map. Results reach
 * the view only when the response reports success, and modifyEdu also routes one business error
 * code to its own view callback.
 */
package app.me.presenter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.contract.EducationContract;
import app.me.api.MineApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.util.ToastUtil2;

import java.util.HashMap;
import java.util.Map;

public class EducationPresenter extends BasePresenter<EducationContract.EducationView> implements EducationContract.EducationPresenter {

    public MineApi api = ApiFactory.create(MineApi.class);

    public EducationPresenter(EducationContract.EducationView base) {
        super(base);
    }


    /**
     * Argument names differ from the keys sent: majorName goes as major, enterYear as startYear,
     * eduLevel as educationType, schoolTown as schoolTownId and customerSchool as schoolName.
     */
    @Override
    public void addEdu(String schoolType, String schoolId, String majorName, String enterYear, String eduLevel,
                       String schoolTown, String customerSchool) {

        Map<String, String> params = new HashMap<>();

        putIfNotEmpty(params, "schoolType", schoolType);
        putIfNotEmpty(params, "schoolId", schoolId);
        putIfNotEmpty(params, "major", majorName);
        putIfNotEmpty(params, "startYear", enterYear);
        putIfNotEmpty(params, "educationType", eduLevel);
        putIfNotEmpty(params, "schoolTownId", schoolTown);
        putIfNotEmpty(params, "schoolName", customerSchool);

        composeResponse(api.addEducationInfo(params))
            .doOnSubscribe(disposable -> view.showProgress())
            .subscribe(new BaseObserver<BaseResponse<UserEduBean>>(view.getViewActivity()) {

                @Override
                public void onNext(BaseResponse<UserEduBean> userEduBeanBaseResponse) {
                    // Both success and non-null data are required, so a successful reply without a
                    // record shows nothing.
                    if (userEduBeanBaseResponse.getSuccess() && userEduBeanBaseResponse.getData() != null) {
                        view.addEduSuccess(userEduBeanBaseResponse.getData());
                    }
                }

                @Override
                public void onComplete() {
                    view.hideProgress();
                }
            });
    }

    /**
     * Null and empty strings are skipped, so a blank schoolId leaves the key out rather than
     * sending an empty value; a non-empty value overwrites any earlier one under the same key.
     */
    private void putIfNotEmpty(@NonNull Map<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) params.put(key, value);
    }

    @Override
    public void getEdu() {

        Map<String, String> params = new HashMap<>();
        composeResponse(api.getEducationInfo(params))
            .doOnSubscribe(disposable -> view.showProgress())
            .subscribe(new BaseObserver<BaseResponse<UserEduBean>>(view.getViewActivity()) {

                @Override
                public void onNext(BaseResponse<UserEduBean> userEducationResp) {
                    // Unlike addEdu, the data is not checked, so getEduSuccess can receive null
                    // when the server reports success without a record.
                    if (userEducationResp.getSuccess()) {
                        view.getEduSuccess(userEducationResp.getData());
                    }
                }

                @Override
                public void onComplete() {
                    view.hideProgress();
                }
            });
    }

    @Override
    public void modifyEdu(String schoolType,
                          String schoolId,
                          String majorName,
                          String enterYear, String eduLevel,
                          String userEducationId,
                          String schoolTown,
                          String customerSchool) {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "schoolType", schoolType);
        putIfNotEmpty(params, "schoolId", schoolId);
        putIfNotEmpty(params, "major", majorName);
        putIfNotEmpty(params, "startYear", enterYear);
        putIfNotEmpty(params, "educationType", eduLevel);
        // userEducationId is the only key beyond those addEdu sends; if it is empty it is omitted
        // like the rest.
        putIfNotEmpty(params, "userEducationId", userEducationId);
        putIfNotEmpty(params, "schoolTownId", schoolTown);
        putIfNotEmpty(params, "schoolName", customerSchool);

        composeResponse(api.updateEducationInfo(params))
            .doOnSubscribe(disposable -> view.showProgress())
            .subscribe(new BaseObserver<BaseResponse<String>>(view.getViewActivity()) {

                @Override
                public void onNext(BaseResponse<String> baseResponse) {
                    if (baseResponse.getSuccess()) {
                        // The server's message is shown as a toast before the view is told the
                        // update succeeded.
                        ToastUtil2.showShortStr(baseResponse.getMsg());
                        view.modifyEduSuccess();
                    }
                }

                @Override
                public void onBusinessError(BusinessException be) {
                    // Code 4007 is passed to the view together with the server's message; every
                    // other business error falls back to the base observer's handling.
                    if (be.getCode() == 4007) {
                        view.showModifyEduFail(be.getMsg());
                    } else {
                        super.onBusinessError(be);
                    }
                }

                @Override
                public void onComplete() {
                    view.hideProgress();
                }
            });
    }
}
