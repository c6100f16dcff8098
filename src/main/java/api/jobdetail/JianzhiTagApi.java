/*
 * Retrofit service with one form-encoded POST that sends the given map as fields along with a
 * fixed Multi-Domain-Name header. It returns the raw Response, so callers see the HTTP status as
 * well as the parsed BaseResponse of JianzhiTagEntity.
 */
package api.jobdetail;

import com.obdatix.customer.jobs.job.entity.JianzhiTagEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface JianzhiTagApi {
    @FormUrlEncoded
    @POST("tagCenter/coreTag/getById")
    @Headers({"Multi-Domain-Name:api"})
    Observable<Response<BaseResponse<JianzhiTagEntity>>> requestTag(@FieldMap Map<String,String> params);

}
