/*
 * Declares the Retrofit endpoints for remote config, city lookup by name, the list of opened
 * cities, the latest app version, a root record upload and two jump-URL lookups. Every method
 * posts the caller's map as form-encoded fields and returns an RxJava Observable of the whole
 * Retrofit Response around a BaseResponse, so callers can check both the HTTP status and the body.
 * With the RxJava call adapter, a request is sent only when its Observable is subscribed.
 */
package app.api;

import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.VersionVo;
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
 * Paths resolve against the Retrofit base URL, except that getConfigs starts with a slash and so
 * replaces the base URL's path.
 */
public interface ApiService {

    /**
     * 获取配置
     */
    @Headers("https://config.example")
    @FormUrlEncoded
    @POST("/acm/getConfig")
    Observable<Response<BaseResponse<String>>> getConfigs(@FieldMap Map<String, String> form);


    /**
     * 获取地区id
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/findTown")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(@FieldMap Map<String, String> form);

    /**
     * 请求各城市
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/town/listTownOpened")
    Observable<Response<BaseResponse<List<CityClass>>>> postUseAbleCity(@FieldMap Map<String, String> form);

    /**
     * 获取app最新版本信息
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("misc/ng/version/upgrade")
    Observable<Response<BaseResponse<VersionVo>>> getAppVersionInfo(@FieldMap Map<String, String> form);


    /**
     * 上传被root
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("accountCenter/crackRecord/insert")
    Observable<Response<BaseResponse<String>>> uploadRootUser(@FieldMap Map<String, String> form);


    /**
     * tuia获取跳转地址
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("taskThird/tuia/get/jumpUrl")
    Observable<Response<BaseResponse<String>>> requestTuiJumpUrl(@FieldMap Map<String, String> form);

    /**
     * 第三方 获取跳转地址
     */
    @Headers({"Multi-Domain-Name:api"})
    @FormUrlEncoded
    @POST("taskThird/taskList/get/jumpUrl")
    Observable<Response<BaseResponse<String>>> requestThirdJumpUrl(@FieldMap Map<String, String> form);

}
