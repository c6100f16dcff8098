/*
 * Loads the user's credit details from the server and hands them to the view. A progress indicator
 * shows while the request runs and is hidden on completion. task does nothing, so performDetail is
 * the only entry point that fetches data.
 */
package app.me.presenter;

import com.obdatix.customer.me.entity.CreditInfoResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.contract.CreditDetailContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class CreditDetailPresenter extends BasePresenter<CreditDetailContract.CreditDetailView> implements CreditDetailContract.CreditDetailPresenter {

    public MineApi api = ApiFactory.create(MineApi.class);

    public CreditDetailPresenter(CreditDetailContract.CreditDetailView base) {
        super(base);
    }

    @Override
    public void task() {

    }

    @Override
    public void performDetail(boolean hasCache) {
        // The request carries no parameters; the map is sent empty.
        Map<String, String> param = new HashMap<>();
        api.getCreditInfo(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> view.showProgress())
                .subscribe(new BaseObserver<BaseResponse<CreditInfoResp>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<CreditInfoResp> creditInfoRespBaseResponse) {
                        // A null response or null data leaves the view untouched; otherwise
                        // hasCache goes to showDetail exactly as the caller supplied it.
                        if (creditInfoRespBaseResponse == null || creditInfoRespBaseResponse.getData() == null) {

                        } else {
                            view.showDetail(creditInfoRespBaseResponse.getData(), hasCache);
                        }
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}
