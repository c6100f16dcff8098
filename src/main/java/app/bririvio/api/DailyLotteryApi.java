/*
 * Declares Retrofit endpoints under experienceCenter/experience for daily lottery lists, ticket
 * history and posting a mailing address. Each sends a form-field map and returns an Observable of
 * the Retrofit Response.
 */
package app.bririvio.api;

import com.obdatix.customer.greenbeanshop.entity.DailyLotteryDrawResultEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryListEntity;
import com.obdatix.customer.greenbeanshop.entity.DailyLotteryTickethistoryListEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Both list methods share one URL template: the caller's path string fills {path}, and Retrofit
 * URL-encodes it, so a slash inside it does not add a segment. Only that value and the expected
 * response type tell the two calls apart.
 */
public interface DailyLotteryApi {

    /**
     * 日常抽奖列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/{path}/list")
    public Observable<Response<BaseResponse<DailyLotteryListEntity>>> getDailylotteryList(@Path("path") String path, @FieldMap Map<String, String> params);

    /**
     * 抽奖券历史列表
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/{path}/list")
    public Observable<Response<BaseResponse<DailyLotteryTickethistoryListEntity>>> getDailylotteryTicketHistoryList(@Path("path") String path, @FieldMap Map<String, String> params);

    /**
     * 日常抽奖提交邮寄地址
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("experienceCenter/experience/commit/address")
    Observable<Response<BaseResponse<DailyLotteryDrawResultEntity>>> dailyLotteryCommitAddress(@FieldMap Map<String, String> params);

}
