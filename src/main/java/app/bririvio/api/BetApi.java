/*
 * Declares Retrofit endpoints for robActivity: all codes, ended history, reminder notice, detail,
 * payment and award. Each posts a form-field map with the Multi-Domain-Name header and returns an
 * Observable of the Retrofit Response.
 */
package app.bririvio.api;

import com.obdatix.customer.greenbeanshop.entity.resp.BetDetailResp;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryBean;
import com.obdatix.customer.greenbeanshop.entity.resp.BetHistoryResp;
import com.obdatix.customer.greenbeanshop.entity.resp.BillsBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * No path here starts with a slash, so Retrofit appends each one to the base URL path. setNotice,
 * performPaid and performAward declare a raw BaseResponse, so their data has no declared payload
 * type.
 */
public interface BetApi {
    /**
     * Returns every code as a flat List of BillsBean, whereas the history call below comes back in
     * BetHistoryResp instead.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("mall/robActivity/app/allCodes/list")
    Observable<Response<BaseResponse<List<BillsBean>>>> fetchAllCode(@FieldMap Map<String, String> params);


    /**
     * 夺宝历史列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("mall/robActivity/app/end/list")
    Observable<Response<BaseResponse<BetHistoryResp<BetHistoryBean>>>> getHistoryList(@FieldMap Map<String, String> params);


    /**
     * 设置夺宝提醒通知
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/push/notice")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> setNotice(@FieldMap Map<String, String> params);

    /**
     * 夺宝详情
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("mall/robActivity/app/detail")
    Observable<Response<BaseResponse<BetDetailResp>>> getDetail(@FieldMap Map<String, String> params);

    /**
     * 夺宝活动打款
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/paid")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> performPaid(@FieldMap Map<String, String> params);

    /**
     * 夺宝活动奖励
     */
    @FormUrlEncoded
    @POST("mall/robActivity/app/award")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> performAward(@FieldMap Map<String, String> params);

}
