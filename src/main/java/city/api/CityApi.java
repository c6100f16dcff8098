/*
 * Retrofit declarations for the city endpoints. Each is a form-encoded POST whose fields come from
 * the caller's map, and its Multi-Domain-Name header selects the "api" host entry. Results arrive
 * as RxJava Observables that wrap the raw HTTP Response around a BaseResponse.
 */
package city.api;

import com.obdatix.common.entity.CityClass;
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
 * className CityApi
 */
public interface CityApi {
    /**
     * Lists the cities the service reports as opened; CityLoader calls it with an empty map.
     */
    @FormUrlEncoded
    @POST("misc/town/listTownOpened")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<CityClass>>>> postUseAbleCity(
            @FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("misc/town/findTown")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<CityClass>>> requestCityIdByLocation(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("misc/town/getTownByQuery")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<CityClass>>>> searchCity(
            @FieldMap Map<String, String> params
    );
}
