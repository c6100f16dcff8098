/*
 * Declares the Retrofit service for the withdrawal screen: loading its index, submitting a
 * withdrawal, fetching Alipay authorization info, listing coin history and checking the video-draw
 * state. Each method is a form-encoded POST built from the caller's field map and tagged with the
 * Multi-Domain-Name header. Each returns a cold Observable that wraps BaseResponse in Response, so
 * the HTTP status stays visible.
 */
package app.point.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.GoldCoinHistoryResultEntity;
import com.obdatix.point.entity.VideoDrawResp;
import com.obdatix.point.entity.WithdrawalsPageResultEntity;
import com.obdatix.point.entity.WithdrawalsResult;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import io.reactivex.Observable;
import java.util.Map;

public interface WithdrawalApi {

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/withdraw/index")
    Observable<Response<BaseResponse<WithdrawalsPageResultEntity>>> getWithdrawalsIndex(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/withdraw/draw")
    Observable<Response<BaseResponse<WithdrawalsResult>>> withDrawals(@FieldMap Map<String,String> params);

    /**
     * Returns the authorization info as a raw String that the caller must interpret.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("qtsWeChat/alipay/app/login/auth/info")
    Observable<Response<BaseResponse<String>>> getAlipayAuthInfo(@FieldMap Map<String,String> params);

    /**
     * Same path and result type as PointTaskApi.getGoldCoinList.
     */
    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/user/coinrecord")
    Observable<Response<BaseResponse<GoldCoinHistoryResultEntity>>> getCoinHistory(@FieldMap Map<String,String> params);

    @FormUrlEncoded
    @Headers({"Multi-Domain-Name:api"})
    @POST("drinkCenter/primary/withdraw/videoDraw")
    Observable<Response<BaseResponse<VideoDrawResp>>> getVideoDrawState(@FieldMap Map<String,String> params);
}
