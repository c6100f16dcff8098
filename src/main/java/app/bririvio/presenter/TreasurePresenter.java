/*
 * Loads one page of the user's treasures and hands it to the view. Each call asks for a fixed page
 * size of 20 and shows progress while the request runs. Progress is hidden on both completion and
 * error.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.MyTreasureEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import com.obdatix.common.http.HttpResponseTransformer;
import app.bririvio.api.ShopApi;
import bririvio.contract.TreasureContract;
import app.http.ApiFactory;
import app.countdown.BasePresenter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class TreasurePresenter extends BasePresenter<TreasureContract.TreasureView> implements TreasureContract.TreasurePresenter {

    public TreasurePresenter(TreasureContract.TreasureView view) {
        super(view);
    }

    /**
     * The caller picks the page number; this presenter keeps no paging state.
     */
    @Override
    public void getTreasureList(int pageNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(pageNumber));
        // The page size is always 20, whatever page is asked for.
        params.put("pageSize", String.valueOf(20));
        // Creates a new shop API instance on every call instead of holding one in a field.
        ApiFactory.create(ShopApi.class).getMyTreasures(params)
                .compose(new HttpResponseTransformer<BaseResponse<MyTreasureEntity>>(view.getViewActivity()))
                .compose(view.<BaseResponse<MyTreasureEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<MyTreasureEntity>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<MyTreasureEntity> baseResponse) {
                        // The data goes to the view without a null check. Failures get
                        // BaseObserver's default handling, with no net-error state.
                        view.setTreasureList(baseResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }
                });
    }
}
