/*
 * Loads one good's detail and the user's score balance for the good detail view. getDetailInfo
 * passes the detail to setViewByData. On an error it hides progress and calls setViewByData with
 * null. getScore fetches the balance without any progress display and hands it to
 * changeViewByScore. Both requests go through ErrorHandlingSubscriber and the view's lifecycle
 * binding.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.GoodDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.bririvio.api.ShopApi;
import bririvio.contract.GoodDetailContract;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class GoodDetailPresenter extends BasePresenter<GoodDetailContract.GoodDetailView> implements GoodDetailContract.GoodDetailPresenter {

    public GoodDetailPresenter(GoodDetailContract.GoodDetailView goodDetailView) {
        super(goodDetailView);
    }

    @Override
    public void getDetailInfo(int good_id) {
        // showProgress runs when the request is subscribed. hideProgress runs in onComplete and onError.
        ApiFactory.create(ShopApi.class).getGoodDetail(good_id).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();

            }
        }).subscribe(new BaseObserver<BaseResponse<GoodDetailEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.hideProgress();

            }

            @Override
            public void onError(Throwable t) {
                // super.onError runs first, so the parent observer handles the throwable before
                // the view is changed. The view's setViewByData must accept a null entity, because
                // this path passes null.
                super.onError(t);
                view.hideProgress();
                view.setViewByData(null);

            }

            @Override
            public void onNext(BaseResponse<GoodDetailEntity> response) {
                // The entity is taken from the response wrapper and passed on without any check.
                view.setViewByData(response.getData());

            }
        });
    }

    @Override
    public void getScore() {
        // Unlike getDetailInfo, this chain has no doOnSubscribe step, so loading the balance
        // neither shows nor hides progress.
        ApiFactory.create(ShopApi.class).getBalance().compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<ScoreEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<ScoreEntity> response) {
                // onComplete above is empty, so the view's only reaction to this request is this
                // call with the score data.
                view.changeViewByScore(response.getData());
            }
        });
    }
}
