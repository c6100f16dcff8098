/*
 * Retrofit declarations for famous-brand and company-star data: banners, lists, detail pages, job
 * lists and business-area job queries. Each method sends its map as form-encoded fields in a POST,
 * except none here uses GET, and tags the request with the Multi-Domain-Name header set to api.
 * Each returns an RxJava Observable of the raw Retrofit Response wrapping a BaseResponse, so
 * callers can read the HTTP status as well as the body. The paths have no leading slash, so
 * Retrofit resolves them against the base URL's path.
 */
package app.velreno.api;

import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.customer.jobs.velreno.entity.AreaEntity;
import com.obdatix.customer.jobs.velreno.entity.CompanyStarListEntity;
import com.obdatix.customer.jobs.velreno.entity.DistrictEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.FamousInfoResp;
import com.obdatix.customer.jobs.velreno.entity.FamousJobList;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getFamousJobsBanner returns a list of JumpEntity while getCompanyStarBanner returns a single
 * one. getCompanyAreaList and getCompanyNoBussinessList share the AreaEntity result shape.
 */
public interface FamousListService {
    /**
     *      获取大牌直招banner
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/general/resource/list")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<JumpEntity>>>> getFamousJobsBanner(@FieldMap Map<String, String> params);


    /**
     * 获取大牌直招列表
     */
    @FormUrlEncoded
    @POST("companyCenter/company/famousBrand/homeFamousRefactorJobs")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<FamousInfoResp>>> getFamousInfo(@FieldMap Map<String, String> params);

    /**
     * 请求大牌Banner
     */
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/companyStar/resource")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<JumpEntity>>> getCompanyStarBanner(@FieldMap Map<String, String> params);


    /**
     * 请求大牌列表
     */
    @FormUrlEncoded
    @POST("companyCenter/companyStar/getList")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<CompanyStarListEntity>>> getCompanyList(@FieldMap Map<String, String> params);



    /**
     * 请求大牌详情
     */
    @FormUrlEncoded
    @POST("companyCenter/famousBrand/detailsPage")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<FamousDetailEntity>>> getCompanyStarDetail(@FieldMap Map<String, String> params);


    /**
     * 请求大牌岗位列表
     */
    @FormUrlEncoded
    @POST("companyCenter/famousBrand/getPartJob")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<FamousJobList<RecommendWorkEntity>>>> getCompanyStarJobs(@FieldMap Map<String, String> params);


    /**
     * 获取大厂工作地址分布区域
     */
    @FormUrlEncoded
    @POST("companyCenter/CompanyBussinessArea/nearByJobs/bussinessArea")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<AreaEntity>>> getCompanyAreaList(@FieldMap Map<String, String> params);


    /**
     * 获取周边岗位（推荐商圈）
     */
    @FormUrlEncoded
    @POST("companyCenter/CompanyBussinessArea/nearByJobs/recommend")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<List<DistrictEntity>>>> getCompanyNearByArea(@FieldMap Map<String, String> params);


    /**
     * 获取大厂岗位列表
     */
    @FormUrlEncoded
    @POST("companyCenter/CompanyBussinessArea/nearByJobs/noBussinessArea")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<AreaEntity>>> getCompanyNoBussinessList(@FieldMap Map<String, String> params);

}
