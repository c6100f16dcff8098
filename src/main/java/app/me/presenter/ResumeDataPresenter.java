/*
 * Loads the data needed to edit a job-experience entry and saves the entry through MineApi. Two
 * category loads, one with no parameters and one with fixed parameters, both store their list in
 * the shared filterData and then ask the view to build the category dialog from it. A third
 * request fetches work-description templates, and updateExp sends the edited fields and reports
 * the success flag. Each request shows progress on subscribe, hides it on completion or error, and
 * is bound to the view's lifecycle.
 */
package app.me.presenter;

import com.obdatix.common.entity.FilterData;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.ActivityUtil;
import app.util.ListUtils;
import app.contract.JobExpContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumeDataPresenter extends BasePresenter<JobExpContract.JobExpView> implements JobExpContract.JobExpPresenter {

    /**
     * Created on the first non-empty category response and kept afterwards. Each later load
     * replaces its category list, so the dialog shows whichever category request answered last.
     */
    public FilterData filterData;
    /**
     * Service used by every request here; the constructor sets it.
     */
    public MineApi resumeApi ;


    public ResumeDataPresenter(JobExpContract.JobExpView view) {
        super(view);
        resumeApi =ApiFactory.create(MineApi.class);
    }


    /**
     * Sends an empty parameter map and unwraps the response to its data before the observer sees
     * it.
     */
    @Override
    public void getJobCategoryData() {
        Map<String, String> params = new HashMap<>();

         resumeApi.getCategoryList(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).map(BaseResponse::getData)
                .subscribe(new HttpObserver<List<WorkFirstClassEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        ToastUtil.toastLongMessage("兼职类型接口请求失败，请联系客服");
                    }

                    @Override
                    public void onNext(List<WorkFirstClassEntity> data) {
                        // 避免请求慢退出了Activity 但请求响应后导致的异常
                        if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {
                            return;
                        }
                        if (ListUtils.isEmpty(data)) {
                            return;
                        }
                        // Lazy creation means filterData stays null until some category request
                        // returns a non-empty list.
                        if (filterData == null) {
                            filterData = new FilterData();
                        }

                        // The list is stored before initCategoryDialog is called, because the view
                        // builds the dialog from the filterData it is given.
                        filterData.setCategory(data);
                        view.initCategoryDialog(filterData);
                    }
                });
    }

    /**
     * Same flow as getJobCategoryData against another endpoint, with a mixed-type parameter map.
     * Its result overwrites the same filterData category.
     */
    @Override
    public void getParttimeJobCategoryData() {
        Map<String, Object> params = new HashMap<>();
        // Fixed request values: classType 3, with needAllClassification false.
        params.put("classType", 3);
        params.put("needAllClassification", false);
        resumeApi.getParttimeJobCategoryList(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).map(BaseResponse::getData)
                .subscribe(new HttpObserver<List<WorkFirstClassEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        ToastUtil.toastLongMessage("兼职类型接口请求失败，请联系客服");
                    }

                    @Override
                    public void onNext(List<WorkFirstClassEntity> data) {
                        // 避免请求慢退出了Activity 但请求响应后导致的异常
                        if (ActivityUtil.assertISDestroyed(view.getViewActivity())) {
                            return;
                        }
                        if (ListUtils.isEmpty(data)) {
                            return;
                        }
                        if (filterData == null) {
                            filterData = new FilterData();
                        }

                        filterData.setCategory(data);
                        view.initCategoryDialog(filterData);
                    }
                });
    }

    /**
     * Fetches the work-description templates with an empty parameter map.
     */
    @Override
    public void getWorkDesSimpleData() {
        Map<String, String> params = new HashMap<>();

        resumeApi.getWorkDesSimple(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                }).map(BaseResponse::getData)
                .subscribe(new BaseObserver<List<ResumeBean.WorkDesSimple>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        ToastUtil.toastLongMessage("获取工作模板接口调用失败，请联系客服");
                    }

                    @Override
                    public void onNext(List<ResumeBean.WorkDesSimple> workDesSimple) {
                        // An empty or null template list leaves the view unchanged.
                        if (!ListUtils.isEmpty(workDesSimple)) {
                            view.showWorkDesSimple(workDesSimple);
                        }
                    }
                });
    }



    /**
     * Sends the edited experience fields and reports the outcome through updateExpDataResult: the
     * response's success flag on a response, or false on an error.
     */
    @Override
    public void updateExp(Map<String, String> params) {

         // A null map is replaced by an empty one, so the request is still sent.
         if (params == null) {
            params = new HashMap<>();
        }
        resumeApi.addExperience(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<String>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                        ToastUtil.toastLongMessage("更新用户信息接口调用失败，请联系客服");
                        view.updateExpDataResult(false);
                    }

                    @Override
                    public void onNext(BaseResponse<String> resultMode) {
                        // The view gets exactly the server's success flag; no response code is
                        // checked here.
                        view.updateExpDataResult(resultMode.getSuccess());
                    }
                });
    }



    @Override
    public void task() {

    }

}
