/*
 * Drives the lottery home screen: it reports a finished task and loads a page of lottery items
 * together with award info. getLotteryInfo reduces two responses to their data and zips them into
 * one LotteryHomeZipEntity, then hands it to setLotteryData with the refresh flag. Server errors
 * map to showErrorFrag(1) and network errors to showErrorFrag(2). finishTask posts task type 1.
 * When isNeedPostRun is true, it reloads the lottery info as a refresh only after that call
 * completes, so the two requests run in order.
 */
package app.bririvio.presenter;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryAwardEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeItemEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeZipEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.bririvio.api.LotteryApi;
import bririvio.contract.LotteryHomeContract;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class LotteryPresenter extends BasePresenter<LotteryHomeContract.LotteryHomeView> implements LotteryHomeContract.LotteryHomePresenter {

    /**
     * One LotteryApi instance serves both the task call and the two home-screen requests.
     */
    public LotteryApi lotteryApi = ApiFactory.create(LotteryApi.class);


    public LotteryPresenter(LotteryHomeContract.LotteryHomeView view) {
        super(view);
    }

    @Override
    public void finishTask(boolean isNeedPostRun, int pageNum, int pageSize) {
        HashMap<String, String> map = new HashMap<>();
        // The task type is always sent as "1"; none of the method's arguments change it.
        map.put("taskType", String.valueOf(1));
        lotteryApi.taskfinish(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).subscribe(new BaseObserver<BaseResponse>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                // The reload starts only from onComplete, which RxJava does not call after an
                // error. So a failed task request never triggers getLotteryInfo, and the reload
                // always passes isRefresh as true.
                if(isNeedPostRun){
                    getLotteryInfo(pageNum,pageSize,true);
                }
            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }
        });

    }

    @Override
    public void getLotteryInfo(int pageNum, int pageSize, boolean isRefresh) {

        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // map takes the data out of each response before the zip, so the zip function works with
        // entities instead of BaseResponse wrappers. In RxJava 2, a null returned from map fails
        // the stream with a NullPointerException.
        Observable<BaseList<LotteryHomeItemEntity>> listObservable = lotteryApi.getHomeData(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).map(mapAwardBody -> mapAwardBody.getData());

        // The award request is sent with an empty parameter map and does not depend on paging.
        Observable<LotteryAwardEntity> lotteryAwardObservable = lotteryApi.getAwardInfo(new HashMap<>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).map(baseResponse -> baseResponse.getData());

        // A page of items and the award info are combined only when both have arrived. An error
        // from either one ends the combined stream before setLotteryData.
        Observable.zip(listObservable, lotteryAwardObservable, new BiFunction<BaseList<LotteryHomeItemEntity>, LotteryAwardEntity, LotteryHomeZipEntity>() {

            @Override
            public LotteryHomeZipEntity apply(BaseList<LotteryHomeItemEntity> lotteryHomeItemEntities, LotteryAwardEntity lotteryAwardEntity) throws Exception {
                LotteryHomeZipEntity lotteryHomeZipEntity = new LotteryHomeZipEntity();
                lotteryHomeZipEntity.setLotteryList(lotteryHomeItemEntities);
                lotteryHomeZipEntity.setLotteryAward(lotteryAwardEntity);
                return lotteryHomeZipEntity;
            }
        }).subscribe(new BaseObserver<LotteryHomeZipEntity>(view.getViewActivity()) {

            @Override
            public void onServerError(Throwable e) {
                super.onServerError(e);
                // showErrorFrag gets 1 for a server error here and 2 for a bad network below.
                view.showErrorFrag(1);
            }

            @Override
            public void onBadNetError(Throwable e) {
                super.onBadNetError(e);
                view.showErrorFrag(2);
            }

            @Override
            public void onComplete() {
                // Within this observer, hideProgress is called only from onComplete.
                view.hideProgress();
            }
            @Override
            public void onNext(LotteryHomeZipEntity response) {
                // The caller's isRefresh flag is passed through unchanged. When this method is
                // called from finishTask, the flag is always true.
                view.setLotteryData(response,isRefresh);
            }
        });
    }
}
