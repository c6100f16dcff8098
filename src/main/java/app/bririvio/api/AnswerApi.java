/*
 * Declares the Retrofit endpoints of the answer activity: recommended and promoted entries, the
 * article list, detail, init, submit and unlock calls, plus a part-time job list. Every method
 * posts a form-field map, sends the same Multi-Domain-Name header and returns an RxJava Observable
 * of the raw Retrofit Response, so the HTTP status stays visible to the subscriber. Callers choose
 * the form fields, and nothing here fixes their keys.
 */
package app.bririvio.api;

import com.obdatix.common.entity.BaseList;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerConfigEntity;
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerDetail;
import com.obdatix.customer.greenbeanshop.entity.resp.AnswerListItem;
import com.obdatix.customer.greenbeanshop.entity.resp.SubmitAnswerResult;
import com.obdatix.customer.greenbeanshop.entity.resp.WorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AnswerApi {
    /**
     * Every path here starts with a slash, so Retrofit resolves it from the host root and drops
     * any path part of the base URL.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/resourceCenter/userApp/resource/business/answer/resource/recommend")
    @NotNull
    Observable<Response<BaseResponse<List<JumpEntity>>>> recommend(@FieldMap @NotNull Map<String, String> params);

    /**
     * Retrofit rejects a null map, or a null key or value inside it, when it builds the request.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/resourceCenter/userApp/resource/business/answer/resource/promotion")
    @NotNull
    Observable<Response<BaseResponse<JumpEntity>>> promotion(@FieldMap @NotNull Map<String, String> params);

    /**
     * Pages arrive wrapped in BaseList, while recommend returns a bare List of JumpEntity.
     */
    @FormUrlEncoded
    @POST("/activityCenter/answer/article/list")
    @Headers({"Multi-Domain-Name:api"})
    @NotNull
    Observable<Response<BaseResponse<BaseList<AnswerListItem>>>> getAnswerList(@FieldMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/answer/article/detail")
    @NotNull
    Observable<Response<BaseResponse<AnswerDetail>>> getAnswerDetail(@FieldMap @NotNull Map<String, String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/answer/article/init")
    @NotNull
    Observable<Response<BaseResponse<AnswerConfigEntity>>> requestAnswerInit(@FieldMap @NotNull Map<String, String> params);

    /**
     * Submission results come back as SubmitAnswerResult, while the unlock call below reads its
     * payload as a plain String.
     */
    @FormUrlEncoded
    @POST("/activityCenter/answer/article/submit")
    @Headers({"Multi-Domain-Name:api"})
    @NotNull
    Observable<Response<BaseResponse<SubmitAnswerResult>>> submitAnswer(@FieldMap @NotNull Map<String, String> params);

    /**
     * 岗位列表接口
     */
    @FormUrlEncoded
    @POST("/jobCenter/userApp/partJob/list")
    @Headers({"Multi-Domain-Name:api"})
    @NotNull
    Observable<Response<BaseResponse<BaseList<WorkEntity>>>> getPartJobList(@FieldMap @NotNull Map<String, String> params);

    /**
     * 解锁任务
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/activityCenter/answer/article/unlock")
    @NotNull
    Observable<Response<BaseResponse<String>>> unlockTask(@FieldMap @NotNull Map<String,String> params);
}
