/*
 * Fetches the experience history when task() runs and passes the unwrapped entity to the view. The
 * constructor registers the presenter with the view, and the request is sent with an empty
 * parameter map. Progress appears on subscribe and is hidden on completion. A bad-network error is
 * handled by the base observer and then reported to the view through badNet.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ExperienceHistoryEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.ExperienceHistoryContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.HashMap;

public class ExperienceHistoryPresenter implements ExperienceHistoryContract.ExperienceHistoryPresenter {
    public ExperienceHistoryContract.ExperienceHistoryView view;

    public ExperienceHistoryPresenter(ExperienceHistoryContract.ExperienceHistoryView view) {
        this.view =view;
        view.withPresenter(this);
    }

    @Override
    public void task() {
        HashMap<String, String> hashMap = new HashMap<>();
        ApiFactory.create(JobApi.class)
                .experienceHistory(hashMap)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<ExperienceHistoryEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(ExperienceHistoryEntity experienceHistoryEntity) {
                        view.onExperienceHistoryResponse(experienceHistoryEntity);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.badNet();
                    }
                });

    }
}
