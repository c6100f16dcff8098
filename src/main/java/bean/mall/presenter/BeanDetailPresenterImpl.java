/*
 * Loads one page of the bean detail list and passes it to the view. The request goes through error
 * handling and lifecycle binding. It shows a progress indicator only for the first page, drops
 * null responses and unwraps the data before showDetail gets it. Network failures go to
 * view.badNet, and completion hides the progress indicator.
 */
package bean.mall.presenter;

import com.obdatix.customer.greenbeanmall.weldelin.entity.BririVioDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.weldelin.api.WeldeLinApi;
import weldelin.contract.BeanDetailContract.BeanDetailPresenter;
import weldelin.contract.BeanDetailContract.BeanDetailView;
import e.g0.h.common.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class BeanDetailPresenterImpl extends BasePresenter<BeanDetailView> implements BeanDetailPresenter {
    public WeldeLinApi apiService = ApiFactory.create(WeldeLinApi.class);

    public BeanDetailPresenterImpl(BeanDetailView view) {
        super(view);
    }

    @Override
    public void getBeanDetail(int pageNum, int pageSize) {
        // Page number and size are sent as strings. For example, page 2 with size 20 becomes
        // {"pageNum":"2","pageSize":"20"}.
        Map<String, String> param = new HashMap<>();
        param.put("pageNum", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        apiService.getBeanDetail(param)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(disposable -> {
                    // Only the first page shows the progress indicator; later pages load without
                    // it.
                    if (pageNum == 1){
                        view.showProgress();
                    }
                })
                .filter(response -> response != null)
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<BririVioDetailEntity>(view.getViewActivity()) {
                    @Override
                    public void onBadNetError(Throwable t) {
                        super.onBadNetError(t);
                        view.badNet();

                    }

                    @Override
                    public void onComplete() {
                        // hideProgress runs on completion for every page, including pages that
                        // never showed progress.
                        view.hideProgress();
                    }

                    @Override
                    public void onNext(BririVioDetailEntity o) {
                        view.showDetail(o);
                    }
                });
    }
}
