/*
 * Declares the Retrofit endpoints the homepage module calls: resume base data, new-user offers,
 * red-packet reward, info and status, province and city lists, education records, image upload and
 * task result submission. All but the image upload send a form-encoded POST built from a
 * caller-supplied string map, and the upload sends multipart parts. Each method returns an RxJava
 * Observable of the Retrofit Response wrapping the server's BaseResponse, so callers can read the
 * HTTP status as well as the decoded body. Every request carries a Multi-Domain-Name header:
 * upload_img for the image upload and api for the rest.
 */
package app.homepage.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewPeopleEntity;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedInfo;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedStatus;
import com.obdatix.customer.homepage.ui.newpeople.entity.RedDetail;
import com.obdatix.customer.homepage.ui.newpeople.entity.UserBean;
import com.obdatix.customer.me.entity.UserEduBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
/**
 * homepage module api
 */
public interface HomeApiService {

    /**
     * 更新用户基础简历信息
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("accountCenter/userResume/update/user/resume/base/data")
    Observable<Response<BaseResponse<UserBean>>> updateResumeBaseData(@FieldMap Map<String, String> params);

    /**
     * 获取新人专享列表
     */
    @Headers("Multi-Domain-Name:api")
    @FormUrlEncoded
    @POST("resourceCenter/userApp/resource/business/new/person/list")
    Observable<Response<BaseResponse<NewPeopleEntity>>> getNewPersonList(@FieldMap Map<String, String> params);

    /***
     * 新天用户领取奖励
     */
    @Deprecated
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/new/user/red/get/reward")
    Observable<Response<BaseResponse<RedDetail>>> receiveRedPackage(@FieldMap Map<String, String> params);

    /**
     * Posts the given fields to the new-user red packet info endpoint; the body's data is decoded
     * as an ArrayList of NewUserRedInfo entries rather than a single object.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/new/user/red/get/info")
    Observable<Response<BaseResponse<ArrayList<NewUserRedInfo>>>> getNewUserRedPackageInfo(@FieldMap Map<String, String> params);

    /**
     * Form POST to the new-user red packet status check; the decoded data is a single
     * NewUserRedStatus.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("activityCenter/new/user/red/check/status")
    Observable<Response<BaseResponse<NewUserRedStatus>>> getRedPackageStatus(@FieldMap Map<String, String> params);

    /**
     * 获取所有省份
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/province/listProvince")
    Observable<Response<BaseResponse<List<ProvinceVO>>>> getAllProvince(@FieldMap Map<String, String> params);

    /**
     * 根据省份获取城市
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("misc/town/listTownByProvince")
    Observable<Response<BaseResponse<List<TownVO>>>> getCityByProvinceId(@FieldMap Map<String, String> params);

    /**
     * 获取用户教育信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userEducation/get/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> getEducationInfo(@FieldMap Map<String, String> params);

    /**
     * 添加用户教育信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userEducation/add/educationInfo")
    Observable<Response<BaseResponse<UserEduBean>>> addEducationInfo(@FieldMap Map<String, String> params);

    /**
     * 更新用户教育信息
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/userEducation/update/educationInfo")
    Observable<Response<BaseResponse<String>>> updateEducationInfo(@FieldMap Map<String, String> params);

    //上传图片
    @Multipart
    @Headers("Multi-Domain-Name:upload_img")
    @POST("uploadCenter/image/app")
    Observable<Response<BaseResponse<PhotoBean>>> requestUploadImage(@Part MultipartBody.Part... file);

    /**
     * Submits a task result as form fields to the task center; the data is typed as Object, so no
     * payload shape is mapped and callers rely on the BaseResponse wrapper and the HTTP status.
     */
    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("taskCenter/taskApplyUserApp/addResult")
    Observable<Response<BaseResponse<Object>>> submitTask(@FieldMap Map<String, String> params);
}
