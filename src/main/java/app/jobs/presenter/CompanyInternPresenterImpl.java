/*
 * Loads a company's paged job list and its paged intern list through the job API and hands each
 * page's data to the view. Both methods put their query parameters into a string map and pass the
 * call through the shared error-handling transformer and the view's lifecycle binding. They show
 * progress only when loading the first page and hide it on completion. The API client is created
 * once in the constructor and reused by both requests.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.jobs.contract.CompanyWorkContract;
import api.jobdetail.JobApi;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CompanyInternPresenterImpl extends BasePresenter<CompanyWorkContract.CompanyWorkView>
        implements CompanyWorkContract.CompanyWorkPresenter {

    /**
     * Assigned in the constructor; both request methods depend on it already being set.
     */
    public JobApi jobApi;

    public CompanyInternPresenterImpl(CompanyWorkContract.CompanyWorkView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }

    @Override
    public void getCompanyWork(long companyId,int size,int pageSize,int saleCompanyId) {
        Map<String, String> param = new HashMap<>();
        param.put("companyId", "" + companyId);
        param.put("pageNum", ""+ size);
        param.put("pageSize", "" + pageSize);
       // The account filter is sent only for positive ids, so 0 or a negative value leaves the key
       // out and the request filters by companyId alone.
       if (saleCompanyId>0){
           param.put("companyAccountId",""+saleCompanyId);
       }
        jobApi.getCompanyWork(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // The argument named size is the page number sent as pageNum, so progress
                    // appears only for page 1 and not when page 2 or later is appended.
                    if(size==1) view.showProgress();
                })
                .subscribe(new BaseObserver<BaseResponse<CompanyWorkListEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        // Runs on completion whether or not progress was shown, so hiding an
                        // indicator that is not visible is expected here.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<CompanyWorkListEntity> homePageEntityBaseResponse) {
                        // The response data is handed over as is, without looking at the
                        // response's success flag.
                        view.showCompanyWorkResult(homePageEntityBaseResponse.getData());
                    }

                });
    }

    @Override
    public void getCompanyIntern(long id, long companyAccountId,int size, int pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("companyId", String.valueOf(id));
        param.put("pageNum", size + "");
        param.put("pageSize", pageSize + "");
        // Same rule as the job list: a companyAccountId of 0 or less adds no account filter.
        if (companyAccountId > 0) {
            param.put("companyAccountId", String.valueOf(companyAccountId));
        }
        jobApi.getCompanyIntern(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    if(size==1) view.showProgress();
                })
                .subscribe(new BaseObserver<BaseResponse<PracticeEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BaseResponse<PracticeEntity> practiceEntityBaseResponse) {
                        view.showCompanyInternResult(practiceEntityBaseResponse.getData());
                    }

                });
    }
}
