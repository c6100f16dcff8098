/*
 * Loads the volunteer main page. The constructor builds the JobApi service once, and task()
 * requests the main data with an empty parameter map, showing progress while the request runs. The
 * reply fills the banner with its focus items and the pager with its resources, and onComplete
 * hides the progress.
 */
package app.jobs.presenter;

import android.util.ArrayMap;

import com.obdatix.customer.jobs.job.entity.QTVolunteerResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.jobs.contract.BannerPagerContract;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import api.jobdetail.JobApi;
import app.countdown.BasePresenter;

public class VolunteerPresenter extends BasePresenter<BannerPagerContract.BannerPagerView> implements BannerPagerContract.BannerPagerPresenter {

    public JobApi apiService;

    public VolunteerPresenter(BannerPagerContract.BannerPagerView bannerPagerView) {
        super(bannerPagerView);
        apiService = ApiFactory.create(JobApi.class);
    }

    @Override
    public void task() {

        ArrayMap<String,String> map = new ArrayMap<>();
        apiService.getQTVoluntterMain(map)
                .compose(new HttpResponseTransformer<BaseResponse<QTVolunteerResp>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<QTVolunteerResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<QTVolunteerResp> response) {
                        // An unsuccessful reply or one without data leaves the banner and pager
                        // untouched, with no message shown.
                        if (response.getSuccess() && response.getData() != null) {
                            view.showBanner(response.getData().getFouces());
                            view.showPager(response.getData().getResources());
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();

                    }
                });
    }
}
