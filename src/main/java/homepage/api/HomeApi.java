/*
 * Declares the home-page HTTP endpoints as Retrofit methods returning RxJava Observables. Every
 * method is a form-encoded POST carrying the same Multi-Domain-Name header and yields a Response
 * wrapping a BaseResponse payload. The endpoints cover AB grouping, first and second screen
 * recommendations, module lists and page structure, hint words, the float window, sign-in status,
 * new-user popup data, city switching, answer submission and basic resume info. Most take a field
 * map; a few bind single fields such as a tab flag, page number and size, a page id or a parameter
 * string.
 */
package homepage.api;

import com.obdatix.common.entity.ABGroupBean;
import com.obdatix.common.entity.HintDefaultEntity;
import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.common.entity.WorkListHeaderEntity;
import com.obdatix.customer.homepage.amodularization.entity.HomePageModleEntry;
import com.obdatix.customer.homepage.bean.FinishNewPeopleBean;
import com.obdatix.customer.homepage.bean.FloatWindowBean;
import com.obdatix.customer.homepage.bean.HomeFamousEntity;
import com.obdatix.customer.homepage.bean.HomeOptimization;
import com.obdatix.customer.homepage.bean.HomeRecommed;
import com.obdatix.customer.homepage.bean.RecommendSecondEntity;
import com.obdatix.customer.homepage.bean.RecommendedFirstEntity;
import com.obdatix.customer.homepage.entity.ModuleInitEntity;
import com.obdatix.customer.homepage.entity.NpStructure;
import com.obdatix.customer.homepage.entity.SignBean;
import com.obdatix.customer.homepage.ui.featured.entity.SubmitAnswerEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface HomeApi {

    /**
     * gteAB获取推广AB版本
     *
     * @return Observable:包含AB分组Key和ModuleId的list
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("plate/user/moduleLayout/userModuleLayout")
    Observable<Response<BaseResponse<List<ABGroupBean>>>> getRecommedAB(@FieldMap Map<String, String> params);

    /**
     * 首页推荐页数据
     *
     * @return Observable:推荐页数据
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/android/resource/home/firstPage/first")
    Observable<Response<BaseResponse<HomeRecommed>>> recommendFirstPage(@FieldMap Map<String, String> params);

    /**
     * 首页推荐页首屏数据
     *
     * @return Observable
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/v2/firstPage/first")
    Observable<Response<BaseResponse<RecommendedFirstEntity>>> homePageFirstScreen(@FieldMap Map<String, String> params);

    /**
     * 首页推荐页第二屏数据
     *
     * @return Observable
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/v2/firstPage/second")
    Observable<Response<BaseResponse<RecommendSecondEntity>>> homePageSecondScreen(@FieldMap Map<String, String> params);

    /**
     * 首页查询
     *
     * @param fullTab
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("plate/general/module/data/init")
    Observable<Response<BaseResponse<ModuleInitEntity>>> getFirstPageInit(@Field("fullTab") boolean fullTab);

    /**
     * 首页名企
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("companyCenter/famousBrand/getList")
    Observable<Response<BaseResponse<HomeFamousEntity>>> getHomeFamous(@FieldMap Map<String, String> params);

    /**
     * 提交答题结果
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/activityCenter/answer/article/submit")
    Observable<Response<BaseResponse<SubmitAnswerEntity>>> submitAnswer(@FieldMap Map<String, String> params);


    /**
     * 兼职模块关键字热搜查询
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/hint/hot")
    Observable<Response<BaseResponse<ArrayList<HintDefaultEntity>>>> requestHintHot(@FieldMap Map<String, String> params);


    /**
     * 兼职模块关键字默认查询
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/hint/default")
    Observable<Response<BaseResponse<HintDefaultEntity>>> requestHintDefaut(@FieldMap Map<String, String> params);


    /**
     * 首页悬浮窗查询
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("integralCenter/app/homePage/buoy/new")
    Observable<Response<BaseResponse<FloatWindowBean>>> floatWindow(@FieldMap Map<String, String> params);


    /**
     * 兼职列表初始化数据
     *
     * @param params
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/initList")
    Observable<Response<BaseResponse<WorkListHeaderEntity>>> getPartJobInitList(@FieldMap Map<String, String> params);

    //是否切城市
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/judge/location/show")
    Observable<Response<BaseResponse<Boolean>>> judgeLocation(@FieldMap Map<String, String> params);

    //新人弹窗数据
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/android/resource/home/firstPage/popup")
    Observable<Response<BaseResponse<FinishNewPeopleBean>>> isFinishNewPeople(@FieldMap Map<String, String> params);

    /**
     * 每日签到状态
     *
     * @return Observable
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/signed")
    Observable<Response<BaseResponse<Boolean>>> getEveryDaySignState(@FieldMap Map<String, String> params);

    /**
     * 签到状态
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/applet/user/attendance/signed/new")
    Observable<Response<BaseResponse<SignBean>>> geSignStatu(@FieldMap Map<String, String> params);

    /**
     * 模块列表
     *
     * @return Observable:模块列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("plate/general/module/list")
    Observable<Response<BaseResponse<List<HomePageModleEntry>>>> getModuleList(@Field(value = "param") String params);

    /**
     * 推荐页分页列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/android/resource/home/firstPage/second")
    Observable<Response<BaseResponse<HomeOptimization>>> getOptimizationList(@Field(value = "pageNum") int page, @Field(value = "pageSize") int pageSize);

    /**
     * 页面模块结构
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("plate/page/module/info")
    Observable<Response<BaseResponse<List<NpStructure>>>> getNpPageStructure(@Field("pageId") int pageId);

    /**
     * Uses the same path, field map and return type as getSimpleInfo in LocalDataApi; callers of
     * either get the basic resume payload as SimpleInfoResp.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/userResume/simpleInfo")
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> params);

}
