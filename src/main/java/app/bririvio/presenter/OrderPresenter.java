/*
 * Handles the purchase flow: placing an order, loading the default delivery address and loading
 * the user's balance. buildOrder turns its arguments into a string map and shows progress on
 * subscribe. It hands the payment info to setPayInfo2Pay and calls buyWithError only for the two
 * business error codes held in fields. getAdressInfo also shows progress on subscribe and hides it
 * on completion. getBalance loads without progress and passes the result to setBalance. Each
 * request goes through ErrorHandlingSubscriber and the view's lifecycle binding.
 */
package app.bririvio.presenter;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.bririvio.api.ShopApi;
import bririvio.contract.BuyContract;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OrderPresenter extends BasePresenter<BuyContract.BuyView> implements BuyContract.BuyPresenter {

    //下单时触发 buyWithError 的业务错误码
    public final int soldOutCode = 8100;
    public final int purchaseLimitCode = 19120;


    public OrderPresenter(BuyContract.BuyView buyView) {
        super(buyView);
    }
    @Override
    public void buildOrder(int goodsid,String appId,int addressId,int payType,String spec,long ticketId) {
        // goodsid, addressId and payType are sent as decimal strings under the keys goodsId,
        // addressId and paymentMethod. appId is stored as given, and a HashMap accepts a null
        // value for it.
        Map<String, String> productsMap = new HashMap<>();
        productsMap.put("goodsId",String.valueOf(goodsid));
        productsMap.put("appId",appId);
        productsMap.put("addressId",String.valueOf(addressId));
        productsMap.put("paymentMethod",String.valueOf(payType));
        // A null spec is replaced by an empty string, so the spec key is always present.
        if (spec == null) spec = "";
        productsMap.put("spec",spec);
        // A ticketId of 0 leaves the key out, while 57 adds "57".
        if(ticketId != 0){
            productsMap.put("ticketId", "" + ticketId);
        }
   ApiFactory.create(ShopApi.class).buildOrder(productsMap).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse<PayInfoEntity>>(view.getViewActivity()) {
            @Override
            public void onBusinessError(BusinessException e) {
                super.onBusinessError(e);
                // Only codes 8100 and 19120 call buyWithError. Any other business code gets only
                // the parent observer's handling.
                if(e.getCode() == soldOutCode||e.getCode() == purchaseLimitCode) {
                    view.buyWithError();
                }
            }
            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<PayInfoEntity> response) {
                view.setPayInfo2Pay(response.getData());
            }
        });
    }

    /**
     * 获取默认的地址
     */
    @Override
    public void getAdressInfo() {
        // The default address request is sent with an empty parameter map.
        ApiFactory.create(ShopApi.class).getDefaultAddress(new HashMap<>()).compose(new ErrorHandlingSubscriber<>(view.getViewActivity())).compose(view.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                view.showProgress();
            }
        }).subscribe(new BaseObserver<BaseResponse<AddressDetailResp>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.hideProgress();

            }

            @Override
            public void onNext(BaseResponse<AddressDetailResp> response) {
                view.setAdress2View(response.getData());
            }
        });

    }

    @Override
    public void getBalance() {
        // Unlike buildOrder and getAdressInfo, no doOnSubscribe step is added, so the balance
        // loads without a progress display.
        ApiFactory.create(ShopApi.class).getBalance().compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<ScoreEntity>>(view.getViewActivity()) {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse<ScoreEntity> response) {
                // This is the only view call for this request, because onComplete above does
                // nothing.
                view.setBalance(response.getData());

            }
        });
    }
}
