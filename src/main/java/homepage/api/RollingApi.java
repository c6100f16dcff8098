/*
 * Declares the endpoints for the home rolling message feed and the first screen of the interesting
 * tab.
 */
package homepage.api;

import com.obdatix.customer.homepage.bean.InterstingFirstEntity;
import com.obdatix.customer.homepage.entity.RollingEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The rolling path starts with a slash, so Retrofit resolves it from the host root; the other path
 * is relative to the base URL.
 */
public interface RollingApi {
    /**
     * 首页滚动消息
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/jobApplyCenter/winning/user/rolling")
    Observable<Response<BaseResponse<RollingEntity>>> getRolling(@FieldMap Map<String, String> params);

    //有趣首屏
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/fourthPage/first")
    Observable<Response<BaseResponse<InterstingFirstEntity>>> interestingFirstScreen(@FieldMap Map<String, String> params);
}
