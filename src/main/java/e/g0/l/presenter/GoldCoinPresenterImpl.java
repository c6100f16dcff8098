/*
 * Loads one page of coin history and hands it to the view. The request passes through the shared
 * error-handling transformer and is bound to the view's lifecycle before the observer receives the
 * response. Only a response that carries data reaches showGoldCoinDetail.
 */
package e.g0.l.presenter;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;

import app.countdown.BasePresenter;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.logging.DebugLog;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.point.api.WithdrawalApi;
import e.g0.l.contract.GoldCoinContract;

import java.util.HashMap;
import java.util.Map;

public class GoldCoinPresenterImpl extends BasePresenter<GoldCoinContract.GoldCoinView> implements GoldCoinContract.GoldCoinPresenter {
    public GoldCoinPresenterImpl(GoldCoinContract.GoldCoinView view) {
        super(view);
    }

    @Override
    public void getGoldCoinDetail(int pageSize, int pageNum) {
        // Both numbers are sent as strings: getGoldCoinDetail(20, 3) sends {pageNum=3,
        // pageSize=20}.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", String.valueOf(pageSize));
        // Progress is shown on subscribe and hidden in onComplete or in onError.
        ApiFactory.create(WithdrawalApi.class)
                .getCoinHistory(map)
                .compose(new ErrorHandlingSubscriber<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .subscribe(new BaseObserver<BaseResponse<GoldCoinHistoryResultEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then progress is hidden.
                        super.onError(e);
                        mView.hideProgress();
                        // Logs the throwable's message, or a fixed fallback text when e is null.
                        DebugLog.ui(e != null ? e.getMessage() : "失败");
                    }

                    @Override
                    public void onNext(BaseResponse<GoldCoinHistoryResultEntity> report) {
                        // A response without data causes no view call, and progress is still
                        // hidden in onComplete.
                        if (report.getData() != null) {
                            mView.showGoldCoinDetail(report.getData());
                        }
                    }
                });
    }
}
