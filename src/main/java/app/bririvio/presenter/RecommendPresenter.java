/*
 * Loads a first page of recommended goods through ShopApi.getGoods and hands its results to the
 * view, using the shared composeResponse pipeline from ShopPresenter.
 */
package app.bririvio.presenter;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.greenbeanshop.entity.resp.GoodsItemBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import app.bririvio.api.ShopApi;
import app.http.error.HttpObserver;
import app.http.ApiFactory;
import bririvio.contract.RecommendContract;
import bririvio.contract.RecommendContract.RecommendView;

import java.util.HashMap;
import java.util.Map;

/**
 * 推荐商品列表
 **/
public class RecommendPresenter extends ShopPresenter<RecommendView> implements RecommendContract.RecommendPresenter {
    /**
     * ApiFactory creates this once for each presenter instance, when the presenter is built.
     */
    public ShopApi shopApi = ApiFactory.create(ShopApi.class);

    public RecommendPresenter(RecommendView view) {
        super(view);
    }

    @Override
    public void fetchRecommend() {
        // Always requests page 1 with 10 items; the presenter keeps no paging state, so repeated
        // calls fetch the same page again.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", "1");
        params.put("pageSize", "10");
        composeResponse(shopApi.getGoods(params)).subscribe(new HttpObserver<BaseResponse<BaseList<GoodsItemBean>>>(view.getViewActivity()) {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(BaseResponse<BaseList<GoodsItemBean>> baseResponseHttpResponse) {
                // Only a successful response with non-null data reaches the view; otherwise the
                // view is left unchanged.
                if (baseResponseHttpResponse.getSuccess() && baseResponseHttpResponse.getData() != null) {
                    view.showRecommend(baseResponseHttpResponse.getData().getResults());
                }
            }
        });
    }
}
