/*
 * Fetches the coupons that apply to one good and shows them in a CouponTopTipsView. The good's id
 * is sent as goodsId together with type "3". It follows the same pattern as the other coupon list
 * presenters. The request goes through the inherited composeResponse, network errors call
 * showNetError, and completion calls refreshComplete. The returned list picks between showEmpty
 * and showContent.
 */
package app.bririvio.presenter;

import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.bririvio.api.CouponApi;
import bririvio.contract.CouponContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品优惠券
 */
public class GoodsCouponPresenter extends BasePresenter<CouponContract.CouponTopTipsView> implements CouponContract.CouponVisiblePresenter {

    /**
     * The API proxy is created when the presenter is built and reused for every per-good request.
     */
    public CouponApi couponApi = ApiFactory.create(CouponApi.class);

    public GoodsCouponPresenter(CouponContract.CouponTopTipsView view) {
        super(view);
    }

    @Override
    public void performVisibleCouponList(long goodId) {
        Map<String, String> map = new HashMap<>();
        // The long id becomes a decimal string, for example 1024 becomes "1024". An id of 0 is
        // still sent as "0".
        map.put("goodsId", "" + goodId);
        map.put("type", "3");
        composeResponse(couponApi.getCouponList(map)).subscribe(new BaseObserver<BaseResponse<List<CouponBean>>>(view.getViewActivity()) {

            @Override
            public void onBadNetError(Throwable throwable) {
                super.onBadNetError(throwable);
                view.showNetError();
            }

            @Override
            public void onComplete() {
                view.refreshComplete();
            }

            @Override
            public void onNext(BaseResponse<List<CouponBean>> listBaseResponse) {
                // Nothing is shown when data is null. Otherwise a list with no entries calls
                // showEmpty, and any other list goes to showContent.
                if (listBaseResponse.getData() != null) {
                    if(listBaseResponse.getData().size() == 0){
                        view.showEmpty();
                    }
                    else{
                        view.showContent(listBaseResponse.getData());
                    }
                }
            }
        });
    }

}
