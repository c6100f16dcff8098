/*
 * Presenter for the simple contract that only creates a job API client at construction and
 * declares no requests of its own.
 */
package app.jobs.presenter;

import app.http.ApiFactory;
import app.jobs.contract.SimpleContract;
import api.jobdetail.JobApi;
import app.countdown.BasePresenter;

public class InternPresenterImpl extends BasePresenter<SimpleContract.SimpleView>
        implements SimpleContract.SimplePresenter {
    public JobApi jobApi;

    public InternPresenterImpl(SimpleContract.SimpleView view) {
        super(view);
        jobApi = ApiFactory.create(JobApi.class);
    }


}
