/*
 * Both requests use the JobApi built once in the constructor, pass through the base presenter's
 * composeResponse, and are observed by an HttpObserver tied to the view's activity.
 * getInitSortList sends an empty map, unwraps the data and hands it to FileUtil2 without calling
 * the view. requestSecondClassifyData sends the first-level id as parentId and passes the returned
 * list to the view.
 */
package com.obdatix.customer.jobs.job.presenter;

import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.jobdetail.JobApi;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.jobs.contract.SecondClassifyContract;
import app.util.FileUtil2;

/**
 * 二级分类职位页：筛选头存到本地，二级分类交给页面建 tab。
 */
public class SubClassPartJobArchivePresenter extends BasePresenter<SecondClassifyContract.SecondClassifyView> implements SecondClassifyContract.SecondClassifyPresenter {

    private final JobApi jobApi;

    public SubClassPartJobArchivePresenter(SecondClassifyContract.SecondClassifyView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    @Override
    public void getInitSortList() {
        Map<String, String> params = new HashMap<>();
        composeResponse(jobApi.getPartJobInitList(params))
                .map(BaseResponse::getData)
                .subscribe(new HttpObserver<WorkListHeaderEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(WorkListHeaderEntity entity) {
                        // The view gets no callback, so the screen does not change when the header
                        // is stored.
                        FileUtil2.SaveLocalWorkClass(view.getViewActivity(), entity);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void requestSecondClassifyData(long categoryFirstId) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", String.valueOf(categoryFirstId));
        composeResponse(jobApi.requestSecondClassifyData(params))
                .subscribe(new HttpObserver<BaseResponse<ArrayList<ClassifyEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<ArrayList<ClassifyEntity>> response) {
                        // A null data list becomes an empty ArrayList, so the view always receives
                        // a non-null list.
                        view.onRequestSecondClassifyData(response.getData() != null ? response.getData() : new ArrayList<>());
                    }

                    @Override
                    public void onComplete() {
                        // The loading dialog is closed on completion, not in onNext.
                        view.dismissLoadingDialog();
                    }
                });
    }
}
