/*
 * Declares the HTTP calls a Retrofit client makes for part-time job, internship, application,
 * complaint, favorite, company and experience features, one interface method per POST endpoint.
 * Each method only describes a request. Retrofit builds the implementation and turns the arguments
 * into a form-encoded or multipart body. The RxJava 2 Observable it returns is cold, so nothing is
 * sent until something subscribes, and each new subscription sends the request again. Results
 * arrive as a retrofit2.Response wrapping a BaseResponse envelope, so callers see the HTTP status
 * and headers as well as the decoded body. The methods share no state, and the interface imposes
 * no order between calls.
 */
package api.jobdetail;

import com.obdatix.common.entity.AddressDetailResp;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.entity.InternFilterBean;
import com.obdatix.common.entity.MiniCodeEntity;
import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.PracticesMode;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.common.entity.WorkListEntity;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.customer.jobs.velreno.entity.FamousBroadCastEntity;
import com.obdatix.customer.jobs.job.amodularization.entity.JobModuleEntry;
import com.obdatix.customer.jobs.job.entity.ApplyJobContact;
import com.obdatix.customer.jobs.job.entity.ApplyResponse;
import com.obdatix.customer.jobs.job.entity.ApplyResponseEntity;
import com.obdatix.customer.jobs.job.entity.ApplyResponseParam;
import com.obdatix.customer.jobs.job.entity.BatchApplyBean;
import com.obdatix.customer.jobs.job.entity.BrowserResp;
import com.obdatix.customer.jobs.job.entity.ClassifyEntity;
import com.obdatix.customer.jobs.job.entity.CompanySummaryEntity;
import com.obdatix.customer.jobs.job.entity.CompanyWorkListEntity;
import com.obdatix.customer.jobs.job.entity.ComplainInfoResp;
import com.obdatix.customer.jobs.job.entity.ComplaintTypeEntity;
import com.obdatix.customer.jobs.job.entity.DiaryItemListResp;
import com.obdatix.customer.jobs.job.entity.DiaryStatusResp;
import com.obdatix.customer.jobs.job.entity.EvalPageResp;
import com.obdatix.customer.jobs.job.entity.ExperienceBoardEntity;
import com.obdatix.customer.jobs.job.entity.ExperienceEvaluationEntity;
import com.obdatix.customer.jobs.job.entity.ExperienceHistoryEntity;
import com.obdatix.customer.jobs.job.entity.FloatStateResp;
import com.obdatix.customer.jobs.job.entity.HotBusinessEntity;
import com.obdatix.customer.jobs.job.entity.HotSchoolEntity;
import com.obdatix.customer.jobs.job.entity.HotWorkListEntity;
import com.obdatix.customer.jobs.job.entity.HotWorkReviewListEntity;
import com.obdatix.customer.jobs.job.entity.InternSignListBean;
import com.obdatix.customer.jobs.job.entity.JobContactEntity;
import com.obdatix.customer.jobs.job.entity.MemberChatEntity;
import com.obdatix.customer.jobs.job.entity.MultiFamousJobEntity;
import com.obdatix.customer.jobs.job.entity.MultiStoreEntity;
import com.obdatix.customer.jobs.job.entity.OtherHotBusiness;
import com.obdatix.customer.jobs.job.entity.OtherHotSchool;
import com.obdatix.customer.jobs.job.entity.PartJobComplaintBean;
import com.obdatix.customer.jobs.job.entity.PartJobEvaluation;
import com.obdatix.customer.jobs.job.entity.PartJobRecommend;
import com.obdatix.customer.jobs.job.entity.PracticeApplyDetail;
import com.obdatix.customer.jobs.job.entity.PracticeDetailMode;
import com.obdatix.customer.jobs.job.entity.PracticeEntity;
import com.obdatix.customer.jobs.job.entity.PracticeMode;
import com.obdatix.customer.jobs.job.entity.QTVolunteerResp;
import com.obdatix.customer.jobs.job.entity.QuickSignBean;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.customer.jobs.job.entity.RpoCompanyInfoEntity;
import com.obdatix.customer.jobs.job.entity.SearchCBDKeywordResp;
import com.obdatix.customer.jobs.job.entity.SearchHotListBean;
import com.obdatix.customer.jobs.job.entity.SignChooseInfoEntity;
import com.obdatix.customer.jobs.job.entity.SignDetailBean;
import com.obdatix.customer.jobs.job.entity.SignListBean;
import com.obdatix.customer.jobs.job.entity.SignSuccessPageEntity;
import com.obdatix.customer.jobs.job.entity.SignSuccessResumeEntity;
import com.obdatix.customer.jobs.job.entity.SignWinnersEntity;
import com.obdatix.customer.jobs.job.entity.TwentyMoneyEntity;
import com.obdatix.customer.jobs.job.entity.VolunteerDetailResp;
import com.obdatix.customer.jobs.job.entity.WCollectListBean;
import com.obdatix.customer.jobs.job.entity.WorkDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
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
import retrofit2.http.Path;

/**
 * Every method carries exactly one HTTP method annotation, and Retrofit reads the annotations on a
 * method in any order. Paths without a leading slash resolve under the base URL's own path. Paths
 * that start with a slash replace that path and keep only the scheme, host and port.
 */
public interface JobApi {
    /**
     * 报名验证接口
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/jobApplyVerify/v1")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponse>>> applyJobApplyVerifyV1(@FieldMap Map<String, String> map);

    /**
     * 获取全部兼职(初始化页面）
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/initList")
    @FormUrlEncoded
    Observable<Response<BaseResponse<WorkListHeaderEntity>>> getPartJobInitList(@FieldMap Map<String, String> map);

    /**
     * Map entries go out as form fields under their own keys. Retrofit throws before sending if
     * the map is null or holds a null key or value. The raw BaseResponse gives callers only the
     * envelope, with no typed payload.
     */
    @POST("accountCenter/user/oauth/addNew")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> verifyUserByIDNumber(@FieldMap Map<String, String> map);

    /**
     * The payload is typed Object, so the data is decoded without a fixed shape. Callers rely on
     * the envelope and HTTP status rather than fields of the result.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/fastApplyCode")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> getVerifyCode(@FieldMap Map<String, String> map);

    /**
     * 取消报名
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/cancelApply")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> cancelApply(@Field("partJobApplyId") long partJobApplyId, @Field("reason") String reason);

    /**
     * Here FormUrlEncoded is listed before POST, which Retrofit accepts since annotation order is
     * ignored. The body is decoded as a list of MultiFamousJobEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/cancelApplyRecommend")
    Observable<Response<BaseResponse<List<MultiFamousJobEntity>>>> cancelApplyRecommend(@FieldMap Map<String, String> map);

    /**
     * 获取用户信息
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/fastApplyUserInfo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<UserMode>>> getUserInfo(@FieldMap Map<String, String> map);

    /**
     * Unlike most methods here, this one carries no Multi-Domain-Name header. A client rule keyed
     * on that header therefore does not apply, and the request uses the Retrofit instance's own
     * base URL.
     */
    @POST("evaluateCenter/company/evaluation/good/count")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Integer>>> getGoodCount(@FieldMap Map<String, String> map);

    /**
     * Posts the map fields to the resource center's review experience path and decodes an
     * ExperienceHistoryEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/review/app/experience")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ExperienceHistoryEntity>>> experienceHistory(@FieldMap Map<String, String> map);

    /**
     * This path sits under the integral center rather than the job apply center, and the result is
     * a SignSuccessResumeEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/app/user/task/resume")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignSuccessResumeEntity>>> getResume(@FieldMap Map<String, String> map);

    /**
     * 二维码
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/weixin/smallProgram/getQRCodeLimit")
    @FormUrlEncoded
    Observable<Response<BaseResponse<MiniCodeEntity>>> getMiniQRCodeUrl(@FieldMap Map<String, String> map);

    /**
     * 删除收藏
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/evaluateCenter/partJobFavorite/delete")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> requestFavoriteDelete(@FieldMap Map<String, String> map);

    /**
     * Returns a list of RecommendWorkEntity. Any selection or paging values must be placed in the
     * map by the caller.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/recommend/user/app/detail/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<RecommendWorkEntity>>>> getRecommendJob(@FieldMap Map<String, String> map);

    /**
     * Uses the v2 detail path. Because FieldMap keys become form field names unchanged, renaming a
     * key changes what the server receives.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/v2/detail")
    @FormUrlEncoded
    Observable<Response<BaseResponse<WorkDetailEntity>>> getPartJobDetail(@FieldMap Map<String, String> map);

    /**
     * Sent with no Multi-Domain-Name header, to a relative partJobApply path that resolves under
     * the base URL's path instead of replacing it.
     */
    @FormUrlEncoded
    @POST("partJobApply/apply/confirm")
    Observable<Response<BaseResponse<Object>>> applyCompleteSign(@FieldMap Map<String, String> map);

    /**
     * 体检报告图片上传
     */
    @Multipart
    @Headers("Multi-Domain-Name:upload_img")
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadHealthImage(@Part MultipartBody.Part... filePart);

    /**
     * Location values travel in the map and are URL-encoded by Retrofit. The payload is decoded as
     * a CityClass.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/find")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String, String> map);

    /**
     * 撤销报名
     */
    @FormUrlEncoded
    @POST("partJobApply/apply/cancel")
    Observable<Response<BaseResponse<Object>>> applyCancelSign(@FieldMap Map<String, String> map);

    /**
     * 删除收藏
     */
    @Headers("Multi-Domain-Name:api")
    @POST("evaluateCenter/partJobFavorite/delete")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> deleteCollection(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("accountCenter/user/im/partJob/chatnew")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<MemberChatEntity>>> checkMemberChat(@Field("partJobId") String partJobId);

    /**
     * Has the same single-field shape as checkMemberChat but posts to the job accept path. It
     * decodes a list of SignChooseInfoEntity.
     */
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/accept")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<SignChooseInfoEntity>>>> checkChooseDialog(@Field("partJobId") String partJobId);

    /**
     * Posts only partJobId to the v2 recommend path and decodes the result as one
     * PartJobRecommend.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/recommend/v2")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PartJobRecommend>>> getMultiJobItems(@Field("partJobId") String partJobId);

    /**
     * Hits jobApplyCenter/applyUserApp/cancel, a different path from cancelApply's. It takes its
     * fields from a map rather than a fixed id and reason pair.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/cancel")
    Observable<Response<BaseResponse<Object>>> cancelSign(@FieldMap Map<String, String> map);

    /**
     * 获取全部兼职(分页)
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/list")
    Observable<Response<BaseResponse<WorkListEntity>>> getPartJobList(@FieldMap Map<String, String> map);

    /**
     * 查看多门店信息
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/storeInfo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<MultiStoreEntity>>> getMultiStoreLocations(@FieldMap Map<String, String> map);

    /**
     * Saves through the IM resume path but decodes the same ApplyResponseEntity type that jobApply
     * returns, so both results can go through shared handling.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/user/im/resume/save")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseEntity>>> updateMemberResume(@FieldMap Map<String, String> map);

    /**
     * The payload is typed Object, so only the envelope and HTTP status carry meaning for callers.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userResume/update/user/resume/base/data")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> updateResumeBaseData(@FieldMap Map<String, String> map);

    /**
     * Posts the map fields to the job flash focus path and decodes the Object payload untyped.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/focus")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> jobFlashFocus(@FieldMap Map<String, String> map);

    @POST("plate/general/module/list")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<JobModuleEntry>>>> getModuleList(@Field("param") String authToken);

    /**
     * Targets the same path as getModuleList and adds the second argument as townId. A null cityId
     * is dropped, and the request then matches getModuleList exactly.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("plate/general/module/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<JobModuleEntry>>>> getSearchModuleList(@Field("param") String authToken, @Field("townId") String cityId);

    /**
     * 当日精选列表
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/today/quality/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<TwentyMoneyEntity>>> todayQualityList(@FieldMap Map<String, String> map);

    /**
     * Builds a multipart body from the parts in the order given. OkHttp refuses to build a
     * multipart body with no parts, so an empty array makes the call fail before anything is sent.
     */
    @POST("evaluateCenter/user/evaluation/add")
    @Multipart
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<String>>> submitWorkEval(@Part MultipartBody.Part... filePart);

    /**
     * 获得某个兼职的评论信息
     */
    @POST("evaluateCenter/user/evaluation/info")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PartJobEvaluation>>> getWorkEvalDetail(@FieldMap Map<String, String> map);

    /**
     * 编辑兼职评论
     */
    @POST("partJobEvaluation/update")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PartJobEvaluation>>> editWorkEval(@FieldMap Map<String, String> map);

    /**
     * Marked deprecated, so each use draws a compiler warning. It is still callable and is sent
     * without the Multi-Domain-Name header to the relative keywords/hot path.
     */
    @POST("keywords/hot")
    @Deprecated
    @FormUrlEncoded
    Observable<Response<BaseResponse<SearchHotListBean>>> getHotKeyWords(@FieldMap Map<String, String> map);

    /**
     * 删除照片
     */
    @POST("accountCenter/userImage/delete/album")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse>> delPhoto(@Field("userImageIds") String authToken);

    /**
     * Posts the application fields from the map and decodes an ApplyResponseEntity, the same
     * payload type updateMemberResume uses.
     */
    @POST("jobApplyCenter/applyUserApp/jobApply")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseEntity>>> jobApply(@FieldMap Map<String, String> map);

    /**
     * 补充照片上传
     */
    @POST("accountCenter/userImage/baseInfo/upload")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<PhotoBean>>>> requestUploadAlbum(@Field("imageUrl") String imageUrl);

    /**
     * 实习报名
     */
    @POST("practiceCenter/practiceApply/apply")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PracticesMode>>> setPracticeApplay(@FieldMap Map<String, String> map);

    /**
     * 已投简历列表
     */
    @POST("jobApplyCenter/applyUserApp/userApplyList")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignListBean>>> getJobHistoryList(@FieldMap Map<String, String> map);

    /**
     * The path argument replaces {path}; for example, "list" gives
     * jobApplyCenter/applyUserApp/list/v1. Retrofit URL-encodes the value and throws if it is
     * null. Deprecated, so each use draws a compiler warning.
     */
    @Deprecated
    @POST("jobApplyCenter/applyUserApp/{path}/v1")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignListBean>>> getWorkList(@Path("path") String path, @FieldMap Map<String, String> map);

    /**
     * Posts to the practice base info path and decodes an InternFilterBean.
     */
    @POST("practiceCenter/user/practice/base/info")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<InternFilterBean>>> getInternFilter(@FieldMap Map<String, String> map);

    /**
     * The filter criteria are whatever fields the caller puts in the map. The result is one
     * PracticeMode.
     */
    @POST("practiceCenter/user/practice/listAll/filter")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PracticeMode>>> getInternListNew(@FieldMap Map<String, String> map);

    /**
     * Posts the map fields to the practice apply view path and decodes a PracticeApplyDetail.
     */
    @POST("practiceCenter/practiceApply/view")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PracticeApplyDetail>>> practiceApplyView(@FieldMap Map<String, String> map);

    /**
     * The status to list by travels as a map field. The decoded result is an InternSignListBean.
     */
    @POST("practiceCenter/practiceApply/practiceApply/list/byStatus")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<InternSignListBean>>> getInternSignListByType(@FieldMap Map<String, String> map);

    /**
     * Reads a practice view under the user practice prefix, unlike practiceApplyView, and decodes
     * a PracticeDetailMode.
     */
    @POST("practiceCenter/user/practice/view")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PracticeDetailMode>>> userPracticeView(@FieldMap Map<String, String> map);


    /**
     * 简单的个人信息获取方法
     */
    @POST("accountCenter/userResume/simpleInfo")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> map);


    /**
     * Like applyCompleteSign, this is sent without the Multi-Domain-Name header to a relative
     * partJobApply path.
     */
    @POST("partJobApply/winners/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignWinnersEntity>>> getSignWinnerList(@FieldMap Map<String, String> map);

    /**
     * 获取申诉信息
     */
    @POST("misc/partJobComplaint/getStatusInfo")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<ComplainInfoResp>>> getComplainStatusInfo(@FieldMap Map<String, String> map);

    /**
     * 获取申诉入口
     */
    @POST("misc/partJobComplaint/initNew")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<PartJobComplaintBean>>> partJobComplain(@FieldMap Map<String, String> map);

    /**
     * Posts to the same initNew path as partJobComplain and decodes the same PartJobComplaintBean.
     * The two calls differ only in the fields callers put in the map.
     */
    @POST("misc/partJobComplaint/initNew")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<PartJobComplaintBean>>> initExtraChargeComplain(@FieldMap Map<String, String> map);

    /**
     * 提交申诉信息
     */
    @POST("misc/partJobComplaint/add")
    @Multipart
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<ComplainInfoResp>>> submitExtraChargeComplain(@Part MultipartBody.Part... filePart);

    /**
     * 获取申诉信息类型
     */
    @POST("complaintCenter/partJobComplaint/type")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<ComplaintTypeEntity>>>> getComplintType(@FieldMap Map<String, String> map);

    /**
     * The leading slash makes Retrofit drop any path in the base URL, so
     * evaluateCenter/partJobFavorite/add resolves directly under the host. The payload is decoded
     * as a String.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/evaluateCenter/partJobFavorite/add")
    Observable<Response<BaseResponse<String>>> favoriteAdd(@FieldMap Map<String, String> map);

    /**
     * Uses the same leading-slash path as requestFavoriteDelete. deleteCollection uses the
     * unslashed form, which reaches the same URL only when the base URL has no path. With a base
     * path such as /v1/, the unslashed form lands under v1 and this one does not.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/evaluateCenter/partJobFavorite/delete")
    Observable<Response<BaseResponse<Object>>> favoriteDelete(@FieldMap Map<String, String> map);

    /**
     * The payload is decoded into an ArrayList of JumpEntity, so the converter builds that
     * concrete list type.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/partJob/list/icon")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> partJobListIcon(@FieldMap Map<String, String> map);

    /**
     * Posts to the integral center's finish partJob path and gets back only the raw envelope.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("integralCenter/program/finish/partJob")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> jobBrowser(@FieldMap Map<String, String> map);

    /**
     * The leading slash resolves this activity center path from the host root. It shares
     * jobBrowser's shape of map in, raw envelope out, but hits a different service path.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/activityCenter/mjb/job/browse")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> jobBrowserV2(@FieldMap Map<String, String> map);

    /**
     * Lists entries from the ongoing job flash path as one HotWorkListEntity. getHotworkReviewList
     * reads the finished path into its own type.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/list/ongoing")
    @FormUrlEncoded
    Observable<Response<BaseResponse<HotWorkListEntity>>> getHotWorkList(@FieldMap Map<String, String> map);

    /**
     * Reads the finished job flash list, decoded as HotWorkReviewListEntity rather than the
     * ongoing list's type.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/jobFlash/list/finished")
    @FormUrlEncoded
    Observable<Response<BaseResponse<HotWorkReviewListEntity>>> getHotworkReviewList(@FieldMap Map<String, String> map);

    /**
     * Reads the company content part job list under the account center, decoded as
     * CompanyWorkListEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/company/content/partJob/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<CompanyWorkListEntity>>> getCompanyWork(@FieldMap Map<String, String> map);

    /**
     * Uses the same company content prefix as getCompanyWork, but the practice list decodes into
     * PracticeEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/company/content/practice/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<PracticeEntity>>> getCompanyIntern(@FieldMap Map<String, String> map);

    /**
     * Reads the company content user info path and decodes a CompanySummaryEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/company/content/info/user")
    @FormUrlEncoded
    Observable<Response<BaseResponse<CompanySummaryEntity>>> getCompanyHomePage(@FieldMap Map<String, String> map);

    /**
     * The leading slash sends this to companyCenter directly under the host, unlike the
     * accountCenter company calls above. The result is an RpoCompanyInfoEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/companyCenter/companyAccountApp/info/company")
    @FormUrlEncoded
    Observable<Response<BaseResponse<RpoCompanyInfoEntity>>> getRpoCompanyInfo(@FieldMap Map<String, String> map);

    /**
     * The batch application fields travel in the map, and the outcome comes back as a single
     * BatchApplyBean.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/applyBatch")
    @FormUrlEncoded
    Observable<Response<BaseResponse<BatchApplyBean>>> applyBatch(@FieldMap Map<String, String> map);

    /**
     * The first of two getContactNo overloads: it takes a Map and returns JobContactEntity.
     * Passing a bare null literal does not compile, because both overloads would match.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/cpJobContactNo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<JobContactEntity>>> getContactNo(@FieldMap Map<String, String> map);

    /**
     * 快捷报名
     */
    @POST("jobApplyCenter/applyUserApp/fastApply530")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<QuickSignBean>>> quickSign(@FieldMap Map<String, String> map);

    /**
     * 测试题报名
     */
    @POST("jobApplyCenter/applyUserApp/assessmentApply")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseParam>>> signEvaluationJob(@FieldMap Map<String, String> map);

    /**
     * Posts the map to apply530 and decodes an ApplyResponseParam.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply530")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseParam>>> signJob(@FieldMap Map<String, String> map);

    /**
     * Has the same path, header and types as signJob, so both methods send an identical request
     * for the same map.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/apply530")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseParam>>> signForJob(@FieldMap Map<String, String> map);

    /**
     * Posts to the multi-store apply path and decodes ApplyResponseParam like signJob, so result
     * handling can be shared.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/partJobTypeStoreApply")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseParam>>> signMultiStore(@FieldMap Map<String, String> params);

    /**
     * Posts to the validate path and returns ApplyResponseParam, the same type as the sign calls.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/validate")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyResponseParam>>> applyUserAppValidate(@FieldMap Map<String, String> params);

    /**
     * The parent id goes in the map, as the path name implies. The result is an ArrayList of
     * ClassifyEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/listClassByParentId")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<ClassifyEntity>>>> requestSecondClassifyData(@FieldMap Map<String, String> map);

    /**
     * 请求提示 搜索词
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/hint/hot")
    Observable<Response<BaseResponse<ArrayList<HintDefaultEntity>>>> requestHintHot(@FieldMap Map<String, String> params);

    /**
     * 请求提示 搜索词
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/hint/default")
    Observable<Response<BaseResponse<HintDefaultEntity>>> requestHintDefaut(@FieldMap Map<String, String> params);

    /**
     * Sends its string argument as the form field partJobId. The Java parameter name has no effect
     * on the request.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/template")
    @FormUrlEncoded
    Observable<Response<BaseResponse<DiaryStatusResp>>> checkDiaryStatus(@Field("partJobId") String authToken);

    /**
     * Sends the map fields and gets a raw BaseResponse back, so callers can act only on the
     * envelope and HTTP status.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/remindPay")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> remindCompanyPay(@FieldMap Map<String, String> params);

    /**
     * Has the same shape as remindCompanyPay but posts to the remindCompany path.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/remindCompany")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> remindComany(@FieldMap Map<String, String> params);

    /**
     * Lists travel log detail items as one DiaryItemListResp.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/detailList")
    @FormUrlEncoded
    Observable<Response<BaseResponse<DiaryItemListResp>>> getDetailList(@FieldMap Map<String, String> params);

    /**
     * Posts to the travel log showFloating path and decodes a FloatStateResp.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/showFloating")
    @FormUrlEncoded
    Observable<Response<BaseResponse<FloatStateResp>>> getFloatState(@FieldMap Map<String, String> params);

    /**
     * Unlike the neighbouring travel log calls under jobApplyCenter, this one reads from a
     * resource center path and decodes a QTVolunteerResp.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/business/native/travel")
    @FormUrlEncoded
    Observable<Response<BaseResponse<QTVolunteerResp>>> getQTVoluntterMain(@FieldMap Map<String, String> params);

    /**
     * Reads one travel log detail as a VolunteerDetailResp.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/detail")
    @FormUrlEncoded
    Observable<Response<BaseResponse<VolunteerDetailResp>>> getQTVoluntterDetail(@FieldMap Map<String, String> params);

    /**
     * Each element of the list becomes its own urls form field, in list order, so two images send
     * urls twice and an empty list sends none. A null argument, including the list itself, or a
     * null element inside the list, is left out of the body rather than raising an error.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/travelLog/save")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> saveQTVoluntterDetail(@Field("partJobApplyId") String partJobApplyId, @Field("title") String title,
                                                             @Field("content") String content, @Field("site") String site,
                                                             @Field("startTime") String startTime, @Field("endTime") String endTime,
                                                             @Field("urls") List<String> imgUrl);

    /**
     * Reads the default address from the mall path and decodes an AddressDetailResp.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("mall/address/getDefaultAddress")
    @FormUrlEncoded
    Observable<Response<BaseResponse<AddressDetailResp>>> getDefaultAddress(@FieldMap Map<String, String> params);


    /**
     * The long id is sent as its decimal text in partJobApplyId. As a primitive it cannot be null,
     * so this field is always present.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/detail")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignDetailBean>>> getApplyUserAppDetail(@Field("partJobApplyId") long partJobApplyId);

    /**
     * The second getContactNo overload takes a String id, uses a leading-slash path and returns
     * ApplyJobContact. This is a different type from the Map overload's JobContactEntity.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/jobApplyCenter/applyUserApp/applySuccess/getContactNo")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ApplyJobContact>>> getContactNo(@Field("partJobApplyId") String partJobApplyId);


    /**
     * Posts to applyJobFlash and decodes a SignSuccessPageEntity, the same type batchApplyJobList
     * returns.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/applyJobFlash")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignSuccessPageEntity>>> applyJobFlash(@FieldMap Map<String, String> params);


    /**
     * Returns the same payload type as applyJobFlash, so one handler can process either result.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobCenter/userApp/partJob/batchApplyJobList")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignSuccessPageEntity>>> batchApplyJobList(@FieldMap Map<String, String> params);

    /**
     * The payload is typed Object, so the outcome of the sensitive word filter call lives in the
     * envelope and HTTP status.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("tagCenter/sensitiveWords/filter")
    @FormUrlEncoded
    Observable<Response<BaseResponse<Object>>> getFilterStates(@FieldMap Map<String, String> params);


    /**
     * Any paging fields go in the map, and the company evaluation page is decoded as an
     * EvalPageResp.
     */
    @POST("evaluateCenter/company/evaluation/page")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<EvalPageResp>>> getCompanyEval(@FieldMap Map<String, String> params);

    /**
     * The leading slash resolves this companyCenter path from the host root. The area jobs are
     * decoded as a HotBusinessEntity.
     */
    @POST("/companyCenter/bigdata/area/jobs")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<HotBusinessEntity>>> getBusinessCircleRecommend(@FieldMap Map<String, String> params);

    /**
     * Uses the school path beside getBusinessCircleRecommend and decodes a HotSchoolEntity.
     */
    @POST("/companyCenter/bigdata/school/jobs")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<HotSchoolEntity>>> getSchoolCircleRecommend(@FieldMap Map<String, String> params);

    /**
     * Returns the other-area list as an ArrayList of OtherHotBusiness.
     */
    @POST("/companyCenter/bigdata/area/other/area")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<OtherHotBusiness>>>> getHotBusinessList(@FieldMap Map<String, String> params);

    /**
     * Returns the school other-area list as an ArrayList of OtherHotSchool.
     */
    @POST("/companyCenter/bigdata/school/other/area")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<OtherHotSchool>>>> getHotSchoolList(@FieldMap Map<String, String> params);


    /**
     * Uses a relative activity center path and returns an ArrayList of JumpEntity. partJobListIcon
     * and requestPerfectRecommend use the same item type.
     */
    @POST("activityCenter/experience/get/interesting")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> getExperienceRecommendData(@FieldMap Map<String, String> params);

    /**
     * Shares ExperienceEvaluationEntity with getExperienceData, so the apply response and the data
     * call can fill the same model.
     */
    @POST("activityCenter/experience/apply")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ExperienceEvaluationEntity>>> applyExperience(@FieldMap Map<String, String> params);


    /**
     * Returns the same payload type as applyExperience, read from the experience data path.
     */
    @POST("activityCenter/experience/data")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ExperienceEvaluationEntity>>> getExperienceData(@FieldMap Map<String, String> params);

    /**
     * Posts the address fields from the map, and only the raw envelope comes back.
     */
    @POST("activityCenter/experience/write/address")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> completeExperienceAddress(@FieldMap Map<String, String> params);

    /**
     * Reads from the resource center experience path and decodes an ExperienceBoardEntity.
     */
    @POST("resourceCenter/userApp/resource/business/app/experience")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ExperienceBoardEntity>>> experienceBoard(@FieldMap Map<String, String> params);

    /**
     * Returns the business area search keys as a List of SearchCBDKeywordResp.
     */
    @FormUrlEncoded
    @POST("companyCenter/CompanyBussinessArea/searchKeys")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<SearchCBDKeywordResp>>>> getCBDSearchKeys(@FieldMap Map<String, String> map);

    /**
     * Reads the leading-slash favorites part job list and decodes a WCollectListBean.
     */
    @FormUrlEncoded
    @POST("/evaluateCenter/partJobFavorite/partJob/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<WCollectListBean>>> requestFavoriteJobList(@FieldMap Map<String, String> map);

    /**
     * Returns the same WCollectListBean type as requestFavoriteJobList, read from the practice
     * favorites path, so both lists can share parsing.
     */
    @FormUrlEncoded
    @POST("/evaluateCenter/partJobFavorite/practice/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<WCollectListBean>>> requestFavoritePracticeList(@FieldMap Map<String, String> map);

    /**
     * Only partJobId is sent. A null id leaves the form body empty.
     */
    @POST("jobCenter/userApp/partJob/getDetailBroadcast")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<FamousBroadCastEntity>>> getBroadCast(@Field("partJobId") String partJobId);

    /**
     * Returns the tag resource list as an ArrayList of JumpEntity.
     */
    @POST("resourceCenter/userApp/resource/business/tag/resource/list")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<ArrayList<JumpEntity>>>> requestPerfectRecommend(@FieldMap Map<String, String> map);

    /**
     * Posts the map fields to the perfectApplyPartJobProblem path and gets back only the raw
     * envelope.
     */
    @POST("jobApplyCenter/applyUserApp/perfectApplyPartJobProblem")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> sendJobProblem(@FieldMap Map<String, String> map);

    /**
     * The string argument goes out under the field name applyId, not partJobApplyId. The payload
     * is decoded as a String.
     */
    @POST("/jobApplyCenter/applyUserApp/apply/orderRefund")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> orderRefund(@Field("applyId") String partJobApplyId);

    /**
     * Posts to the practice apply requirement path and decodes a String payload.
     */
    @POST("practiceCenter/practiceApply/apply/requirement")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> practiceApplyRequirement(@FieldMap Map<String, String> map);


    /**
     * Uses a leading-slash activity center path and returns a BrowserResp, while browserFinish
     * returns only the envelope. Nothing here links the two requests, so any pairing is up to
     * callers.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/activityCenter/browserPartJob/browserBegin")
    @FormUrlEncoded
    Observable<Response<BaseResponse<BrowserResp>>> browserBegin(@FieldMap Map<String, String> map);

    /**
     * Posts to the browsed path under the host root and gets back only the raw envelope.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("/activityCenter/browserPartJob/browsed")
    @FormUrlEncoded
    Observable<Response<BaseResponse>> browserFinish(@FieldMap Map<String, String> map);

    /**
     * The two strings go out as separate form fields, and either one is omitted when null.
     * partJobApplyIds is sent as one value, exactly as passed.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("jobApplyCenter/applyUserApp/addUserRemark")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> uploadRemark(@Field("partJobApplyIds") String partJobApplyIds,
                                                            @Field("userRemark") String userRemark);

}
