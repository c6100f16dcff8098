/*
 * Declares the Retrofit endpoints for the personal account area: resume, education, practice and
 * certificate editing, the photo album, identity and credit data, coin and task features, and
 * account flows such as password reset, phone change, login codes and logout. Every method returns
 * an RxJava Observable wrapping a Retrofit Response, so with Retrofit's RxJava adapter each
 * subscription sends one request and the caller reads both the HTTP status and the BaseResponse
 * body. Most calls are form-encoded POSTs whose fields come from a caller-built map or from named
 * parameters, and two are multipart uploads. Each request carries a Multi-Domain-Name header whose
 * value is api, except the image upload, which uses upload_img.
 */
package app.me.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ResumeBean;
import com.obdatix.common.entity.TreasureIndexEntity;
import com.obdatix.common.entity.VersionVo;
import com.obdatix.common.entity.WorkFirstClassEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.me.entity.CertificateBean;
import com.obdatix.customer.me.entity.CoinState;
import com.obdatix.customer.me.entity.CreditInfoResp;
import com.obdatix.customer.me.entity.CreditListResp;
import com.obdatix.customer.me.entity.CreditUserResp;
import com.obdatix.customer.me.entity.InterestCardItem;
import com.obdatix.customer.me.entity.LabelMode;
import com.obdatix.customer.me.entity.LimiteMoney;
import com.obdatix.customer.me.entity.MineModuleEntry;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.customer.greenbeanmall.weldelin.entity.RewardShowEntity;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.me.entity.UserAuthBean;
import com.obdatix.customer.me.entity.UserBean;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.customer.me.entity.UserEntity;
import com.obdatix.customer.me.entity.YunReadEntity;
import com.obdatix.customer.me.entity.ZhiMaResp;
import com.obdatix.customer.me.service.response.CheckAccountResp;
import com.obdatix.customer.me.service.response.GoldCoinInfo;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.customer.me.service.response.TaskCenterResponse;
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

public interface MineApi {

    /**
     * 我的 -- 获取简历详情
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userResume/detail")
    Observable<Response<BaseResponse<UserBean>>> getUserResumeDetail(@FieldMap Map<String, String> map);

    /**
     * 我的 -- 更新简历基础信息
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userResume/update/user/resume/base/data")
    Observable<Response<BaseResponse<UserBean>>> updateResumeBaseData(@FieldMap Map<String, String> map);

    /**
     * 我的 -- 新增教育背景
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userEducation/add/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> addEducationInfo(@FieldMap Map<String, String> map);

    /**
     * Reads the saved education record. addEducationInfo also returns a UserEduBean, while
     * updateEducationInfo answers with only a String payload.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userEducation/get/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> getEducationInfo(@FieldMap Map<String, String> map);

    /**
     * 我的 -- 修改教育背景
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userEducation/update/educationInfo")
    Observable<Response<BaseResponse<String>>> updateEducationInfo(@FieldMap Map<String, String> map);

    /**
     * 我的
     * 新增工作经历
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userInfo/add/experience")
    Observable<Response<BaseResponse<String>>> addExperience(@FieldMap Map<String, String> map);

    /**
     * 我的
     * 新增实习经历
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/add")
    Observable<Response<BaseResponse<Long>>> addSchoolPractice(@FieldMap Map<String, String> map);

    /**
     * 我的
     * 修改实习经历
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/update")
    Observable<Response<BaseResponse>> updateSchoolPractice(@FieldMap Map<String, String> map);

    /**
     * 我的
     * 删除实习经历
     *
     * @param map
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userSchoolPractice/delete")
    Observable<Response<BaseResponse>> delPractice(@FieldMap Map<String, String> map);

    /**
     * 我的
     * 职业技能证书新增
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userCertificate/add")
    Observable<Response<BaseResponse<CertificateBean>>> addCertificate(@FieldMap Map<String, String> params);

    /**
     * 我的
     * 职业技能证书删除
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userCertificate/delete")
    Observable<Response<BaseResponse>> delCertificate(@FieldMap Map<String, String> params);

    /**
     * 我的
     * 上传相册图片
     *
     * @param images
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userImage/add/album")
    Observable<Response<BaseResponse<List<PhotoBean>>>> requestUploadAlbum(@Field("imageUrl") String images);

    /**
     * 我的
     * 页面模块管理列表
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("plate/general/module/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<MineModuleEntry>>>> getModuleList(@Field("param") String param);

    /**
     * 通过userImageIds删除相册中的图片
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userImage/delete/album")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> delPhoto(@Field("userImageIds") String list);

    /**
     * 获取个人基本信息简要
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userResume/simpleInfo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> requestBodyUtil);

    /**
     * 活动banner
     *
     * @param map
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    Observable<Response<BaseResponse<List<JumpEntity>>>> getMineBanner(@FieldMap Map<String, String> map);

    /**
     * 检查身份验证
     *
     * @param map
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/user/oauth/addNew")
    Observable<Response<BaseResponse>> verifyUserByIDNumber(@FieldMap Map<String, String> map);

    /**
     * 身份验证 - 获取个人信息
     *
     * @param map
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/user/oauth/info")
    Observable<Response<BaseResponse<UserAuthBean>>> getAuthInfo(@FieldMap Map<String, String> map);

    /**
     * 根据省份查询城市
     *
     * @param params
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<List<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> params);

    /**
     * 查询全部省份
     *
     * @param params
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/misc/province/listProvince")
    Observable<Response<BaseResponse<List<ProvinceVO>>>> getAllProvince(@FieldMap Map<String, String> params);

    /**
     * 获取用户信息
     *
     * @param params
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/information")
    Observable<Response<BaseResponse<UserEntity>>> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 重新请求用户信息
     *
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/information/refresh")
    Observable<Response<BaseResponse<UserEntity>>> getOtherUserInfo(@FieldMap Map<String, String> params);

    /**
     * Fetches tags as a list of ResumeBean.TagBean. getUserTagList posts to this same path but
     * reads the data as one LabelMode, so the caller picks the response shape by choosing which
     * method it calls.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userTag/list/tag")
    Observable<Response<BaseResponse<List<ResumeBean.TagBean>>>> getTagList(@FieldMap Map<String, String> params);

    /**
     * Sends the user's tag choice through the caller's map. The reply carries only a String, so no
     * updated tag list comes back from this call.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userTag/update/user/tag")
    Observable<Response<BaseResponse<String>>> updateUserTag(@FieldMap Map<String, String> map);

    /**
     * 获取分类列表
     *
     * @param param
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("fullJob/fulljob/listQtsCategory")
    Observable<Response<BaseResponse<List<WorkFirstClassEntity>>>> getCategoryList(@FieldMap Map<String, String> param);

    /**
     * 获取兼职分类
     *
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/allClasses")
    Observable<Response<BaseResponse<List<WorkFirstClassEntity>>>> getParttimeJobCategoryList(@FieldMap Map<String, Object> param);

    /**
     * 提交用户反馈
     */
    @Headers({"Multi-Domain-Name:api"})
    @Multipart
    @POST("misc/user/feedback/add")
    Observable<Response<BaseResponse>> requestSubmitFeedback(@Part MultipartBody.Part... multipartBodies);

    /**
     * The only method here routed with the upload_img domain header instead of api. The caller
     * builds each MultipartBody.Part, and the reply type holds a single PhotoBean however many
     * parts are sent.
     */
    @Headers({"Multi-Domain-Name:upload_img"})
    @Multipart
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... multipartBodies);

    /**
     * Sends only a string form field named imageFile and no file bytes, unlike the multipart
     * upload above. A null argument drops the field from the body.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/updHealthCertificate")
    Observable<Response<BaseResponse>> requestSubmitHealthCert(@Field("imageFile") String imageFile);

    /**
     * Deletes the health certificate using whatever keys the caller puts in the map. The raw
     * BaseResponse carries no typed data.
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/user/deleteHealthCertificate")
    Observable<Response<BaseResponse>> requestDelHealthCert(@FieldMap Map<String, String> params);

    /**
     * 提交用户选择的标签
     *
     * @return
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/userInfo/add/tagclassId")
    Observable<Response<BaseResponse<String>>> addTagsInfo(@Field("tagIds") String tags);

    /**
     * Shares its path with getTagList, but here the data is parsed as one LabelMode object instead
     * of a list.
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userTag/list/tag")
    @FormUrlEncoded
    Observable<Response<BaseResponse<LabelMode>>> getUserTagList(@FieldMap Map<String, String> params);

    /**
     * Returns a list of ResumeBean.WorkDesSimple items from the userInfo template path. No field
     * names are fixed here, so every parameter comes from the caller's map.
     */
    @Headers({"Multi-Domain-Name:api"})
    @POST("accountCenter/userInfo/template")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<ResumeBean.WorkDesSimple>>>> getWorkDesSimple(@FieldMap Map<String, String> params);

    /**
     * 查询余额
     *
     * @param params
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("qtbUserCenter/qtb/userpay/obtain/money")
    Observable<Response<BaseResponse<LimiteMoney>>> getLimitMoney(@FieldMap Map<String, String> params);

    /**
     * 获取幸运宝箱列表数据
     *
     * @param params
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("mall/robActivity/app/ongoing/list")
    Observable<Response<BaseResponse<TreasureIndexEntity>>> getTreasureList(@FieldMap Map<String, String> params);

    /**
     * Returns a list of CoinState records in one call. getNewUserGoldCoins and getGoldConiInfo
     * below share the drinkCenter/primary prefix but return a single GoldCoinInfo object.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("drinkCenter/primary/user/coinState")
    Observable<Response<BaseResponse<List<CoinState>>>> getCoinStatus(@FieldMap Map<String, String> params);

    /**
     * Posts to the zmxy auth URL path. This call, queryZhiMa and updateZhiMaState all decode into
     * ZhiMaResp, so one handler type can serve each of them.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/zmxy/auth/url/new")
    Observable<Response<BaseResponse<ZhiMaResp>>> authZhiMa(@FieldMap Map<String, String> params);

    /**
     * Queries the ZhiMa result. Each subscription to the returned Observable sends a fresh
     * request, so checking again means subscribing again rather than reusing a completed stream.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/zmxy/auth/query")
    Observable<Response<BaseResponse<ZhiMaResp>>> queryZhiMa(@FieldMap Map<String, String> params);

    /**
     * This is the first of three endpoints under accountCenter/logout. The interface enforces no
     * order between sending the code, checking the account and logging off, so the caller must
     * arrange the sequence.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/logout/send/verifyCode")
    Observable<Response<BaseResponse>> logoffVerifyCode(@FieldMap Map<String, String> params);

    /**
     * Posts caller-supplied fields to logout/app/logout. It is separate from requestLogout, which
     * posts to accountCenter/account/logout.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/logout/app/logout")
    Observable<Response<BaseResponse>> logoff(@FieldMap Map<String, String> params);

    /**
     * Returns CheckAccountResp, the only typed reply in the logout group; the other two give an
     * untyped BaseResponse.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/logout/check/account")
    Observable<Response<BaseResponse<CheckAccountResp>>> checkAccount(@FieldMap Map<String, String> params);

    /**
     * Posts to the zmxy asyn/native/callback path and, like the other two ZhiMa calls, decodes a
     * ZhiMaResp.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/zmxy/asyn/native/callback")
    Observable<Response<BaseResponse<ZhiMaResp>>> updateZhiMaState(@FieldMap Map<String, String> params);

    /**
     * Hits the punchCard activity path, yet it returns the same GoldCoinInfo type as
     * getGoldConiInfo, so one model can hold either reply.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("drinkCenter/primary/activity/punchCard")
    Observable<Response<BaseResponse<GoldCoinInfo>>> getNewUserGoldCoins(@FieldMap Map<String, String> params);

    /**
     * Reads GoldCoinInfo from drinkCenter/primary/user/mycenter. No fields are fixed here, so
     * every parameter comes from the map.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("drinkCenter/primary/user/mycenter")
    Observable<Response<BaseResponse<GoldCoinInfo>>> getGoldConiInfo(@FieldMap Map<String, String> params);

    /**
     * 修改绑定手机号 -- 发送验证码
     *
     * @param phoneNumber mobile
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/change/verifyCode/send")
    Observable<Response<BaseResponse>> requestChangePhoneSms(@Field("mobile") String phoneNumber);

    /**
     * Sends mobile and verifyCode as two form fields and returns a UserMode. If either argument is
     * null, Retrofit omits that field rather than sending an empty value.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/change/482")
    Observable<Response<BaseResponse<UserMode>>> requestChangePhone(@Field("mobile") String phoneNumber, @Field("verifyCode") String smsCode);

    /**
     * Asks for a forgot-password code using the mobile number alone. requestVoiceVerify posts to
     * this same path with a /voice suffix.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword/verifyCode")
    Observable<Response<BaseResponse>> requestVerifyCode(@Field("mobile") String mobile);

    /**
     * Submits the forgotten-password reset as a map and returns UserMode. It shares the
     * forgetPassword path prefix with requestVerifyCode and requestVoiceVerify.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword")
    Observable<Response<BaseResponse<UserMode>>> requestModifyPwd(@FieldMap Map<String, String> params);

    /**
     * Checks for an app upgrade and decodes the answer as VersionVo. No field names are fixed
     * here, so the map holds whatever version fields the caller supplies.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("misc/ng/version/upgrade")
    Observable<Response<BaseResponse<VersionVo>>> requestNeedUpdate(@FieldMap Map<String, String> map);

    /**
     * Changes the password through updatePassword, a path separate from the forgetPassword reset
     * above. Both calls answer with UserMode.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/updatePassword")
    Observable<Response<BaseResponse<UserMode>>> requestUpdatePwd(@FieldMap Map<String, String> params);

    /**
     * 声音验证
     *
     * @param mobile 手机号码
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/forgetPassword/verifyCode/voice")
    Observable<Response<BaseResponse>> requestVoiceVerify(@Field("mobile") String mobile);

    /**
     * 账户退出
     *
     * @param map
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/logout")
    Observable<Response<BaseResponse>> requestLogout(@FieldMap Map<String, String> map);

    /**
     * Returns a RewardShowEntity from the integralCenter reward show path. It shares that service
     * prefix with the daily task finish and task center calls below.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("integralCenter/reward/show")
    Observable<Response<BaseResponse<RewardShowEntity>>> rewardShow(@FieldMap Map<String, String> params);

    // 完成每日领取任务
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("integralCenter/app/day/ele/task/finish")
    Observable<Response<BaseResponse>> finishEleReceiveRequest(@FieldMap Map<String, String> params);

    // 任务中心 -- 用户任务列表
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("integralCenter/beans/tree/user/task")
    Observable<Response<BaseResponse<TaskCenterResponse>>> requestTasks(@FieldMap Map<String, String> params);

    /**
     * 获取云阅读跳转路由
     *
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("thirdCenter/netEase/jumpUrl")
    Observable<Response<BaseResponse<YunReadEntity>>> getYunReadJumUrl(@FieldMap Map<String, String> params);

    /**
     * 云阅读
     * <p>
     * 上传阅读日志
     * /thirdCenter/netEase/user/record
     *
     * @param params
     * @return
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("thirdCenter/netEase/user/record")
    Observable<Response<BaseResponse>> upLoadReadJumRecord(@FieldMap Map<String, String> params);

    //信誉分
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/creditScore/record/list")
    Observable<Response<BaseResponse<List<CreditListResp>>>> getCreditList(@FieldMap Map<String, String> params);

    /**
     * This is one of three creditScore endpoints. getCreditList returns record entries, this call
     * returns CreditUserResp, and getCreditInfo returns CreditInfoResp.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/creditScore/user")
    Observable<Response<BaseResponse<CreditUserResp>>> getCreditUser(@FieldMap Map<String, String> params);

    /**
     * Reads CreditInfoResp from the creditScore info path, with all parameters supplied through
     * the map.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/creditScore/info")
    Observable<Response<BaseResponse<CreditInfoResp>>> getCreditInfo(@FieldMap Map<String, String> params);

    /**
     * The data is a boxed Boolean, so a body without a data value can yield null rather than
     * false. Check for null before unboxing.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/signed")
    Observable<Response<BaseResponse<Boolean>>> getEveryDaySignState(@FieldMap Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL, as getAllProvince also does. The reply is a list of
     * InterestCardItem.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/accountCenter/userInfo/query/classIds")
    Observable<Response<BaseResponse<List<InterestCardItem>>>> queryClassIds(@FieldMap Map<String, String> params);

    /**
     * Sends mid and midSource as two form fields; a null argument is left out of the body.
     * requestUnbindMidAndMobile sends only a field named source.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/bindMidAndMobile")
    Observable<Response<BaseResponse>> requestBindMidAndMobile(
            @Field("mid") String mid,
            @Field("midSource") String midSource
    );

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/unbindMidAndMobile")
    Observable<Response<BaseResponse>> requestUnbindMidAndMobile(@Field("source") String source);

    /**
     * Sets a password through the setPasswordByMid path using the caller's map. It returns an
     * untyped BaseResponse, unlike updatePassword and forgetPassword, which return UserMode.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/setPasswordByMid")
    Observable<Response<BaseResponse>> requestSetPwd(@FieldMap Map<String, String> params);

    /**
     * Requests a code for the mid login path. requestLoginMidSmsByVoice posts to the same path
     * plus /voice, and both take only the mobile number.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid/verifyCode")
    Observable<Response<BaseResponse>> requestLoginMidSms(@Field("mobile") String mobile);

    /**
     * The voice counterpart of requestLoginMidSms, with an identical mobile field, so a caller can
     * switch between the two without changing its input.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/login/mid/verifyCode/voice")
    Observable<Response<BaseResponse>> requestLoginMidSmsByVoice(@Field("mobile") String mobile);
    /**
     * Sends a code for the fast login path. This endpoint group is separate from the mid login
     * codes above, although both take just a mobile field.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login/verifyCode")
    Observable<Response<BaseResponse>> requestFastLoginSms(@Field("mobile") String mobile);

    /**
     * The voice variant of requestFastLoginSms. Like every code request here, it returns an
     * untyped BaseResponse, so success must be read from the HTTP status and the BaseResponse
     * fields, not from typed data.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/account/fast/login/verifyCode/voice")
    Observable<Response<BaseResponse>> requestFastLoginSmsByVoice(@Field("mobile") String mobile);

}
