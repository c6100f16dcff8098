/*
 * Loads pages of the today-quality list and picks first-page or later-page callbacks by the
 * pageNum the caller passed. The request runs on the io scheduler, and results come back on the
 * Android main thread. The raw response is unwrapped to its body before the observer sees it. The
 * type field is read each time a request is built, so changing it affects only later calls.
 */
package app.jobs.presenter;

import com.obdatix.customer.jobs.job.entity.TwentyMoneyEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.jobs.contract.TodayQualityContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.HttpObserver;
import app.countdown.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TodayQualityPresenter extends BasePresenter<TodayQualityContract.TodayQualityView> implements TodayQualityContract.TodayQualityPresenter {

    /**
     * Sent as the type parameter; it defaults to 1 and can be changed before calling
     * getTodayQualityList.
     */
    public int type = 1;// 默认type为1

    public TodayQualityPresenter(TodayQualityContract.TodayQualityView view) {
        super(view);
    }

    @Override
    public void getTodayQualityList(final int pageNum, final int pageSize) {
        JobApi jobApi = ApiFactory.create(JobApi.class);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type + "");
        paramsMap.put("pageNum", pageNum + "");
        paramsMap.put("pageSize", pageSize + "");
        jobApi.todayQualityList(paramsMap)
                .compose(view.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map(httpResponse -> httpResponse.body())
                .subscribe(new HttpObserver<BaseResponse<TwentyMoneyEntity>>(view.getViewActivity()) {
                    // Lets the base observer handle the error first, then tells the view that
                    // loading failed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onDataError();
                    }

                    @Override
                    public void onNext(BaseResponse<TwentyMoneyEntity> response) {
                        if (response != null && response.getData() != null) {
                            TwentyMoneyEntity data = response.getData();
                            // Page 1 counts as a refresh, and an empty resource list there shows
                            // the no-data state. On a later page, such as pageNum 3, an empty list
                            // instead signals that loading is finished.
                            if (pageNum == 1) {
                                if (data == null || data.getRecourceLocations() == null || data.getRecourceLocations().isEmpty()) {
                                    view.onDataNull();
                                } else {
                                    view.onRefresh(data);
                                }
                            } else {
                                if (data == null || data.getRecourceLocations() == null || data.getRecourceLocations().isEmpty()) {
                                    view.onLoadFinish();
                                } else {
                                    view.onLoadMore(data);
                                }
                            }
                        } else {
                            // A missing response or missing data is reported through the same
                            // onDataError callback used for stream errors.
                            view.onDataError();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                });
    }
}
