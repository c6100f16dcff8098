/*
 * Retrofit interface that reports push message details to the server as a form-encoded POST.
 */
package app.push;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PushApi {
    /**
     * All four values are sent as form fields with the header value "api". Returning the full
     * Response lets callers see the HTTP status alongside the body.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("pulsar/pulsar/message")
    Observable<Response<BaseResponse>> uploadPushInfo(@Field("pushChannel") String pushChannel,
                                             @Field("messageId") String messageId,
                                             @Field("messageTable") String messageTable,
                                             @Field("type") String type);

}
