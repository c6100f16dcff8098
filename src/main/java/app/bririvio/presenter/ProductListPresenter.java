/*
 * Builds a product-list query from category, paging, sort and optional filters, and shows the
 * returned page. The two shorter overloads fill in defaults and funnel into the eight-argument
 * version, which always sends categoryId, pageNum, pageSize and sortType and adds the other
 * parameters only when they are set.
 */
package app.bririvio.presenter;

import android.text.TextUtils;

import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.ApiFactory;
import app.http.error.BaseObserver;
import e.g0.h.common.presenter.BasePresenter;
import com.obdatix.common.http.HttpResponseTransformer;
import bririvio.contract.ProductContract;

import java.util.HashMap;
import java.util.Map;

public class ProductListPresenter extends BasePresenter<ProductContract.ProductView> implements ProductContract.ProductPresenter{

    public ProductListPresenter(ProductContract.ProductView productView){
        super(productView);
    }

    @Override
    public void getProductData(int categoryId, int pageNum, int pageSize) {
        // The defaults are empty payType and sortMethod, sortType 1 and a null goodsId, which the
        // full version treats as unset.
        getProductData(categoryId, pageNum, pageSize, "", 1, "", null);
    }

    @Override
    public void getProductData(int categoryId, int pageNum, int pageSize, String payType, int sortType, String sortMethod, String goodsId) {
        // ticketId 0 makes the full version leave ticketId out of the request.
        getProductData(categoryId, pageNum, pageSize, payType, sortType, sortMethod, 0, goodsId);
    }

    @Override
    public void getProductData(int categoryId, int pageNum, int pageSize, String payType, int sortType, String sortMethod, long ticketId, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("categoryId",String.valueOf(categoryId));
        params.put("pageNum",String.valueOf(pageNum));
        params.put("pageSize",String.valueOf(pageSize));
        // TextUtils.isEmpty is true for both null and "", so either one omits payType; sortMethod
        // and goodsId below follow the same rule.
        if(!TextUtils.isEmpty(payType)){
            params.put("payType", payType);
        }
        params.put("sortType", String.valueOf(sortType));
        if(!TextUtils.isEmpty(sortMethod)){
            params.put("sortMethod", sortMethod);
        }
        // Zero means no ticket; a value such as 7 is sent as "7".
        if(ticketId != 0){
            params.put("ticketId", String.valueOf(ticketId));
        }
        if(!TextUtils.isEmpty(goodsId)){
            params.put("goodsId", goodsId);
        }
        ApiFactory.create(ShopApi.class).getProducts(params)
                .compose(new HttpResponseTransformer<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()))
                .compose(view.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<BaseList<BaseGoodEntity>>>(view.getViewActivity()) {
                    @Override
                    public void onNext(BaseResponse<BaseList<BaseGoodEntity>> response) {
                        // The page data goes to the view with no success or null check.
                        view.showProduct(response.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }
}
