package app.tracker.api;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The tracker's upload endpoints. Each takes a CommonParamEntity (with its eventList) as JSON text
 * in the form field "data". "EveryTime" posts events as they happen, "EveryDay" the daily report;
 * the Business variants serve the second app key, and EveryTimeNew goes to the new tracker host.
 */
public interface TrackerApi {

    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    @FormUrlEncoded
    @POST("qtracker/event/everyTime")
    Observable<Response<BaseResponse>> postEventEveryTime(@Field("data") String data);

    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    @FormUrlEncoded
    @POST("qtracker/event/everyTime/business")
    Observable<Response<BaseResponse>> postEventEveryTimeBusiness(@Field("data") String data);

    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL_NEW")
    @FormUrlEncoded
    @POST("qtracker/event/everyTime")
    Observable<Response<BaseResponse>> postEventEveryTimeNew(@Field("data") String data);

    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    @FormUrlEncoded
    @POST("qtracker/event/everyDay")
    Observable<Response<BaseResponse>> postEventEveryDay(@Field("data") String data);

    @Headers("Multi-Domain-Name:QTRACKER_HOST_URL")
    @FormUrlEncoded
    @POST("qtracker/event/everyDay/business")
    Observable<Response<BaseResponse>> postEventEveryDayBusiness(@Field("data") String data);
}
