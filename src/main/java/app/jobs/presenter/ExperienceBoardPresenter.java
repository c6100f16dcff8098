/*
 * Loads the experience board for the view once task() is called. The constructor registers the
 * presenter with the view. The request sends an empty parameter map and unwraps the response to
 * its data, which is then passed to the view. Progress shows on subscribe and hides on completion,
 * and a bad-network error also tells the view through badNet.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.ExperienceBoardEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.ExperienceBoardContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;

import java.util.HashMap;

public class ExperienceBoardPresenter implements ExperienceBoardContract.ExperienceBoardPresenter{

    public ExperienceBoardContract.ExperienceBoardView view;

    public ExperienceBoardPresenter(ExperienceBoardContract.ExperienceBoardView view) {
        this.view =view;
        view.withPresenter(this);
    }

    @Override
    public void task() {
        // The request needs no parameters, so an empty map is sent.
        HashMap<String, String> hashMap = new HashMap<>();
        ApiFactory.create(JobApi.class)
                .experienceBoard(hashMap)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {view.showProgress();})
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<ExperienceBoardEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(ExperienceBoardEntity experienceHistoryEntity) {
                        view.onExperienceBoardResponse(experienceHistoryEntity);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // Runs the base observer's handling first, then lets the view show its
                    // bad-network state.
                    @Override
                    public void onBadNetError(Throwable e) {
                        super.onBadNetError(e);
                        view.badNet();
                    }
                });

    }
}
