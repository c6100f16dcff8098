/*
 * Fills the home screen by sending one request per section (balance, newcomer welfare, product
 * categories, ten-bean zone, flash sale, banners, treasure) and handing each result to the view as
 * an item. Counted requests call addNetCount when subscribed, then addCompeletCount and
 * displayData when they complete, which lets the view track how many section loads have started
 * and finished. The popup request is not counted, and the officer section is built locally without
 * any request. Every request chain applies the error-handling transformer and is bound to the view
 * lifecycle.
 */
package app.bririvio.presenter;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;
import com.obdatix.customer.greenbeanshop.entity.PopupEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.entity.TimeLimitEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.bririvio.api.ShopApi;
import app.net.interceptor.ErrorHandlingSubscriber;

import app.http.ApiFactory;

import e.g0.h.common.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import bririvio.contract.HomeContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> implements HomeContract.HomePresenter {

    public ShopApi api = ApiFactory.create(ShopApi.class);
    public HomePresenter(HomeContract.HomeView view) {
        super(view);
    }

    /**
     * Left empty; no request is made.
     */
    @Override
    public void task() {
    }
    /**
     * Not an override and does nothing; each section is loaded by its own get method.
     */
    public void getData(){
    }
    @Override
    public void getLoginBarData() {
        // Balance for the login bar; onNext reads the score from the response data and passes it
        // to the view.
        api.getBalance()
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.addNetCount();
                    }
                }).subscribe(new BaseObserver<BaseResponse<ScoreEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                // The completion is counted first, so when displayData runs this request is
                // already included in the completed count.
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<ScoreEntity> response) {
                view.addLoginBarItem(response.getData().getScore());
            }
        });
    }

    @Override
    public void getNewWelfareData() {
        Map<String,String> map = new HashMap<>();
        // Sends an empty parameter map; the whole data list goes to the newcomer welfare item.
        api.getWelfareIndex(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.addNetCount();
            }
        }).subscribe(new BaseObserver<BaseResponse<List<BaseGoodEntity>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<List<BaseGoodEntity>> response) {
                view.addNewcomerWelfareItem(response.getData());
            }
        });
    }

    @Override
    public void getOfficerData() {
        // Builds the strings "0" to "3" in memory and passes them straight to the view; no request
        // is made and the net counters are untouched.
        List<String> temp = new ArrayList<>();
        for (int i=0;i<4;i++){
            temp.add(String.valueOf(i));
        }
        view.addChiefExperienceOfficerItem(temp);
    }

    @Override
    public void getPopup() {
        Map<String,String> map = new HashMap<>();
        // The popup bypasses the counters, so it can finish at any time without affecting
        // displayData; its onComplete does nothing.
        api.getPopup(map).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new HttpObserver<BaseResponse<PopupEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<PopupEntity> response) {
                view.displayPopup(response.getData());
            }
        });
    }

    @Override
    public void getProductData() {
        // Passes the literal argument 2 and hands the returned category list to the product item.
        api.getGoodCategory(2).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.addNetCount();
            }
        }).subscribe(new BaseObserver<BaseResponse<List<GoodCategoryEntity>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<List<GoodCategoryEntity>> response) {
                view.addProductListItem(response.getData());
            }
        });
    }

    @Override
    public void getTenBeanZone() {
        // Follows the same counted flow as the other sections but subscribes with HttpObserver
        // rather than BaseObserver.
        api.getTenBeanZone(new HashMap<String,String>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.addNetCount();
            }
        }).subscribe(new HttpObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {

            @Override
            public void onComplete() {
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<BaseList<BaseGoodEntity>> response) {
                view.addTenBeanZoneItem(response.getData());
            }
        });
    }

    @Override
    public void getTimeLimitData() {
        api.getFlashSaleIndex(new HashMap<String, String>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Only the flash-sale request drives the refresh indicator: it starts on subscribe
                // together with the net count and closes on completion, before the count and
                // display calls.
                view.startRefresh();
                view.addNetCount();
            }
        }).subscribe(new BaseObserver<BaseResponse<TimeLimitEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.closeRefresh();
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<TimeLimitEntity> response) {
                view.addTimeLimitSupriceItem(response.getData());
            }
        });
    }

    @Override
    public void getTopBannerData() {
        // The banner list goes to the top banner item through the counted flow.
        api.getBannerList(new HashMap<String,String>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.addNetCount();
            }
        }).subscribe(new BaseObserver<BaseResponse<List<JumpEntity>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<List<JumpEntity>> response) {
                view.addTopBannerItem(response.getData());
            }
        });
    }

    @Override
    public void getTreasure() {
        // Treasure index data goes to the ten-bean treasure item through the same counted flow.
        api.getTreasureList(new HashMap<String, String>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.addNetCount();
            }
        }).subscribe(new HttpObserver<BaseResponse<TreasureIndexEntity>>(view.getViewActivity()) {


            @Override
            public void onComplete() {
                view.addCompeletCount();
                view.displayData();
            }

            @Override
            public void onNext(BaseResponse<TreasureIndexEntity> response) {
                view.addTenBeanTreasureItem(response.getData());
            }
        });
    }
}
