/*
 * Retrofit endpoints that fetch log credentials as a BaseResponse of QLogEntity; LogUploader calls
 * only the release variant.
 */
package e.g0.h.common.log;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.log.QLogEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
/**
 * 获取 log key api
 */
public interface LogKeyApi {

    @GET("https://test-acm.logs.example/acm/ram/token")
    Observable<BaseResponse<QLogEntity>> getLogKey();

    @GET("https://acm.logs.example/acm/ram/token")
    Observable<BaseResponse<QLogEntity>> getLogKeyRelease();

}
