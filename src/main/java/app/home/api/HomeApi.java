/*
 * Declares form-encoded POST endpoints as a Retrofit service interface. Each method turns its
 * arguments into form fields and returns an RxJava Observable of a Retrofit Response wrapping a
 * BaseResponse, so callers can read the HTTP status and headers as well as the decoded body. Every
 * endpoint carries the same Multi-Domain-Name header value. The module-list call sends a single
 * "param" field. The others send a caller-built map, one form field per entry.
 */
package app.home.api;

import com.qt.customer.amodularization.entity.MainModuleEntry;
import com.qt.entity.DrainageUndertakeEntity;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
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
     * The single string is sent as the form field "param"; the list in the body holds the returned
     * module entries.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("plate/general/module/list")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<MainModuleEntry>>>> getModuleList(@Field("param") String param);

    @Headers("Multi-Domain-Name:api")
    @POST("taskThird/user/app/drainage/undertake")
    @FormUrlEncoded
    Observable<Response<BaseResponse<DrainageUndertakeEntity>>> getUndertake(@FieldMap Map<String, String> params);

    @POST("resourceCenter/userApp/resource/business/popup")
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<JumpEntity>>> getHomePageActivity(@FieldMap Map<String, String> map);

    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/userApp/resource/home/promotion/info")
    @FormUrlEncoded
    Observable<Response<BaseResponse<JumpEntity>>> homePromotionInfo(@FieldMap Map<String, String> params);

    /**
     * Each map entry becomes one form field; the result is a list of matching CityClass entries,
     * possibly empty.
     */
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/getTownByQuery")
    @FormUrlEncoded
    Observable<Response<BaseResponse<List<CityClass>>>> searchCity(@FieldMap Map<String, String> params);

    /**
     *  签到
     * @param params 签到参数
     * @return signResult
     */
    @Headers("Multi-Domain-Name:api")
    @POST("resourceCenter/applet/user/attendance/user/attendance")
    @FormUrlEncoded
    Observable<Response<BaseResponse<SignResultEntity>>> sign(@FieldMap Map<String, String> params);
}
