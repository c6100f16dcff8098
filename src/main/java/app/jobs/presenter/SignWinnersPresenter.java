/*
 * Pages through the SignWinners list of one partJobId read from the arguments Bundle. task loads
 * the current page, refresh resets to page 1, and load advances by one page. All three share
 * initData, which sends pageNum and the fixed pageSize of 10 and gives the view the data together
 * with the paging values.
 */
package app.jobs.presenter;

import android.os.Bundle;

import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.jobs.contract.SignWinnersContract;
import api.jobdetail.JobApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class SignWinnersPresenter extends BasePresenter<SignWinnersContract.SignWinnersView> implements SignWinnersContract.SignWinnersPresenter {

    public long partJobId;
    public int pageNum = 1;
    public int pageSize;

    public SignWinnersPresenter(SignWinnersContract.SignWinnersView view, Bundle arguments) {
        super(view);
        // A missing partJobId argument becomes 0.
        this.partJobId = arguments.getLong("partJobId",0);
        this.pageSize = 10;
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("partJobId",String.valueOf(partJobId));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        // Records the page this request asked for, so the error handler can tell whether pageNum
        // has moved since.
        final int requestedPage = pageNum;
        ApiFactory.<JobApi>create(JobApi.class).getSignWinnerList(params)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .map(BaseResponse::getData)
                .doOnError(e -> {
                    // Rolls back a failed load: going from page 2 to 3 and failing resets pageNum
                    // to 2, so the next load asks for page 3 again. Page 1 is never decremented,
                    // and nothing is rolled back if refresh changed pageNum in the meantime.
                    if (pageNum == requestedPage && requestedPage > 1) {
                        pageNum--;
                    }
                })
                .subscribe(new BaseObserver<SignWinnersEntity>(view.getViewActivity()) {
                    @Override
                    public void onNext(SignWinnersEntity signWinnersEntity) {
                        // Passes the pageNum field as it stands when the data arrives.
                        view.onLoaded(signWinnersEntity,pageNum,pageSize);
                    }

                    @Override
                    public void onComplete() {
                        view.onComplete();
                    }
                });
    }

    @Override
    public void task() {
        initData();
    }

    @Override
    public void refresh() {
        pageNum = 1;
        initData();
    }

    @Override
    public void load() {
        pageNum++;
        initData();
    }
}
