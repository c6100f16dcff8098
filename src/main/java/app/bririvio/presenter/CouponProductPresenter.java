/*
 * Loads the products that can be bought with a coupon and passes them to the coupon product view,
 * either as a fresh first page or as further pages. fetchCouponProductData builds a query map from
 * the filter and paging arguments. It then zips a product-list request with a coupon-detail
 * request, so the view gets both together through showProduct. loadMoreCouponProductData builds
 * the same map but requests only products, and passes each later page to showMoreProduct. Both
 * requests go through ErrorHandlingSubscriber and the view's lifecycle binding before they are
 * subscribed.
 */
package app.bririvio.presenter;

import android.text.TextUtils;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.net.interceptor.ErrorHandlingSubscriber;
import app.countdown.BasePresenter;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import app.bririvio.api.CouponApi;
import app.bririvio.api.ShopApi;
import bririvio.contract.CouponProductContract;
import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;
import java.util.Map;

public class CouponProductPresenter extends BasePresenter<CouponProductContract.CouponProductView> implements CouponProductContract.CouponProductPresenter {


    public CouponProductPresenter(CouponProductContract.CouponProductView view) {
        super(view);
    }

    @Override
    public void fetchCouponProductData(int categoryId, int pageNum, int pageSize, String payType, int sortType, String sortMethod, long ticketId) {

        // Only categoryId, pageNum, pageSize and sortType are always sent. payType and sortMethod
        // are left out when null or empty, and ticketId is left out when it is 0.
        Map<String, String> productMap = new HashMap<>();
        productMap.put("categoryId", String.valueOf(categoryId));
        productMap.put("pageNum", String.valueOf(pageNum));
        productMap.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(payType)) {
            productMap.put("payType", payType);
        }
        productMap.put("sortType", String.valueOf(sortType));
        if (!TextUtils.isEmpty(sortMethod)) {
            productMap.put("sortMethod", sortMethod);
        }
        if (ticketId != 0) {
            productMap.put("ticketId", String.valueOf(ticketId));
        }

        // Unlike productMap, detailMap always carries ticketId, so a ticketId of 0 is sent here as
        // the string "0".
        Map<String, String> detailMap = new HashMap<>();
        detailMap.put("ticketId", "" + ticketId);

        // zip calls apply only after each request has emitted one item, so the view gets products
        // and coupon detail in a single showProduct call. An error from either request ends the
        // zipped stream, and showProduct is then never called.
        Observable.zip(ApiFactory.create(ShopApi.class).getProducts(productMap).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                        .compose(view.bindToLifecycle()),
                ApiFactory.create(CouponApi.class).getCouponDetail(detailMap).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                        .compose(view.bindToLifecycle()),
                new BiFunction<BaseResponse<BaseList<BaseGoodEntity>>, BaseResponse<CouponBean>, BaseResponse<BaseList<BaseGoodEntity>>>() {
                    @Override
                    public BaseResponse<BaseList<BaseGoodEntity>> apply(BaseResponse<BaseList<BaseGoodEntity>> productData, BaseResponse<CouponBean> couponData) throws Exception {
                        // The view is updated inside the zip function instead of in onNext, which
                        // is why onNext below is empty. Returning productData only gives the
                        // stream an item to emit.
                        view.showProduct(productData.getData(), couponData.getData());
                        return productData;
                    }
                }).subscribe(new BaseObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {
            @Override
            public void onBadNetError(Throwable throwable) {
                super.onBadNetError(throwable);
                view.showNetError();
            }

            @Override
            public void onComplete() {
                // RxJava does not call onComplete after an error, so in this observer
                // refreshComplete runs only on the success path.
                view.refreshComplete();
            }

            @Override
            public void onNext(BaseResponse<BaseList<BaseGoodEntity>> response) {

            }
        });
    }

    @Override
    public void loadMoreCouponProductData(int categoryId, int pageNum, int pageSize, String payType, int sortType,
                                          String sortMethod, long ticketId) {

        // This builds the same query map as fetchCouponProductData, so a parameter change there
        // needs the same change here. No coupon detail is requested for later pages.
        Map<String, String> productMap = new HashMap<>();
        productMap.put("categoryId", String.valueOf(categoryId));
        productMap.put("pageNum", String.valueOf(pageNum));
        productMap.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(payType)) {
            productMap.put("payType", payType);
        }
        productMap.put("sortType", String.valueOf(sortType));
        if (!TextUtils.isEmpty(sortMethod)) {
            productMap.put("sortMethod", sortMethod);
        }
        if (ticketId != 0) {
            productMap.put("ticketId", String.valueOf(ticketId));
        }

        ApiFactory.create(ShopApi.class).getProducts(productMap).compose(new ErrorHandlingSubscriber<>(view.getViewActivity()))
                .compose(view.bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse<BaseList<BaseGoodEntity>> response) {
                // Each later page goes to showMoreProduct. This observer adds no network error
                // handling and its onComplete is empty, so a load-more request never calls
                // showNetError or refreshComplete here.
                view.showMoreProduct(response.getData());
            }
        });
    }

}
