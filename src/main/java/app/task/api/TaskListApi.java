/*
 * Retrofit declarations for listing tasks: tabs, the general and newest lists, today's list,
 * private lists, task detail, mini-app apply checks and the yyt mini-app lists. Each is a form
 * POST. getSignTaskList is the only one that fills part of its URL from an argument. Retrofit
 * URL-encodes that @Path value, so a slash in it goes out as %2F, and a null value throws.
 */
package app.task.api;

import com.obdatix.customer.task.entity.TabResp;
import com.obdatix.customer.task.entity.TaskBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TodaySmallTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.Path;

public interface TaskListApi {

    /**
     * 获取可接的任务列表数据
     */
    @Deprecated
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/{path}")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskList(@Path(value = "path") String path, @FieldMap Map<String, String> args);

    /**
     * 获得可接的任务列表通用接口
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/newest/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getSignTaskNewestList(@FieldMap Map<String, String> args);

    /**
     * Decodes a list of TabResp rather than a task list wrapper.
     */
    @FormUrlEncoded
    @POST("taskCenter/foreClassify/getTab")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<TabResp>>>> getTab(@FieldMap Map<String, String> args);

    /**
     * Posts to taskUserApp, while getSignTaskNewestList posts to taskApplyUserApp; both decode
     * TaskListBean.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/task/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getTaskList(@FieldMap Map<String, String> args);

    /**
     * 获取任务详情接口
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/detail")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * Envelope only; the check result lies in BaseResponse's own fields.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/check/miniApp/task")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> checkTaskApplyState(@FieldMap Map<String, String> params);

    /**
     * Decodes TodaySmallTaskEntity, not TaskListBean.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/newest/today/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TodaySmallTaskEntity>>> getTodayTaskList(@FieldMap Map<String, String> params);

    /**
     * Lists the yyt mini-app tasks; getMineThirdDemoList uses the "apply/list" path with the same
     * result type.
     */
    @FormUrlEncoded
    @POST("taskThird/yyt/miniApp/task/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getThirdDemoList(@FieldMap Map<String, String> params);

    /**
     * Same result type as getThirdDemoList, from the applied-task path.
     */
    @FormUrlEncoded
    @POST("taskThird/yyt/miniApp/task/apply/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getMineThirdDemoList(@FieldMap Map<String, String> params);

    /**
     * Decodes a bare list of TaskBean instead of a TaskListBean wrapper.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/newest/exclusive/task/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<TaskBean>>>> getPrivateTaskList(@FieldMap Map<String, String> params);
}
