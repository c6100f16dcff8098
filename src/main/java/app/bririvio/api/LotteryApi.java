/*
 * Declares Retrofit endpoints for the lottery flow under experienceCenter/experience: award pool
 * init, card task status, card count, the draw itself, the draw-result query, task finish, the
 * home list and detail. Each posts a form-field map with the Multi-Domain-Name header and returns
 * an Observable of the Retrofit Response. Drawing and reading the draw result are separate calls
 * with separate response types.
 */
package app.bririvio.api;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryCardNumEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDetailEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryResultEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTaskEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryAwardEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.LotteryHomeItemEntity;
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
 * The draw-result query returns DailyLotteryDrawResultEntity, the same type as the address commit
 * in DailyLotteryApi. taskfinish declares a raw BaseResponse, so its data has no declared type.
 * The home list comes paged in BaseList, while task status is a bare List. No path starts with a
 * slash, so each one resolves under the base URL path.
 */
public interface LotteryApi {
    /**
     * 奖品池
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/init")
    public Observable<Response<BaseResponse<LotteryAwardEntity>>> getAwardInfo(@FieldMap Map<String, String> params);

    /**
     * 任务列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/raffleCard/task/status")
    public Observable<Response<BaseResponse<List<DailyLotteryTaskEntity>>>> getLotteryTaskList(@FieldMap Map<String, String> params);

    /**
     * 获取抽奖券数量
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/raffleCard/count")
    Observable<Response<BaseResponse<DailyLotteryCardNumEntity>>> getLotteryNumCard(@FieldMap Map<String, String> params);

    /**
     * 抽奖
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/raffle")
    Observable<Response<BaseResponse<DailyLotteryResultEntity>>> lottery(@FieldMap Map<String, String> params);

    /**
     * 获取抽奖结果
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/draw/result")
    Observable<Response<BaseResponse<DailyLotteryDrawResultEntity>>> queryDrawStatus(@FieldMap Map<String, String> params);

    /**
     * 其他抽奖券任务完成回调
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/raffleCard/task/finish")
    public Observable<Response<BaseResponse>> taskfinish(@FieldMap Map<String, String> params);

    /**
     * 抽奖首页
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/list")
    Observable<Response<BaseResponse<BaseList<LotteryHomeItemEntity>>>> getHomeData(@FieldMap Map<String, String> params);

    /**
     * 详情
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/detail")
    Observable<Response<BaseResponse<DailyLotteryDetailEntity>>> getDetail(@FieldMap Map<String, String> params);
}
