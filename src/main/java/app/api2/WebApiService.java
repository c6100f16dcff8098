/*
 * Declares two form-encoded Retrofit POSTs on the api host key, one returning a WebEntity with
 * page skip-button settings and one returning Alipay auth information as a plain String; both take
 * caller-built string maps.
 */
package app.api2;

import com.obdatix.common.entity.WebEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Neither path has a leading "/", so Retrofit appends each to the path of the base URL.
 */
public interface WebApiService {

    /**
     * 获取页面跳过按钮配置
     */
    @POST("qtbUserCenter/qtb/baseData/webview/showed")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<WebEntity>>> getWebSkipButton(@FieldMap Map<String, String> maps);
    /**
     * 获取支付宝授权信息
     */
    @POST("qtsWeChat/alipay/app/login/auth/info")
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    Observable<Response<BaseResponse<String>>> getAlipayAuthInfo(@FieldMap Map<String, String> maps);
}
