/*
 * Declares the Retrofit call for one-click login: a form-encoded POST whose fields come from the
 * given map, answered with a UserMode inside BaseResponse.
 */
package quicklogin.api;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
/**
 * The Response wrapper lets callers read the HTTP status as well as the parsed body.
 */
public interface LoginApi {
    /**
     * 一键登录
     */
    @POST("accountCenter/account/mobile/fast/login/v2")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<UserMode>>> oneClickLogin(@FieldMap Map<String, String> maps);
}
