/*
 * Declares Retrofit POSTs, all form-encoded and tagged for the api host key, covering the
 * seven-day red packet flow, new-user resource and status queries, small-task entry switches, and
 * ticket query and receipt. Each takes a map of string form fields and emits the HTTP Response, so
 * a non-2xx status reaches the subscriber as a value rather than an error.
 */
package app.api2;

import com.obdatix.common.entity.NewPeopleRedPackageEntity;
import com.obdatix.common.entity.NewPeopleResourceEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.common.entity.SwitchRuleVO;
import com.obdatix.common.entity.TaskSwitchBean;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getRedPackageStatus posts to the same path, with the same header and result type, as
 * CommonApiService.getTodayTaskStatus, so both issue an identical request for the same map.
 * receiveTicket yields a List and getSmallTaskSwitchNew an ArrayList, so an empty list is a
 * possible reply distinct from a null payload.
 */
public interface NewPeopleApiService {
    /*********************************新人红包*****************************************/
    @POST("activityCenter/sevenRed/today/data")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<TodayTaskEntity>>> getRedPackageStatus(@FieldMap Map<String, String> map);

    /**
     * 在7天红包中领取红包
     */
    @POST("activityCenter/sevenRed/receive")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<NewPeopleRedPackageEntity.Sign>>> receiveRedPackage(@FieldMap Map<String, String> params);

    /**
     * 明天提醒用户
     */
    @POST("activityCenter/sevenRed/set/tomorrow/notice")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> openTomorrowRemind(@FieldMap Map<String, String> params);

    /*********************************新人干货资源*****************************************/
    /**
     * 获取7天干货资源方案信息
     */
    @POST("resourceCenter/userApp/resource/new/user/firstPage4320")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<NewPeopleResourceEntity>>> getNewPeopleResourceEntity(@FieldMap Map<String, String> map);

    /**
     * Unlike its neighbours, this declares BaseResponse with no type argument, so whatever payload
     * comes back has no declared type.
     */
    @POST("activityCenter/new/user/red/get/info")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> getNewUserRedPackageInfo(@FieldMap Map<String, String> params);

    /**
     * 获取小任务商城app端展示入口
     */
    @POST("resourceCenter/userApp/android/resource/home/switch")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<TaskSwitchBean>>> getSmallTaskSwitch(@FieldMap Map<String, String> map);
    /**
     * 获取小任务商城app端展示入口
     */
    @POST("resourceCenter/applet/switch/list")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<SwitchRuleVO>>>> getSmallTaskSwitchNew(@FieldMap Map<String, String> map);


    /**
     * 获取新用户是否有新人专区权益
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/label/new/people/seven")
    Observable<Response<BaseResponse<Boolean>>> getNewPeopleStatus(@FieldMap Map<String,String> params);

    /**
     * 校验是否可以领取优惠券
     */
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> params);

    /**
     * 领取优惠券
     */
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> params);
}
