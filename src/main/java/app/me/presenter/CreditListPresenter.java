/*
 * Fetches the user's list of credit records and tells the view either to show the list or to show
 * its empty state. The request passes through the error-handling transformer and the view's
 * lifecycle binding before it is subscribed, and no progress indicator is shown.
 */
package app.me.presenter;

import com.obdatix.customer.me.entity.CreditListResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.contract.CreditListContract;
import app.me.api.MineApi;
import app.http.error.BaseObserver;
import app.http.ApiFactory;
import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreditListPresenter extends BasePresenter<CreditListContract.CreditListView> implements CreditListContract.CreditListPresenter {
    public MineApi api = ApiFactory.create(MineApi.class);

    public CreditListPresenter(CreditListContract.CreditListView base) {
        super(base);
    }

    @Override
    public void performLoad() {
        // An empty parameter map is sent.
        Map<String, String> param = new HashMap<>();
        api.getCreditList(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<CreditListResp>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<CreditListResp>> listBaseResponse) {
                        // A null response, null data or a list of size zero all lead to showEmpty,
                        // so showList only ever receives a non-empty list.
                        if (listBaseResponse == null || listBaseResponse.getData() == null || listBaseResponse.getData().size() == 0) {
                            view.showEmpty();
                        } else {
                            view.showList(listBaseResponse.getData());
                        }
                    }

                    // Nothing is needed on completion because no progress indicator was shown.
                    @Override
                    public void onComplete() {

                    }
                });

    }
}
