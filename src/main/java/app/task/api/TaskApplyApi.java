/*
 * Retrofit declarations for the task detail page. It covers loading the detail and
 * recommendations, applying for, cancelling and finishing a task, and loading or claiming the
 * task's tickets and promotion. Every call is a form POST returning an Observable of Response
 * around BaseResponse.
 */
package app.task.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.task.entity.ReceiveTicketBean;
import com.obdatix.customer.task.entity.TaskApplyBean;
import com.obdatix.customer.task.entity.TaskDetailSecBean;
import com.obdatix.customer.task.entity.TaskListBean;
import com.obdatix.customer.task.entity.TicketBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * 任务申请
 */
public interface TaskApplyApi {
    /**
     * Same path and result type as TaskListApi.getTaskDetail; TaskCenterApi.getTaskDetail uses the
     * taskApplyUserApp path and decodes TaskDetailBean instead.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/detail")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskDetailSecBean>>> getTaskDetail(@FieldMap Map<String, String> args);

    /**
     * Identical in path, fields and result type to TaskCenterApi.getRecommandTask.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/recommend")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskListBean>>> getRecommandTask(@FieldMap Map<String, String> args);

    /**
     * Decodes a TaskApplyBean describing the new application.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/add")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TaskApplyBean>>> applyTask(@FieldMap Map<String, String> args);

    /**
     * BaseResponse has no type argument, so callers read only the envelope; finishTask does the
     * same.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/cancel/task")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> cancelTask(@FieldMap Map<String, String> args);

    /**
     * Posts to the mini-app finish path, which TaskListApi.checkTaskApplyState mirrors with its
     * check path.
     */
    @FormUrlEncoded
    @POST("taskCenter/taskApplyUserApp/finish/miniApp/task")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> finishTask(@FieldMap Map<String, String> args);

    /**
     * Decodes a single jump entity from the resource center.
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/answer/resource/promotion")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<JumpEntity>>> getPromotion(@FieldMap Map<String, String> params);

    /**
     * 获取任务详情优惠卷信息
     */
    @FormUrlEncoded
    @POST("taskCenter/taskUserApp/taskTicketList")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<TicketBean>>>> getTicketList(@FieldMap Map<String, String> params);

    /**
     * Decodes a list of ReceiveTicketBean, in contrast to getTicketList, which decodes TicketBean.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/currentTask/receive")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<ReceiveTicketBean>>>> receiveTickets(@FieldMap Map<String, String> params);
}
