/*
 * Asks ShopApi for the flash-sale list for a given type value and reports to a callback only
 * whether that list is non-empty.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.util.ListUtils;
import app.http.ApiFactory;
import e.g0.h.common.presenter.BasePresenter;
import bririvio.contract.YesterdayContract;
import bririvio.contract.YesterdayContract.YesterdayView;

import java.util.List;

public class YesterdayPresenter extends BasePresenter<YesterdayView> implements YesterdayContract.YesterdayPresenter {
    public YesterdayPresenter(YesterdayView view) {
        super(view);
    }

    @Override
    public void getYesterDate(String yesterday, final SizeCallback callback) {
        // The yesterday string is sent as the form field type, and ApiFactory creates a new
        // ShopApi on each call.
        ApiFactory.create(ShopApi.class).getFlashSaleList(yesterday)
                .compose(new HttpResponseTransformer<BaseResponse<List<FlashSaleList>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<List<FlashSaleList>>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(BaseResponse<List<FlashSaleList>> listBaseResponseHttpResponse) {
                        // Reports true when ListUtils finds the data list non-empty and false
                        // otherwise. On error the callback is never invoked, so a caller waiting
                        // on it gets no answer.
                        callback.getSize(!ListUtils.isEmpty(listBaseResponseHttpResponse.getData()));
                    }
                });
    }

    /**
     * Receives one boolean for each successful response and has no failure method.
     */
    public interface SizeCallback {
        void getSize(boolean isScuess);
    }
}
