/*
 * Loads a flash-sale list for a recommendation id and hands it straight to the view. The request
 * is unwrapped by HttpResponseTransformer and bound to the view's lifecycle, and no progress
 * indicator is shown or hidden.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import e.g0.h.common.presenter.BasePresenter;
import app.net.interceptor.ErrorHandlingSubscriber;
import com.obdatix.common.http.HttpResponseTransformer;
import bririvio.contract.FlashSaleContract;

import java.util.List;

public class FlashSalePresenter extends BasePresenter<FlashSaleContract.FlashSaleView> implements FlashSaleContract.FlashSalePresenter {

    public FlashSalePresenter(FlashSaleContract.FlashSaleView flashSaleView){
        super(flashSaleView);
    }

    @Override
    public void getData(String recommendId) {
        // A ShopApi instance is created on every call instead of being kept in a field.
        ApiFactory.create(ShopApi.class).getFlashSaleList(recommendId)
                .compose(new HttpResponseTransformer<BaseResponse<List<FlashSaleList>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<FlashSaleList>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<List<FlashSaleList>> response) {
                        // The data is passed on with no success or null check, so the view must
                        // cope with a null list.
                        view.setViewByData(response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
