/*
 * Declares a Retrofit call that form-encodes the given map as POST fields to the imCenter
 * queryInfo path, sends a Multi-Domain-Name header of api, and emits the raw Response wrapping a
 * BaseResponse of IMLoginInfoResp.
 */
package app.im.api;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.quanovan.mobile.qtstim.bean.IMLoginInfoResp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface IMLoginInfoApi {

    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("imCenter/imbase/queryInfo")
    Observable<Response<BaseResponse<IMLoginInfoResp>>> qureyIMLoginInfo(@FieldMap Map<String, String> params);

}
