/*
 * Drives the address edit screen. It loads the province list for the region picker, fetches the
 * default address, saves a new or existing address and submits a lottery prize address. Province
 * data is read from the bundled city.json asset on an io thread and cached in provinces, so later
 * picker opens reuse the same list. editMode is shared state: saveAdds uses it to choose between
 * addAddress and updateAddress, and fetchAdds resets it to 0 when the server returns no usable
 * default address. Calls that show a progress indicator hide it in onComplete.
 */
package app.bririvio.presenter;

import android.text.TextUtils;

import cn.addapp.pickers.entity.Province;
import cn.addapp.pickers.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryAddressDetail;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.http.error.BaseObserver;
import app.http.error.HttpObserver;
import app.bririvio.api.DailyLotteryApi;
import app.bririvio.api.ShopApi;
import app.net.interceptor.ErrorHandlingSubscriber;

import app.http.ApiFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import bririvio.contract.AddressContract;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressEditPresenter extends ShopPresenter<AddressContract.AddressView> implements AddressContract.AddressPresenter {
    /**
     * Cache of parsed provinces. Empty means not yet loaded; once it is filled, loadProvinces
     * returns this same list without reading the asset again.
     */
    public List<Province> provinces = new ArrayList<>();
    public ShopApi api = ApiFactory.create(ShopApi.class);
    /**
     * A value of 0 makes saveAdds post addAddress, and any other value makes it post
     * updateAddress. The constructor sets it, and fetchAdds forces it to 0 when no default address
     * exists.
     */
    public int editMode;
    public AddressEditPresenter(AddressContract.AddressView view,int editMode) {
        super(view);
        this.editMode = editMode;
    }

    /**
     * Emits the province list once. A single dummy item moves to an io thread, the map step does
     * the asset read and JSON parse there, and the result is delivered on the main thread for the
     * view. The chain is bound to the view lifecycle.
     */
    private Observable<List<Province>> loadProvinces() {
        return Observable.just(1).observeOn(Schedulers.io()).compose(view.bindToLifecycle())
                .map(new Function<Object, List<Province>>() {
                    @Override
                    public List<Province> apply(Object o) throws Exception {
                        // An empty cache triggers the asset read; a non-empty list skips it and
                        // the cached list is returned.
                        if (provinces.size() == 0) {
                            InputStream is = view.getViewActivity().getAssets().open("city.json");
                            String json = ConvertUtils.toString(is);
                            List<Province> provinceObjs = JSON.parseArray(json, Province.class);
                            // Parsed entries are appended into the shared list rather than
                            // replacing it, so the returned reference is always the same list
                            // object.
                            provinces.addAll(provinceObjs);
                        }
                        return provinces;

                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void commitDailyLotteryAddress(DailyLotteryAddressDetail addressDetail) {
        // Request fields come from the detail object; ids and region pass through String.valueOf
        // so the map holds only strings.
        Map<String, String> map = new HashMap<>();
        map.put("rewardId", String.valueOf(addressDetail.getRewardId()));
        map.put("consignee", addressDetail.getConsignee());
        map.put("mobile", addressDetail.getMobile());
        map.put("address", addressDetail.getAddress());
        map.put("provinceId", String.valueOf(addressDetail.getProvinceId()));
        map.put("townId", String.valueOf(addressDetail.getTownId()));
        map.put("areaId", String.valueOf(addressDetail.getAreaId()));
        map.put("region", String.valueOf(addressDetail.getRegion()));
        ApiFactory.create(DailyLotteryApi.class)
                .dailyLotteryCommitAddress(map)
                .compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        view.showProgress();
                    }
                })
                .subscribe(new BaseObserver<BaseResponse<DailyLotteryDrawResultEntity>>(view.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        view.hideProgress();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseResponse<DailyLotteryDrawResultEntity> dailyLotteryDrawResultEntityBaseResponse) {
                        // The view is told of success only when the response carries data; a
                        // response with null data completes with no notice to the view.
                        if (dailyLotteryDrawResultEntityBaseResponse.getData() != null) {
                            view.commitAddressSuccess();
                        }
                    }
                });
    }

    @Override
    public void fetchAdds() {
        Map<String, String> map = new HashMap<>();
        // Asks for the default address with an empty parameter map; this call shows no progress
        // indicator.
        composeResponse(api.getDefaultAddress(map)).subscribe(new HttpObserver<BaseResponse<AddressDetailResp>>(view.getViewActivity()) {

            @Override
            public void onNext(BaseResponse<AddressDetailResp> response) {
                if (response.getSuccess()) {
                    // A present but blank address counts the same as no data: nothing is shown and
                    // the screen falls back to add mode. Example: data whose address is "" sets
                    // editMode to 0, so the next saveAdds calls addAddress.
                    if (response.getData() != null&&!TextUtils.isEmpty(response.getData().getAddress())) {
                        view.showAddress(response.getData());
                    }else{
                        editMode = 0;
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void getProvince() {
        // Progress is shown at once, before the asset load starts on the io thread; it is hidden
        // on completion, after the picker has received the list.
        view.showProgress();
        loadProvinces().subscribe(new HttpObserver<List<Province>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
                view.hideProgress();
            }

            @Override
            public void onNext(List<Province> r) {
                view.showAddressPicker(r);
            }
        });
    }

    @Override
    public void saveAdds(String addressId, String consignee, String mobile, String provinceId,
                         String areaId, String townId,String region, String address, String orderId) {
        view.showProgress();
        // Keys differ from those in commitDailyLotteryAddress: the consignee goes under
        // consigneeName and the mobile number under tel.
        Map<String, String> map = new HashMap<>();

        map.put("addressId", addressId);
        map.put("consigneeName", consignee);
        map.put("tel", mobile);
        map.put("provinceId", provinceId);
        map.put("areaId", areaId);
        map.put("townId", townId);
        map.put("region", region);
        map.put("address", address);
        // Every save marks the address as the default.
        map.put("isDefault", "true");
        // orderId is sent only when it is non-null and non-empty, because TextUtils.isEmpty treats
        // null as empty.
        if(!TextUtils.isEmpty(orderId))
            map.put("orderId", orderId);
        // editMode picks the endpoint; both branches handle the response the same way and show the
        // returned address on success.
        if (editMode == 0) {
            composeResponse(api.addAddress(map)).subscribe(new BaseObserver<BaseResponse<AddressDetailResp>>(view.getViewActivity()) {

                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onNext(BaseResponse<AddressDetailResp> response) {
                    if (response.getSuccess()) {
                        view.showSuccess(response.getData());
                    }
                }
            });
        } else {
            composeResponse(api.updateAddress(map)).subscribe(new BaseObserver<BaseResponse<AddressDetailResp>>(view.getViewActivity()) {

                @Override
                public void onComplete() {
                    view.hideProgress();
                }

                @Override
                public void onNext(BaseResponse<AddressDetailResp> response) {
                    if (response.getSuccess()) {
                        view.showSuccess(response.getData());
                    }
                }
            });
        }
    }
}
