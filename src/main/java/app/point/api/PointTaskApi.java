/*
 * Declares the Retrofit service for the task, sign-in, energy, red-packet, gold-coin and module
 * screens, one HTTP endpoint per method. Each method only builds a cold Observable, so no request
 * is sent until it is subscribed. Every method carries the same Multi-Domain-Name header with
 * value api. Most are form-encoded POSTs whose fields come from a map the caller builds, with the
 * body wrapped in BaseResponse. The outer Response lets the subscriber read the HTTP status,
 * because with Retrofit's RxJava adapter a non-2xx reply arrives as a Response, while network
 * failures go to onError.
 */
package app.point.api;

import com.obdatix.ad.entity.BillIdEntity;
import com.obdatix.ad.entity.SignBean;
import com.obdatix.common.entity.GoldCoinInfoResp;
import com.obdatix.common.entity.SignDetailResp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.amodularization.entity.DailyEarnMoneyModuleEntity;
import com.obdatix.point.entity.ADSourceResp;
import com.obdatix.point.entity.AccelerateDetailResp;
import com.obdatix.point.entity.AccountAmountResp;
import com.obdatix.point.entity.AdDoneResp;
import com.obdatix.point.entity.ConfigResp;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.GoldCoinsRecordListEntity;
import com.obdatix.point.entity.GoldTaskResultResp;
import com.obdatix.point.entity.NewerGuideResp;
import com.obdatix.point.entity.RedBagDetailResp;
import com.obdatix.point.entity.RedMoneyResp;
import com.obdatix.point.entity.SignResultResp;
import com.obdatix.point.entity.SignStatusResp;
import com.obdatix.point.entity.SignSuccessResp;
import com.obdatix.point.entity.TaskDetailResp;
import com.obdatix.point.entity.UserStatusResp;
import com.obdatix.point.entity.WithdrawalsResult;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

public interface PointTaskApi {

    /**
     * Returns the task page as a raw String inside BaseResponse, so the caller must parse it. Map
     * entries become form fields, and Retrofit rejects a null map, key or value with an
     * IllegalArgumentException.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskCenter/cloudService/taskCenter/taskPage")
    Observable<Response<BaseResponse<String>>> getTaskList(@FieldMap Map<String,String> params);

    /**
     * A path that starts with a slash, like this one, resolves from the host root and drops any
     * path in the base URL. A path without one resolves below that path. Both forms are mixed in
     * this interface, so they reach the same place only when the base URL has no path.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/energyObtain/get")
    Observable<Response<BaseResponse<String>>> getEnergy(@FieldMap Map<String,String> params);

    /**
     * Energy-task counterpart of doFinishTask: both return GoldTaskResultResp and differ only in
     * the path.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/coin/activity/energy/task/finish")
    Observable<Response<BaseResponse<GoldTaskResultResp>>> doFinishEnergyTask(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/coin/activity/task/finish")
    Observable<Response<BaseResponse<GoldTaskResultResp>>> doFinishTask(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/interactive/getConfig")
    Observable<Response<BaseResponse<ConfigResp>>> getConfig(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/interactive/getAdSource")
    Observable<Response<BaseResponse<ADSourceResp>>> getAdSource(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/interactive/ad/accountAmount")
    Observable<Response<BaseResponse<AccountAmountResp>>> getAccountAmount(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/energyObtain/detail")
    Observable<Response<BaseResponse<AccelerateDetailResp>>> getAccelerateDetail(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/userStatus")
    Observable<Response<BaseResponse<UserStatusResp>>> fetchUserStatus(@FieldMap Map<String,String> params);

    /**
     * Shares SignResultResp with postSign, so today's sign info and the punch-card result parse
     * into the same type.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/todaySignInfo")
    Observable<Response<BaseResponse<SignResultResp>>> fetchTodaySignAdInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/signStatus")
    Observable<Response<BaseResponse<SignStatusResp>>> fetchSignStatus(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/sign/redouble")
    Observable<Response<BaseResponse<AdDoneResp>>> postAdDone(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/sign/get/order/id")
    Observable<Response<BaseResponse<String>>> getAdOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/activity/punchCard")
    Observable<Response<BaseResponse<SignResultResp>>> postSign(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/taskThird/sign/v1/add")
    Observable<Response<BaseResponse<BillIdEntity>>> toSignInRegBag(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("taskThird/sign/v1/detail")
    Observable<Response<BaseResponse<RedBagDetailResp>>> fetchRedBagDetail(@FieldMap Map<String,String> params);

    /**
     * Unlike the POST calls, the body is read straight into SignBean, not inside BaseResponse. The
     * four arguments go into the query string, and Retrofit leaves out any argument that is null,
     * so a null extra simply drops that parameter.
     */
    @GET("/taskThird/sign/callback/txAdAward")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<SignBean>> updateYlhRewardStatus(@Query("billId")String billId, @Query("trans_id")String transId, @Query("secretSign") String secretSign, @Query("extra")String extra);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/ttzlh/newcomer/guide")
    Observable<Response<BaseResponse<NewerGuideResp>>> getGuideInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("activityCenter/ttzlh/sign")
    Observable<Response<BaseResponse<SignSuccessResp>>> doSign(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("qtbUserCenter/edition/home/page/get/userPay")
    Observable<Response<BaseResponse<RedMoneyResp>>> getRedPackageInfo(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("qtbUserCenter/edition/home/page/page/bill")
    Observable<Response<BaseResponse<GoldCoinsRecordListEntity>>> getRedPackageRecord(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/activity/sign/index")
    Observable<Response<BaseResponse<SignDetailResp>>> getSignDetail(@FieldMap Map<String,String> params);

    /**
     * Shares its WithdrawalsResult type with WithdrawalApi.withDrawals, though the paths differ.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/withdraw/exchange")
    Observable<Response<BaseResponse<WithdrawalsResult>>> exchangeCoins(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/memberAccount")
    Observable<Response<BaseResponse<GoldCoinInfoResp>>> getGoldCoinInfo(@FieldMap Map<String,String> params);

    /**
     * Sends a single form field named param that holds the whole request as one string, in place
     * of a field map. A null data leaves the field out, and the result is a list of modules.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<DailyEarnMoneyModuleEntity>>>> getModuleList(@Field("param") String data);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/taskrecord")
    Observable<Response<BaseResponse<TaskDetailResp>>> getTaskDetail(@FieldMap Map<String,String> params);


    /**
     * Takes the same query parameters and returns the same SignBean as updateYlhRewardStatus; only
     * the path differs.
     */
    @GET("/taskThird/sign/callback/fullScreenAward")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<SignBean>> updateRewardStatus(@Query("billId")String billId, @Query("trans_id")String transId, @Query("secretSign") String secretSign, @Query("extra")String extra);

    /**
     * Posts to the same coinrecord path, with the same result type, as
     * WithdrawalApi.getCoinHistory.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/coinrecord")
    Observable<Response<BaseResponse<GoldCoinHistoryResultEntity>>> getGoldCoinList(@FieldMap Map<String,String> params);
}
