/*
 * Declares the Retrofit endpoints for the punch-card activity: submitting a clock-in, reading card
 * details, paying to join, setting reminders, reading personal grade records and ranks, and the
 * coin-based card flow. Every method is a form-encoded POST that carries the header
 * "Multi-Domain-Name:api". Each returns an RxJava Observable wrapping Retrofit's Response, so
 * callers can check the HTTP status as well as the BaseResponse body. Nothing here holds state,
 * and each call builds its own request.
 */
package clockin.api;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.clockIn.entity.ClockInCardsEntity;
import com.obdatix.customer.clockIn.entity.ClockInEntity;
import com.obdatix.customer.clockIn.entity.PunchRank;
import com.obdatix.customer.clockIn.entity.PushRecordEntity;
import com.obdatix.customer.clockIn.entity.WakeClockInDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
public interface ClockInApi {
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/card")
    Observable<Response<BaseResponse<ClockInEntity>>> clockIn(@FieldMap Map<String, String> fields);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/card/detail")
    Observable<Response<BaseResponse<ClockInCardsEntity>>> getClockInDetailData(@Field("id") String id);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/paid")
    Observable<Response<BaseResponse<ClockInEntity>>> commitBetting(@Field("cardPunchId") String cardPunchId);

    /**
     * Two overloads post to the same notice path: this one sends whatever fields the caller puts
     * in the map, and the next sends only cardPunchId.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/my/notice")
    Observable<Response<BaseResponse<String>>> setRemind(@FieldMap Map<String, String> fields);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/my/notice")
    Observable<Response<BaseResponse<String>>> setRemind(@Field("cardPunchId") String cardPunchId);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/mygrade")
    Observable<Response<BaseResponse<PushRecordEntity>>> getRecordInfo(@FieldMap Map<String, String> fields);

    /**
     * The list items are the nested PunchGradeVOs type wrapped in BaseList, unlike the mygrade
     * calls, which return the whole PushRecordEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/mygrade/info")
    Observable<Response<BaseResponse<BaseList<PushRecordEntity.PunchGradeVOs>>>> getRecordList(@FieldMap Map<String, String> fields);

    /**
     * Shares the mygrade path and result type with getRecordInfo but sends only cardPunchId
     * instead of a caller-built field map.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/mygrade")
    Observable<Response<BaseResponse<PushRecordEntity>>> getRecordTop(@Field("cardPunchId") String cardPunchId);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/rank")
    Observable<Response<BaseResponse<PunchRank>>> getRankInfo(@Field("cardPunchId") String cardPunchId);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/coin/card/detail")
    Observable<Response<BaseResponse<WakeClockInDetailEntity>>> getClockInDetail(@FieldMap Map<String, String> fields);

    /**
     * Uses the raw BaseResponse type, so the payload is untyped and callers get only what
     * BaseResponse itself exposes; doCoinPunch below does the same.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/coin/paid")
    Observable<Response<BaseResponse>> doCoinPaid(@FieldMap Map<String, String> fields);

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("activityCenter/punchCard/coin/punch")
    Observable<Response<BaseResponse>> doCoinPunch(@FieldMap Map<String, String> fields);

}
