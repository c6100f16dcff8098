/*
 * Declares the endpoints for the local-city page: its page data and the user's basic resume info.
 */
package homepage.api;

import com.obdatix.common.entity.SimpleInfoResp;
import com.obdatix.customer.homepage.entity.InLocalEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Both methods post a field map with the shared domain header and emit Retrofit Responses, so
 * callers check the status themselves.
 */
public interface LocalDataApi {

    //同城页面数据
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/secondPage/first")
    Observable<Response<BaseResponse<InLocalEntity>>> localData(@FieldMap Map<String, String> params);

    //个人基础信息
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/userResume/simpleInfo")
    Observable<Response<BaseResponse<SimpleInfoResp>>> getSimpleInfo(@FieldMap Map<String, String> params);
}
