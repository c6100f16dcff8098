/*
 * Reads a company id and an apply source from the launch bundle, then loads the company's home
 * page. It passes the logo, name, full entity, source and id to the view. The constructor closes
 * the view when the bundle is missing or the id is 0. task() starts the load, which stops early
 * with a toast when there is no network.
 */
package app.jobs.presenter;

import android.os.Bundle;

import com.obdatix.customer.jobs.R;
import com.obdatix.customer.jobs.job.entity.CompanySummaryEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.jobs.contract.CompanySummaryContract;
import api.jobdetail.JobApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.util.NetworkUtils;
import app.countdown.BasePresenter;
import router.util.BundleUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载公司主页信息并展示到界面上
 */
public class CompanySummaryPresenterImpl extends BasePresenter<CompanySummaryContract.CompanySummaryView>
        implements CompanySummaryContract.CompanySummaryPresenter {
    /**
     * Stays 0 when no valid id was supplied; the constructor treats 0 as bad input and closes the
     * view.
     */
    public long companyId;


    /**
     * Keeps the "OTHER" default when the bundle is null, because the constructor returns before
     * parsing it.
     */
    public String applySourceType="OTHER";

    @Override
    public void task() {
        getData();


    }

    public CompanySummaryPresenterImpl(CompanySummaryContract.CompanySummaryView view, Bundle bd) {
        super(view);
        if (bd == null) {
            view.showToast(view.getViewActivity().getString(R.string.extras_error));
            view.finish();
            // Returning here keeps the null bundle from being parsed.
            return;
        }
        companyId = BundleUtils.parse(bd, "companyId",0);
        applySourceType = BundleUtils.parse(bd, "applySourceType","OTHER");

        // A bundle without companyId parses to the default 0 and is rejected in the same way as a
        // missing bundle.
        if (companyId == 0) {
            view.showToast(view.getViewActivity().getString(R.string.extras_error));
            view.finish();
        }

    }
private void getData(){
    // Without a connection only a toast is shown and no request is made.
    if (!NetworkUtils.isNetWork(view.getViewActivity())) {
        view.showToast("请检查您的网络");
        return;
    }


    Map<String, String> map = new HashMap<>();
    map.put("companyId", String.valueOf(companyId));

    // A new API client is created on each load instead of being kept in a field.
    JobApi jobApi = ApiFactory.create(JobApi.class);
    // The observer reads only the response data; the response's success flag is not checked on
    // this path.
    jobApi.getCompanyHomePage(map)
            .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
            .compose(view.bindToLifecycle())
            .subscribe(new BaseObserver<BaseResponse<CompanySummaryEntity>>(view.getViewActivity()) {
                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onNext(BaseResponse<CompanySummaryEntity> response) {
                    CompanySummaryEntity entity = response.getData();
                    // Null data is treated as an unknown company: a toast is shown and the page
                    // closes instead of rendering.
                    if (entity == null) {
                        view.showToast("没有该公司信息");
                        view.finish();
                        return;
                    }
                   String logo= entity.logo;
                   String name= entity.name;
                    view.setCompanyWithData(logo,name,entity,applySourceType,companyId);
                }
            });
}
}
