/*
 * Retrofit declarations for sign-in, its ad popup and result details, the sign bag, refreshing the
 * user's balance, and reporting full-screen ad rewards. Most calls POST a form map and decode a
 * BaseResponse envelope. The two callback methods are GETs with query parameters and decode
 * SignBean directly, with no envelope.
 */
package app.task.api;

import com.obdatix.customer.task.ad.SignBean;
import com.obdatix.customer.task.entity.BagRewardEntity;
import com.obdatix.customer.task.entity.BillIdEntity;
import com.obdatix.customer.task.entity.OnlyMoneyUserInfo;
import com.obdatix.customer.task.entity.RedBagSignResp;
import com.obdatix.customer.task.entity.SignInEntranceEntity;
import com.obdatix.customer.task.entity.SignInResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

public interface SignApi {
    /**
     * Decodes a BillIdEntity, the same type getBag returns; the callback methods below take a
     * billId query parameter.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/sign/add/v2")
    Observable<Response<BaseResponse<BillIdEntity>>> toSignIn(@FieldMap Map<String, String> args);

    /**
     * 签到广告弹窗
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/sign/entrance/v2")
    Observable<Response<BaseResponse<SignInEntranceEntity>>> getSignAdDetail(@FieldMap Map<String, String> args);

    /**
     * The v3 path decodes SignInResp, while getSignResultDetail on the v2 path decodes
     * RedBagSignResp, so the two results can't be swapped.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/sign/detail/v3")
    Observable<Response<BaseResponse<SignInResp>>> getSignResultDetailV3(@FieldMap Map<String, String> args);

    /**
     * Older detail path; its result type differs from the v3 call above.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/sign/detail/v2")
    Observable<Response<BaseResponse<RedBagSignResp>>> getSignResultDetail(@FieldMap Map<String, String> args);

    /**
     * Starts with a slash, so it resolves from the host root.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/sign/get/bag")
    Observable<Response<BaseResponse<BillIdEntity>>> getBag(@FieldMap Map<String, String> args);

    /**
     * Marked deprecated; openBagV3 posts to the "/v2" path and decodes the same BagRewardEntity.
     */
    @Deprecated
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/sign/open/bag")
    Observable<Response<BaseResponse<BagRewardEntity>>> openBag(@FieldMap Map<String, String> args);

    /**
     * The method name says V3 but the path ends in v2; go by the path when matching server routes.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/sign/open/bag/v2")
    Observable<Response<BaseResponse<BagRewardEntity>>> openBagV3(@FieldMap Map<String, String> args);

    /**
     * Posts the map as form fields to the same path as the no-argument overload below.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo(@FieldMap Map<String, String> args);

    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<OnlyMoneyUserInfo>>> getOtherUserInfo();

    @GET("/taskThird/sign/callback/fullScreenAward")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<SignBean>> updateRewardStatus(@Query("billId") String billId, @Query("trans_id") String transId,
                                             @Query("secretSign") String secretSign, @Query("extra") String extra);

    /**
     * Takes the same four query parameters and returns the same type as updateRewardStatus; only
     * the callback path differs.
     */
    @GET("/taskThird/sign/callback/txAdAward")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<SignBean>> updateYlhRewardStatus(@Query("billId") String billId, @Query("trans_id") String transId,
                                                @Query("secretSign") String secretSign, @Query("extra") String extra);
}
