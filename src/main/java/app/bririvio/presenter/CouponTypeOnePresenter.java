/*
 * Requests the coupon list of type "1" and shows it in a CouponSecondView.
 * performVisibleCouponList wraps the request with the inherited composeResponse. It then calls
 * showNetError on a bad network and refreshComplete on completion, and chooses between showEmpty
 * and showContent by the size of the returned list.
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

public class CouponTypeOnePresenter extends BasePresenter<CouponContract.CouponSecondView> implements CouponContract.CouponSecondPresenter {

    /**
     * One CouponApi instance is created with the presenter and reused by every call to
     * performVisibleCouponList.
     */
    public CouponApi couponApi = ApiFactory.create(CouponApi.class);

    public CouponTypeOnePresenter(CouponContract.CouponSecondView view) {
        super(view);
    }

    @Override
    public void performVisibleCouponList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "1");
        composeResponse(couponApi.getCouponList(map)).subscribe(new BaseObserver<BaseResponse<List<CouponBean>>>(view.getViewActivity()) {


            @Override
            public void onBadNetError(Throwable e) {
                super.onBadNetError(e);
                view.showNetError();

            }

            @Override
            public void onComplete() {
                view.refreshComplete();
            }

            @Override
            public void onNext(BaseResponse<List<CouponBean>> listBaseResponse) {
                // A null data field calls neither showEmpty nor showContent. An empty list calls
                // showEmpty, and a list of, say, three coupons is passed whole to showContent.
                if (listBaseResponse.getData() != null) {
                    if(listBaseResponse.getData().size() == 0){
                        view.showEmpty();
                    }else{
                        view.showContent(listBaseResponse.getData());
                    }
                }
            }
        });
    }

}
