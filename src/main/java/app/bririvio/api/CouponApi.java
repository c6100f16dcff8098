/*
 * Declares two Retrofit form-post endpoints for coupons, a user's list and one coupon's info, both
 * resolved relative to the base URL path.
 */
package app.bririvio.api;

import com.obdatix.customer.greenbeanshop.entity.resp.CouponBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CouponApi {
    /**
     * 用户优惠券列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("mall/ticket/user/list")
    Observable<Response<BaseResponse<List<CouponBean>>>> getCouponList(@FieldMap Map<String, String> params);


    /**
     * Returns a single CouponBean, the same type the list call yields for each entry.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("mall/ticket/ticket/info")
    Observable<Response<BaseResponse<CouponBean>>> getCouponDetail(@FieldMap Map<String, String> params);

}
