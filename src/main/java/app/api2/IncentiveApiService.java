/*
 * Declares three form-encoded Retrofit POSTs on the api host key, for the video reward, the
 * double-reward popup data and a GalnoLiaEntity payload; each takes a caller-built string map and
 * emits the HTTP Response wrapping a typed BaseResponse.
 */
package app.api2;

import com.obdatix.common.entity.GalnoLiaEntity;
import com.obdatix.common.entity.DoubleRewardEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every path here begins with "/", so Retrofit resolves it from the host root; nothing is sent
 * until the returned Observable is subscribed.
 */
public interface IncentiveApiService {
    /**
     * 领取视频奖励
     */
    @POST("/taskThird/incentive/award")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryVideoReward(@FieldMap Map<String, String> map);

    /**
     * 获取公共视频广告二倍价格信息和dialog显示字段
     */
    @POST("/taskThird/incentive/get/popup")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryDoubleRewardInfo(@FieldMap Map<String, String> map);

    /**
     * Same form and host as the two calls above, but the payload is a GalnoLiaEntity.
     */
    @POST("/taskThird/incentive/get/chance")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<GalnoLiaEntity>>> queryGalnoLiaInfo(@FieldMap Map<String, String> map);
}
