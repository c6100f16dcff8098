/*
 * Retrofit declarations for the task center: recommendations, applied-task detail, image upload,
 * submitting and editing results, a token-based red packet lookup, and marking a daily task done.
 * Every call except the upload is a form POST tagged with the api domain header.
 */
package app.task.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.customer.task.entity.SubmitResultResp;
import com.obdatix.customer.task.entity.TaskDetailBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.ZfbRedBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * 任务中心API
 */
public interface TaskCenterApi {

    /**
     * Same declaration as TaskApplyApi.getRecommandTask.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/recommend")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getRecommandTask(@FieldMap Map<String, String> args);

    /**
     * Uses the taskApplyUserApp detail path and decodes TaskDetailBean, unlike the taskUserApp
     * detail calls elsewhere.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/detail")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskDetailBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * Multipart upload tagged upload_img instead of api. Each part is added as given, and a call
     * with no parts fails because OkHttp refuses to build an empty multipart body.
     */
    @Multipart
    @POST("uploadCenter/image/app")
    @Headers("Multi-Domain-Name:upload_img")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... parts);

    /**
     * Adds a result and decodes SubmitResultResp, while saveEdit updates an existing result and
     * returns only the envelope.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/addResult")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SubmitResultResp>>> submitTask(@FieldMap Map<String, String> args);

    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/update/result")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> saveEdit(@FieldMap Map<String, String> args);

    /**
     * The leading slash makes this path resolve from the host root.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("/thirdCenter/zfbRed/getByToken")
    Observable<Response<BaseResponse<ZfbRedBean>>> getZfbRed(@FieldMap Map<String, String> params);

    /**
     * The data is typed as Object, so callers get no typed payload.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/app/day/task/finish")
    Observable<Response<BaseResponse<Object>>> taskFinish(@FieldMap Map<String, String> params);

}
