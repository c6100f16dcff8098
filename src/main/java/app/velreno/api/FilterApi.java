package app.velreno.api;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.customer.jobs.velreno.entity.JobFilterEntity;
import com.obdatix.customer.jobs.velreno.entity.PracticeFilterEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 兼职和实习筛选接口
 */
public interface FilterApi {
    /**
     * 获取筛选列表
     */
    @FormUrlEncoded
    @POST("jobCenter/userApp/partJob/initList")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<JobFilterEntity>>> getJobFilterList(@FieldMap Map<String, String> params);


    /**
     * 获取实习筛选列表
     */
    @GET("practiceCenter/user/practice/getBaseInfo")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<PracticeFilterEntity>>> getPractiveFilter();


    /**
     * 获取兼职列表
     */
    @FormUrlEncoded
    @POST("companyCenter/companyStar/searchPartJob")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<CompanyDetailEntity.PartJobEntity>>> getPartJobList(@FieldMap Map<String, String> params);

    /**
     * 获取实习列表
     */
    @FormUrlEncoded
    @POST("companyCenter/companyStar/searchPractice")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<CompanyDetailEntity.PagePractices>>> getPracticeList(@FieldMap Map<String, String> params);

}
