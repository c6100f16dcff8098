/*
 * Requests one page of ten-bean zone goods, shows a progress indicator while the request runs, and
 * passes the returned list to the view. It builds the same transformer and lifecycle chain as
 * ShopPresenter.composeResponse, but inline, because this class extends BasePresenter rather than
 * ShopPresenter.
 */
package app.bririvio.presenter;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;
import bririvio.contract.TenBeanContract;
import bririvio.contract.TenBeanContract.TenBeanView;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 十元购
 **/
public class TenBeanPresenter extends BasePresenter<TenBeanView> implements TenBeanContract.TenBeanPresenter {
    public TenBeanPresenter(TenBeanView view) {
        super(view);
    }

    @Override
    public void getTenBeanGoods(int pageNum) {
        Map<String, String> params = new HashMap<>();
        // Only pageNum is sent and no pageSize field goes out. The caller keeps the page counter,
        // for example 1 for the first load.
        params.put("pageNum", String.valueOf(pageNum));
        ShopApi api = ApiFactory.create(ShopApi.class);
        // doOnSubscribe comes after the lifecycle binding, so showProgress runs as the chain is
        // subscribed.
        api.getTenBeanZone(params).compose(new HttpResponseTransformer<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity())).compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {
            // Progress is hidden on completion and on error.
            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // Calling super.onError keeps BaseObserver's own error handling before the
                // progress is hidden.
                super.onError(e);
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<BaseList<BaseGoodEntity>> response) {
                view.setGoods(response.getData());
            }
        });
    }
}
