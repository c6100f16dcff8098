/*
 * Retrofit declaration of the configuration request: a form-encoded POST to /acm/getConfig with
 * the caller's map as fields, answered by a BaseResponse carrying a string.
 */
package http.api;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * className ConfigApi
 */
public interface ConfigApi {

    @POST(value = "/acm/getConfig")
    @FormUrlEncoded
    @NotNull
    Observable<Response<BaseResponse<String>>> getConfigs(@FieldMap @NotNull HashMap<String, String> params);
}
