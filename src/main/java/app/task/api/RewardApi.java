/*
 * Retrofit declarations for querying, claiming, listing and exchanging tickets, fetching the
 * exchange mall link, and the video and speed-back bonus popups. Each is a form POST that decodes
 * a BaseResponse envelope inside Response. Paths that start with a slash resolve from the host
 * root and drop any path on the base URL, while the others resolve under that path. The two kinds
 * therefore reach different URLs when the base URL has a path.
 */
package app.task.api;

import com.obdatix.common.entity.DuiBaEntity;
import com.obdatix.common.entity.GalnoLiaEntity;
import com.obdatix.common.entity.DoubleRewardEntity;
import com.obdatix.common.entity.OrienteerInfoVO;
import com.obdatix.customer.task.entity.SpeedBackGalnoLiaEntity;
import com.obdatix.customer.task.entity.SpeedBackDoubleRaiseEntity;
import com.obdatix.customer.task.entity.TicketDetailBean;
import com.obdatix.customer.task.entity.TicketListBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;

/**
 * 领取奖励API定义
 */
public interface RewardApi {

    /**
     * Decodes one info object; NewTaskApi.getDirectionalTicket posts to the sibling "query/only"
     * path and decodes a list instead.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/query")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<OrienteerInfoVO>>> queryTicket(@FieldMap Map<String, String> params);

    /**
     * Claiming decodes a list of ticket details, whereas exchangeTicket decodes a single one.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/orienteer/receive")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<List<TicketDetailBean>>>> receiveTicket(@FieldMap Map<String, String> params);

    /**
     * Decodes a TicketListBean wrapper rather than a bare list.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/list")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TicketListBean>>> getTicketList(@FieldMap Map<String, String> params);

    /**
     * Returns the detail of the one ticket produced by the exchange.
     */
    @FormUrlEncoded
    @POST("ticketsCenter/app/user/ticket/exchange")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<TicketDetailBean>>> exchangeTicket(@FieldMap Map<String, String> params);

    /**
     * 获取兑吧url
     */
    @FormUrlEncoded
    @POST("integralCenter/app/userSign/duiba/shopping/mall")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<DuiBaEntity>>> getExchangeTask(@FieldMap Map<String, String> params);


    /**
     * 领取视频双倍奖励接口
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/award")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryVideoReward(@FieldMap Map<String, String> params);

    /**
     * 视频双倍奖励接口
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/get/popup")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<DoubleRewardEntity>>> queryDoubleRewardInfo(@FieldMap Map<String, String> params);

    /**
     * 获取双倍引导视频
     */
    @FormUrlEncoded
    @POST("/taskThird/incentive/get/chance")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<GalnoLiaEntity>>> queryGalnoLiaInfo(@FieldMap Map<String, String> params);

    /**
     * Has no leading slash, unlike the incentive calls above, so this path resolves relative to
     * the base URL's path.
     */
    @FormUrlEncoded
    @POST("taskThird/tuia/get/popup")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SpeedBackDoubleRaiseEntity>>> querySpeedDoubleInfo(@FieldMap Map<String, String> params);


    /**
     * Pairs with querySpeedDoubleInfo under the same tuia prefix, but decodes the jump-URL entity
     * instead of the popup entity.
     */
    @FormUrlEncoded
    @POST("taskThird/tuia/get/jumpUrl")
    @Headers("Multi-Domain-Name:api")
    Observable<Response<BaseResponse<SpeedBackGalnoLiaEntity>>> querySpeedGalnoLiaInfo(@FieldMap Map<String, String> params);
}
