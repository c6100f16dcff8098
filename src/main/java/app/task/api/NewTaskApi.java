/*
 * Retrofit declarations for the task home screen, its resource and tab lists, directional tickets
 * and the challenge entrance. Each method returns a cold Observable, so the request goes out only
 * when something subscribes. The body is wrapped in Response, so a non-2xx status arrives as a
 * value the caller must check, not as an error. The form POSTs send every map entry as a field,
 * and Retrofit rejects a null key or value in the map.
 */
package app.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.DirectionalTicketBean;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.customer.task.entity.NewUserEntranceBean;
import com.obdatix.customer.task.entity.SimplifyTaskListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * 任务列表接口定义
 */
public interface NewTaskApi {

    //获取任务首页所有数据
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/v2/task/home")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<NewTaskHomeBean>>> getNewTaskHome(@FieldMap Map<String, String> args);

    /**
     * Returns a list of jump entries, the same element type as getTaskTopTabList, but from the
     * task center path instead of the resource center.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/simple/resource/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getSimplifyResource(@FieldMap Map<String, String> args);

    //获取任务首页所有数据
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/simple/task/home")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SimplifyTaskListBean>>> getSimplifyNewTaskHome(@FieldMap Map<String, String> args);

    /**
     * Shares its path prefix with RewardApi.queryTicket; this "only" variant decodes a list of
     * ticket beans instead of a single info object.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/query/only")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<DirectionalTicketBean>>>> getDirectionalTicket(@FieldMap Map<String, String> params);

    /**
     * Same result type as getSimplifyResource, so callers can handle both lists with one path.
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getTaskTopTabList(@FieldMap Map<String, String> args);

    /**
     * 获取挑战任务入口接口
     */
    @GET("taskCenter/taskApplyUserApp/taskChallenge/entrance")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<NewUserEntranceBean>>> getEntranceData();
}
