/*
 * Drives a daily lottery screen through three requests, each keyed by the experience id. Every
 * method sends a one-entry map to the shared lottery API and passes the reply through the HTTP
 * response transformer and then the view's lifecycle binding. Each shows progress when subscribed
 * and hides it in onComplete, then hands the payload to its own view callback. The detail fetch
 * also puts the view into a net-error state on failure, while the draw-status query and the raffle
 * leave errors to BaseObserver's default handling. The raffle picks a success or failure window
 * from the result flag.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryResultEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.bririvio.api.LotteryApi;
import bririvio.contract.LotteryContract;
import app.http.ApiFactory;
import app.countdown.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LotteryPresenter2 extends BasePresenter<LotteryContract.LotteryView> implements LotteryContract.LotteryPresenter {

    /**
     * Created once when the presenter is built and reused by all three requests, so each call does
     * not create a new API instance.
     */
    public LotteryApi api = ApiFactory.create(LotteryApi.class);


    public LotteryPresenter2(LotteryContract.LotteryView view) {
        super(view);
    }

    /**
     * Loads the lottery detail for one experience and hands the payload to the view's updateData.
     */
    @Override
    public void fetchLotteryDetail(long experienceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("experienceId", String.valueOf(experienceId));
        // The response transformer is applied before the lifecycle binding, so the binding wraps
        // the already transformed stream that the observer below subscribes to.
        api.getDetail(params)
                .compose(new HttpResponseTransformer<BaseResponse<DailyLotteryDetailEntity>>(view.getViewActivity()))
                .compose(view.<BaseResponse<DailyLotteryDetailEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription time, before any reply arrives, so the progress
                        // indicator covers the whole request.
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<DailyLotteryDetailEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<DailyLotteryDetailEntity> baseResponse) {
                        // The payload goes to the view as returned, with no null check on the
                        // response or its data.
                        view.updateData(baseResponse.getData());
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The base handling runs first, then the view switches to its net-error
                        // state; hideProgress is only reached through onComplete.
                        super.onError(t);
                        view.setNetError();
                    }
                });

    }

    /**
     * Asks for the current draw status of the experience and passes the payload to the view's
     * getDrawStatus callback.
     */
    @Override
    public void queryResult(long experienceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("experienceId", String.valueOf(experienceId));
        api.queryDrawStatus(params)
                .compose(new HttpResponseTransformer<BaseResponse<DailyLotteryDrawResultEntity>>(view.getViewActivity()))
                .compose(view.<BaseResponse<DailyLotteryDrawResultEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<DailyLotteryDrawResultEntity>>(view.getViewActivity()) {
                    // No onError override here, so a failed status query gets only BaseObserver's
                    // default handling and no net-error state.
                    @Override
                    public void onNext(BaseResponse<DailyLotteryDrawResultEntity> baseResponse) {
                        view.getDrawStatus(baseResponse.getData());
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }


    /**
     * Performs a raffle for the experience and shows the outcome as either a prize window or a
     * failure window.
     */
    @Override
    public void raffle(long experienceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("experienceId", String.valueOf(experienceId));
        api.lottery(params)
                .compose(new HttpResponseTransformer<BaseResponse<DailyLotteryResultEntity>>(view.getViewActivity()))
                .compose(view.<BaseResponse<DailyLotteryResultEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<DailyLotteryResultEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<DailyLotteryResultEntity> baseResponse) {
                        // A null response or null payload shows neither window; the progress
                        // indicator is still hidden later by onComplete.
                        if (baseResponse != null && baseResponse.getData() != null) {
                            DailyLotteryResultEntity resultEntity = baseResponse.getData();
                            // result 为 true 表示中奖，否则未中奖
                            if (resultEntity.result) {
                                // A win shows the prize image returned by the server.
                                view.showSuccessWindow(resultEntity.image);
                            } else {
                                // A loss shows the raffle card count carried in the same result.
                                view.showFailedWindow(resultEntity.raffleCardCount);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Only delegates to the base handling and adds no view state of its own.
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}
