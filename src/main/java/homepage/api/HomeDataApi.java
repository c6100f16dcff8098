/*
 * Declares form-encoded POST endpoints for a home screen: an intern-city check, third-screen page
 * data and the recommendation tab titles.
 */
package homepage.api;

import com.obdatix.customer.homepage.entity.AtHomeEntity;
import com.obdatix.customer.homepage.entity.AtHomeTitleEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each method sends its field map as form fields, and Retrofit rejects a null map or null entries;
 * HTTP error statuses arrive inside the emitted Response.
 */
public interface HomeDataApi {
    //判断是否是实习生城市
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("practiceCenter/user/practice/query/townPractice")
    Observable<Response<BaseResponse<Boolean>>> cityHasIntern(@FieldMap Map<String, String> params);

    //加载首页，页面第三屏幕数据
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/home/thirdPage/first")
    Observable<Response<BaseResponse<AtHomeEntity>>> homeData(@FieldMap Map<String, String> params);

    //首页推荐tab标题
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/promotion/list")
    Observable<Response<BaseResponse<AtHomeTitleEntity>>> homeTitleData(@FieldMap Map<String, String> params);
}
