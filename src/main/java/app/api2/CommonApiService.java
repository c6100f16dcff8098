/*
 * Declares Retrofit calls, each returning an RxJava Observable; Retrofit generates the
 * implementation, and a request is made only when the returned Observable is subscribed. Most are
 * form-encoded POSTs whose Multi-Domain-Name header names a host key (api, PERSONAL or
 * QRCODE_DECODE_URL). updateApp instead takes its whole address from the @Url argument, and two
 * methods hard-code an absolute URL that replaces the base URL. Types wrapped in Response deliver
 * the HTTP status, so a non-2xx reply arrives as a value, while updateApp and the no-argument
 * qrcodeDecode signal it as an error. With @FieldMap, a null key or value makes Retrofit throw
 * before sending.
 */
package app.api2;

import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.ContactsOpen;
import com.obdatix.common.entity.DingRobot;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.PayInfoEntity;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.ResumeStatu;
import com.obdatix.common.entity.TodayTaskEntity;
import com.obdatix.common.entity.WrapperUserInfoEntity;
import com.obdatix.common.util.qrcode.QRCodeParser;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 公共请求
 */
public interface CommonApiService {
    /**
     * 下载应用更新
     */
    @GET
    Observable<ResponseBody> updateApp(@Url String url);

    /**
     * 更新用户的联系方式
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("imCenter/student/app/updatecontactno")
    Observable<Response<BaseResponse<HashSet<String>>>> updateContactNo(@FieldMap Map<String, String> params);

    /**
     * 获取用户的联系方式
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("imCenter/student/app/getcontactno")
    Observable<Response<BaseResponse<ContactsOpen>>> getContactNo(@FieldMap Map<String, Object> params);

    /**
     * 获取小程序码地址
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/weixin/smallProgram/app/getQRCodeLimit")
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String, String> map);

    /**
     * 获取QTracker的配置
     */
    @Headers("Multi-Domain-Name:PERSONAL")
    @FormUrlEncoded
    @POST("acm/pulsar/getConfig")
    Observable<Response<BaseResponse<String>>> getQTrackerPointConfig(@FieldMap Map<String, String> map);

    /**
     * 更新QTracker的配置
     */
    @Headers("Multi-Domain-Name:PERSONAL")
    @FormUrlEncoded
    @POST("acm/pulsar/setConfig")
    Observable<Response<BaseResponse<String>>> setQTrackerPointConfig(@FieldMap Map<String, Object> map);

    /**
     * 上传日志文件
     */
    @Headers("Multi-Domain-Name:api")
    @Multipart
    @POST("uploadCenter/file/log")
    Observable<Response<BaseResponse>> uploadLog(@Part MultipartBody.Part... file);

    /**
     * 标记用户已联系
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobApplyCenter/applyUserApp/signUserContacted")
    Observable<Response<BaseResponse<Object>>> uploadUserContacted(@Field("partJobApplyId") String partJobApplyId);

    /**
     * 发送消息通知的点击ID，收集用户的推送行为
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("pushCenter/push/msgClick/addClick")
    Observable<Response<BaseResponse<String>>> sendNotificationMsg(@FieldMap Map<String, String> map);

    /**
     * 通过钉钉机器人发送消息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("https://oapi.dingtalk.com/robot/send?access_token=YOUR_ACCESS_TOKEN")
    Observable<Response<BaseResponse<String>>> apiSignFailed(@Body DingRobot recommendABBind);

    /**
     * 服务计费
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply/pay")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PayInfoEntity>>> applyPay(@Field("applyId") String applyId, @Field("payWay") int payWay);

    /**
     * 获取推荐AB分组
     */
    @Headers("Multi-Domain-Name:api")
    @POST("plate/user/moduleLayout/userModuleLayout")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<ABGroupBean>>>> getRecommedAB(@FieldMap Map<String, String> map);

    /**
     * 获取企业办拉取用户im所需的信息
     */
    @POST("imCenter/student/app/getCompanyImInfoByPartJobId")
    @FormUrlEncoded
    Observable<Response<BaseResponse<IMAccount>>> getCompanyImInfoByPartJobId(@Field("partJobId") long partJobId);

    /**
     * 解析固定图片中的二维码
     */
    @GET("https://cli.im/Api/Browser/deqr?data=https://images.example/81565565c426c7d899f7c5b9d29c2a37.jpg")
    Observable<BaseResponse<QRCodeParser.CliImDecodeRespose>> qrcodeDecode();

    /**
     * 解析二维码
     */
    @Headers("Multi-Domain-Name:QRCODE_DECODE_URL")
    @FormUrlEncoded
    @POST("Api/Browser/deqr")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecode(@Field("data") String img);
    /**
     * 解析二维码
     */
    @Headers("Multi-Domain-Name:QRCODE_DECODE_URL")
    @FormUrlEncoded
    @POST("/apis/up/deqrimg")
    Observable<Response<QRCodeParser.CliImDecodeRespose>> qrcodeDecodeNew(@Field("img") String img);

    /**
     * 获取今日任务状态
     */
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/sevenRed/today/data")
    @FormUrlEncoded
    Observable<Response<BaseResponse<TodayTaskEntity>>> getTodayTaskStatus(@FieldMap Map<String, String> map);

    /**
     * 获取用户的简历信息
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userResume/detail")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ResumeBean>>> getUserResumeDetail(@FieldMap Map<String,String> map);
    /**
     * 获取用户简历填写状态
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userInfo/step")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ResumeStatu>>> getUserResumeStatu(@FieldMap Map<String,String> map);


    /**
     * Posts the form to a path beginning with "/", which Retrofit resolves from the root of the
     * selected host instead of appending it to any path in the base URL; qrcodeDecodeNew above
     * uses the same form. BaseResponse appears here without a type argument, as in uploadLog,
     * jobBrowser and verifyWarnCode, so no payload type is declared for the converter. In
     * jobBrowser below, each Long value of the map is written as its decimal text, e.g. 12L
     * becomes "12".
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/taskThird/pangolin/information/postback")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> postDataToOceanengine(@FieldMap  Map<String,String> map);
    
    /**
     * 获取三方任务封装打开信息
     */
    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/userInfo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<WrapperUserInfoEntity>>> getWrapperUserInfo(@FieldMap Map<String,String> map);


    /**
     * 当天浏览职位数返回绿豆
     */
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/app/day/job/browser")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> jobBrowser(@FieldMap Map<String,Long> map);
    /**
     * 校验图形验证码
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/legal/check/imageCode")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> verifyWarnCode(@FieldMap Map<String, String> map);
}
