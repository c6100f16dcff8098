/*
 * Declares the account, login, verification-code, resume, health-certificate, photo and feedback
 * HTTP calls as a Retrofit service interface, so each method only describes a request and runs
 * nothing itself. Every method is a POST whose result is an RxJava Observable wrapping a Retrofit
 * Response around a BaseResponse, so a non-2xx HTTP status arrives as an emitted Response and not
 * as an error. Each method carries a "Multi-Domain-Name" header. Every method uses "api" except
 * the health image upload, which uses "upload_img". Form methods send either named fields or a
 * whole map. Retrofit rejects a null key or value in a field map before any request is sent.
 */
package account.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.common.entity.TownVO;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * @description 用户账号相关 API
 */

public interface AccountApi {
    /**
     * 实名认证（身份证号）
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/user/oauth/addNew")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> verifyUserByIDNumber(@FieldMap Map<String, String> map);

    /**
     * 快速登录
     *
     * @param mobile   手机号
     * @param password 密码
     */
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestFastLogin(@Field("mobile") String mobile,
                                                                  @Field("password") String password);

    /**
     * 一键登录
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/account/mobile/fast/login")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> oneClickLogin(@FieldMap Map<String, String> headerMap);

    /**
     * 获取手机验证码（语音）
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword/verifyCode/voice")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestVoiceVerify(@Field("mobile") String mobile);

    /**
     * 获取手机验证码（短信）
     *
     * @param map map
     */
    @FormUrlEncoded
    @POST("accountCenter/account/V2/fast/login/verifyCode")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestFastLoginSms(@FieldMap Map<String, String> map);


    /**
     * 手机验证码（短信）
     *
     * @param map map
     */
    @FormUrlEncoded
    @POST("accountCenter/account/V2/forgetPassword/verifyCode")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestVerifyCode(@FieldMap Map<String, String> map);

    /**
     * 手机验证码（语音）
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login/verifyCode/voice")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestFastLoginSmsByVoice(@Field("mobile") String mobile);

    /**
     * 校验手机验证码
     *
     * @param map map
     */
    @FormUrlEncoded
    @POST("accountCenter/account/V2/forgetPassword/verifyCode/verify")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> verifyCode(@FieldMap Map<String, String> map);

    /**
     * 校验图形验证码
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/V2/judge/code")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> judgeImageCode(@Field("mobile") String mobile);

    /**
     * Posts the whole map as form fields and yields the account as UserMode. ModifyPwdPresenter
     * fills it with the keys "mobile", "password", "confirmPassword" and "verifyCode". On success
     * it writes the returned UserMode into the session, so this endpoint's data is used as a
     * logged-in user.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestModifyPwd(@FieldMap Map<String, String> headerMap);

    /**
     * Sends the given map as form fields and returns a BaseResponse with no typed data. Callers
     * can read only its status and message fields, not a payload.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/setPasswordByMid")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestSetPwd(@FieldMap Map<String, String> headerMap);

    /**
     * This is the only form call here under the "thirdCenter" path rather than "accountCenter",
     * "resourceCenter", "misc" or "integralCenter". Its keys come entirely from the caller's map.
     */
    @FormUrlEncoded
    @POST("thirdCenter/netEase/user/record")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> upLoadReadJumRecord(@FieldMap Map<String, String> map);

    /**
     * 省份接口
     *
     * @return list
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/misc/province/listProvince")
    Observable<Response<BaseResponse<List<ProvinceVO>>>> getAllProvince();

    /**
     * 城市接口
     *
     * @param map map
     * @return list
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<List<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> map);

    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/account/logout")
    Observable<Response<BaseResponse>> requestLogout();

    /**
     * This is the only call tagged "upload_img" instead of "api". Parts are passed as varargs to a
     * multipart body. OkHttp refuses to build a multipart body with zero parts, so callers must
     * pass at least one part. The server's reply is read as a single PhotoBean.
     */
    @Headers("Multi-Domain-Name:upload_img")
    @Multipart
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... parts);

    /**
     * The string is sent under the form key "imageFile" even though the parameter is named imgUrl.
     * Callers must pass whatever value that key expects.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/user/updHealthCertificate")
    Observable<Response<BaseResponse>> requestSubmitHealthCert(@Field("imageFile") String imgUrl);

    /**
     * Like requestLogout, this call sends a POST with no body and no parameters, so the target
     * certificate is not chosen by anything in the request itself.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/deleteHealthCertificate")
    Observable<Response<BaseResponse>> requestDelHealthCert();

    /**
     * Uses the same "mobile" and "password" form keys as requestFastLogin but a different path.
     * Both yield a UserMode, so callers choose the flow by which method they call, not by the
     * fields.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestLogin(@Field("mobile") String mobile,
                                                              @Field("password") String psw);

    /**
     * The caller's map supplies every form field, so the required keys depend on the caller. The
     * result is a UserMode, like the other login calls.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestLoginMid(@FieldMap Map<String, String> paramMap);

    /**
     * 用户手机号与账户绑定
     *
     * @param paramMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/account/mid/bind/account")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestMidBind(@FieldMap Map<String, String> paramMap);

    /**
     * This is the SMS variant for the mid login flow and takes an arbitrary field map under a "V2"
     * path. Its voice counterpart, requestLoginMidSmsByVoice, takes only a mobile number and has
     * no "V2" segment.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/V2/login/mid/verifyCode")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestLoginMidSms(@FieldMap Map<String, String> body);

    /**
     * Sends only "mobile", matching the other voice-code calls, requestVoiceVerify and
     * requestFastLoginSmsByVoice, which also take a single number.
     */
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid/verifyCode/voice")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestLoginMidSmsByVoice(@Field("mobile") String mobile);


    /**
     * 当日签到状态
     *
     * @param paramMap 请求参数
     */
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/signed")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<Boolean>>> getEveryDaySignState(@FieldMap Map<String, String> paramMap);

    /**
     * Sends one "imageUrl" field but reads the reply as a list of PhotoBean, so a single add
     * returns a collection rather than only the new photo.
     */
    @FormUrlEncoded
    @POST("accountCenter/userImage/add/album")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<PhotoBean>>>> requestUploadAlbum(@Field("imageUrl") String url);

    /**
     * 删除简历个人照片相册
     *
     * @param photoId userImageId(照片id)
     */
    @FormUrlEncoded
    @POST("accountCenter/userImage/delete/album")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> delPhoto(@Field("userImageIds") String photoId);

    /**
     * 提交意见反馈
     */
    @Multipart
    @POST("misc/user/feedback/add")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestSubmitFeedback(@Part MultipartBody.Part... parts);

    /**
     * 获取简历简单信息
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userResume/simpleInfo")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> headerMap);

    /**
     * 更新用户标签
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userTag/update/user/tag")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> updateUserTag(@FieldMap Map<String, String> headerMap);

    /**
     * 删除简历证书信息
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userCertificate/delete")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> delCertificate(@FieldMap Map<String, String> headerMap);

    /**
     * 更新用户教育信息
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userEducation/update/educationInfo")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<String>>> updateEducationInfo(@FieldMap Map<String, String> headerMap);

    /**
     * 删除校园实践
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/delete")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> delPractice(@FieldMap Map<String, String> headerMap);

    /**
     * 更新校园实践
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/update")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> updateSchoolPractice(@FieldMap Map<String, String> headerMap);

    /**
     * 添加校园实践
     *
     * @param headerMap 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/add")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<Long>>> addSchoolPractice(@FieldMap Map<String, String> headerMap);

    /**
     * 解除手机号和用户登录态信息绑定
     *
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("accountCenter/account/unbindMidAndMobile")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestUnbindMidAndMobile(@Field("source") String source);

    /**
     * 手机号和用户登录态信息绑定
     *
     * @param mid    mid
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("accountCenter/account/bindMidAndMobile")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestBindMidAndMobile(@Field("mid") String mid,
                                                               @Field("midSource") String source);

    /**
     * 获取更换手机号验证码（短信）
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("accountCenter/account/change/verifyCode/send")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> requestChangePhoneSms(@Field("mobile") String mobile);

    /**
     * 更换手机号
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    @FormUrlEncoded
    @POST("accountCenter/account/change/482")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<UserMode>>> requestChangePhone(@Field("mobile") String mobile,
                                                                    @Field("verifyCode") String code);

    /**
     * This is one of two calls here under "resourceCenter". It reads its data as a list of
     * JumpEntity, and the caller's map decides which resources are requested.
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<JumpEntity>>>> getMineBanner(@FieldMap Map<String, String> headerMap);

    /**
     * 结束每日饿了么领取
     **/
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("integralCenter/app/day/ele/task/finish")
    Observable<Response<BaseResponse>> finishEleReceiveRequest(@FieldMap Map<String, String> map);

    /**
     * 注销账号-获取短信验证码
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/logout/send/verifyCode")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> logoffVerifyCode(@FieldMap Map<String, String> map);

    /**
     * 注销账号
     *
     * @param map 请求参数
     */
    @FormUrlEncoded
    @POST("accountCenter/logout/app/logout")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse>> logoff(@FieldMap Map<String, String> map);
}
