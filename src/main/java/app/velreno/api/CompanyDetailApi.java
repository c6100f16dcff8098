/*
 * Retrofit declaration that fetches company-star detail by form-encoded POST, sent with the api
 * domain header.
 */
package app.velreno.api;

import com.obdatix.customer.jobs.velreno.entity.CompanyDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The path starts with a slash, so Retrofit resolves it from the host root rather than from the
 * base URL's path.
 */
public interface CompanyDetailApi {
    /**
     * 获取大牌详情
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("/companyCenter/companyStar/getInfo")
    Observable<Response<BaseResponse<CompanyDetailEntity>>> getCompanyDetail(@FieldMap Map<String, String> map);
}
