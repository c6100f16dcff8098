/*
 * Declares the Retrofit endpoints of the shop: banners, goods categories, flash sales, welfare and
 * ten-bean zones, goods lists and detail, addresses, orders and their payment, the user's score,
 * and robActivity lists and popup. Each returns an RxJava Observable of the raw Retrofit Response
 * wrapping BaseResponse, which callers such as ShopPresenter.composeResponse unwrap before use.
 * Most calls post a caller-built form-field map, and a few take single typed fields instead. Every
 * path except getBalance's has no leading slash, so it resolves under the base URL path.
 */
package app.bririvio.api;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.BaseGoodEntity;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.entity.FlashSaleList;
import com.obdatix.customer.greenbeanshop.entity.GoodCategoryEntity;
import com.obdatix.customer.greenbeanshop.entity.GoodDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.MyTreasureEntity;
import com.obdatix.customer.greenbeanshop.entity.PopupEntity;
import com.obdatix.customer.greenbeanshop.entity.ScoreEntity;
import com.obdatix.customer.greenbeanshop.entity.TimeLimitEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.GoodsItemBean;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderDetailResp;
import com.obdatix.customer.greenbeanshop.entity.resp.OrderItemResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 商城
 **/
public interface ShopApi {
    /** 轮播图列表 */
    @FormUrlEncoded
    @POST("mall/resource/app/banner")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<JumpEntity>>>> getBannerList(@FieldMap Map<String, String> params);

    /**
     * Sends a single form field, deviceOS, written from the int as its decimal text, so 1 goes out
     * as deviceOS=1. getFlashSaleList below also sends one field, but its Java parameter named
     * date is sent under the field name type, so a value passed as date reaches the server as
     * type. getGoodDetail likewise sends one int field, goodsId.
     */
    @FormUrlEncoded
    @POST("mall/goods/app/category/first")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<GoodCategoryEntity>>>> getGoodCategory(@Field("deviceOS") int deviceOS);

    /**
     * 秒杀抢购
     */
    @FormUrlEncoded
    @POST("mall/goods/app/flashSale")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<FlashSaleList>>>> getFlashSaleList(@Field("type") String date);

    /**
     * 秒杀抢购指定时间点列表
     */
    @FormUrlEncoded
    @POST("mall/goods/app/flashSale/index")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TimeLimitEntity>>> getFlashSaleIndex(@FieldMap Map<String, String> params);

    /**
     * 十元购
     */
    @FormUrlEncoded
    @POST("mall/goods/app/welfare/tenBeansIndex")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<BaseList<BaseGoodEntity>>>> getTenBeanZone(@FieldMap Map<String, String> params);

    /**
     * 福利专区
     */
    @FormUrlEncoded
    @POST("mall/goods/app/welfare/index")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<BaseGoodEntity>>>> getWelfareIndex(@FieldMap Map<String, String> params);

    /**
     * 所有商品列表
     */
    @FormUrlEncoded
    @POST("mall/goods/app/pageGoods")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<BaseList<BaseGoodEntity>>>> getProducts(@FieldMap Map<String, String> params);

    /**
     * Posts to the same mall/goods/app/pageGoods path as getProducts just above, but reads each
     * page entry as GoodsItemBean instead of BaseGoodEntity. Passing the same map to either method
     * sends an identical request, so only the method the caller picks decides the item type.
     * RecommendPresenter uses this one with pageNum 1 and pageSize 10.
     */
    @FormUrlEncoded
    @POST("mall/goods/app/pageGoods")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<BaseList<GoodsItemBean>>>> getGoods(@FieldMap Map<String, String> params);

    /**
     * 商品详情
     */
    @FormUrlEncoded
    @POST("mall/goods/app/detail")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<GoodDetailEntity>>> getGoodDetail(@Field("goodsId") int goodsId);

    /**
     * 新增地址
     */
    @FormUrlEncoded
    @POST("mall/address/add")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<AddressDetailResp>>> addAddress(@FieldMap Map<String, String> params);

    /**
     * 修改收货地址
     */
    @FormUrlEncoded
    @POST("mall/address/update")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<AddressDetailResp>>> updateAddress(@FieldMap Map<String, String> params);

    /**
     * 获取默认地址
     */
    @FormUrlEncoded
    @POST("mall/address/getDefaultAddress")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<AddressDetailResp>>> getDefaultAddress(@FieldMap Map<String, String> params);

    /**
     * 创建订单
     */
    @FormUrlEncoded
    @POST("mall/order/app/generateOrder")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<PayInfoEntity>>> buildOrder(@FieldMap Map<String,String> params);

    /**
     * 获取用户总积分
     */
    @GET("/integralCenter/app/userScore/get/score")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<ScoreEntity>>> getBalance();

    /**
     * 下单支付
     */
    @FormUrlEncoded
    @POST("mall/order/app/orderPay")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<PayInfoEntity>>> payOrder(@FieldMap Map<String,String> params);

    /**
     * Orders are listed page by page in a BaseList of OrderItemResp. The delete, cancel and refund
     * calls that follow declare a raw BaseResponse, so only the response envelope is typed.
     * getBalance, further up, is the only GET here: it takes no fields, and its path starts with a
     * slash, so Retrofit resolves it from the host root rather than under the base URL path.
     */
    @FormUrlEncoded
    @POST("mall/order/app/userOrderList")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<BaseList<OrderItemResp>>>> getUserOrderList(@FieldMap Map<String, String> params);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("mall/order/app/delOrder")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> deleteOrder(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("mall/order/app/cancelOrder")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 请求退货
     */
    @FormUrlEncoded
    @POST("mall/order/app/refund")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> refundOrderOnD(@FieldMap Map<String, String> params);

    /** 获取订单详情 */
    @FormUrlEncoded
    @POST("mall/order/app/details")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<OrderDetailResp>>> getUserOrderDetails(@FieldMap Map<String, String> params);

    /**
     * 获取用户绑定的所有夺宝的奖券
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/my/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<MyTreasureEntity>>> getMyTreasures(@FieldMap Map<String,String> params);

    /**
     * 获取夺宝列表
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/ongoing/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<TreasureIndexEntity>>> getTreasureList(@FieldMap Map<String,String> params);

    /**
     * 获取夺宝弹窗
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/popup")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<PopupEntity>>> getPopup(@FieldMap Map<String,String> params);
}
