/*
 * Declares the Retrofit endpoints used around sharing: share counters, province and town lookups,
 * school tag and school searches, jump information and share operation records. Every method is a
 * form-encoded POST whose map entries become the form fields. Each returns an RxJava Observable of
 * the full Retrofit Response, so callers can check the HTTP status as well as the BaseResponse
 * body, whose payload type varies per endpoint. All methods send the same Multi-Domain-Name header
 * value.
 */
package app.api2;

import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.SchoolClass;
import com.obdatix.common.entity.SchoolTagVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpUrlEntity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ShareApi {


    /**
     * 记录工作的转发数
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("integralCenter/program/finish/partJob")
    Observable<Response<BaseResponse>> detailShareCount(@FieldMap Map<String, String> map);


    /**
     * 获取所有省份列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("misc/province/listProvince")
    Observable<Response<BaseResponse<ArrayList<ProvinceVO>>>> getAllProvince(@FieldMap Map<String, String> map);



    /**
     * 跳转信息
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/jump/info")
    Observable<Response<BaseResponse<ArrayList<JumpUrlEntity>>>> getJumpMap(@FieldMap Map<String, String> map);

    /**
     * 记录职位分享数
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("/activityCenter/mjb/job/share")
    Observable<Response<BaseResponse>> jobShare(@FieldMap Map<String, String> map);

    /**
     * 获取某个省份市区列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<ArrayList<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> map);


    /**
     * Returns a list of SchoolTagVO from the byTown path; which map keys it needs is set by the
     * server, not by this interface.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/schoolTag/byTown")
    Observable<Response<BaseResponse<ArrayList<SchoolTagVO>>>> getSchoolTag(@FieldMap Map<String, String> map);

    /**
     * Returns SchoolClass entries, the same element type as getSchoolList, but looked up through
     * the bySchoolTag path.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/schoolTag/bySchoolTag")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>>> getSchoolByTag(@FieldMap Map<String, String> map);

    /**
     * 查询学校列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/school/find")
    Observable<Response<BaseResponse<ArrayList<SchoolClass>>>> getSchoolList(@FieldMap Map<String, String> map);

    /**
     * Posts a share operation record; like the counting endpoints here, its BaseResponse carries
     * no typed payload.
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("userApp/partJob/share/operation/add")
    Observable<Response<BaseResponse>> sendShareData(@FieldMap Map<String, String> map);

}
