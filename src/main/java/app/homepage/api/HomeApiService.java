package app.homepage.api;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.common.entity.ProvinceVO;
import com.obdatix.common.entity.TownVO;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewPeopleEntity;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedInfo;
import com.obdatix.customer.homepage.ui.newpeople.entity.NewUserRedStatus;
import com.obdatix.customer.homepage.ui.newpeople.entity.RedDetail;
import com.obdatix.customer.homepage.ui.newpeople.entity.UserBean;
import com.obdatix.customer.homepage.ui.newpeople.entity.UserEduBean;
import com.obdatix.disciplehttp.response.BaseResponse;

import g.b.z;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import p.r;
import p.z.d_2;
import p.z.e_2;
import p.z.k_2;
import p.z.l_2;
import p.z.o_2;
import p.z.q_2;

/**
 * homepage module api
 */
public interface HomeApiService {

    /**
     * 更新用户基础简历信息
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("accountCenter/userResume/update/user/resume/base/data")
    z<r<BaseResponse<UserBean>>> updateResumeBaseData(@d_2 Map<String, String> params);

    /**
     * 获取新人专享列表
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("resourceCenter/userApp/resource/business/new/person/list")
    z<r<BaseResponse<NewPeopleEntity>>> getNewPersonList(@d_2 Map<String, String> params);

    /***
     * 新天用户领取奖励
     */
    @Deprecated
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("activityCenter/new/user/red/get/reward")
    z<r<BaseResponse<RedDetail>>> receiveRedPackage(@d_2 Map<String, String> params);

    /**
     * The list comes back inside BaseResponse as an ArrayList; every request field goes in the
     * params map, which is sent under the same "Multi-Domain-Name:api" header value as the other
     * endpoints here.
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("activityCenter/new/user/red/get/info")
    z<r<BaseResponse<ArrayList<NewUserRedInfo>>>> getNewUserRedPackageInfo(@d_2 Map<String, String> params);

    /**
     * Posts the same form-style params map as the info call above but returns a single
     * NewUserRedStatus object rather than a list.
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("activityCenter/new/user/red/check/status")
    z<r<BaseResponse<NewUserRedStatus>>> getRedPackageStatus(@d_2 Map<String, String> params);

    /**
     * 获取所有省份
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("misc/province/listProvince")
    z<r<BaseResponse<List<ProvinceVO>>>> getAllProvince(@d_2 Map<String, String> params);

    /**
     * 根据省份获取城市
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("misc/town/listTownByProvince")
    z<r<BaseResponse<List<TownVO>>>> getCityByProvinceId(@d_2 Map<String, String> params);

    /**
     * 获取用户教育信息
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("accountCenter/userEducation/get/educationInfo")
    z<r<BaseResponse<UserEduBean>>> getEducationInfo(@d_2 Map<String, String> params);

    /**
     * 添加用户教育信息
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("accountCenter/userEducation/add/educationInfo")
    z<r<BaseResponse<UserEduBean>>> addEducationInfo(@d_2 Map<String, String> params);

    /**
     * 更新用户教育信息
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("accountCenter/userEducation/update/educationInfo")
    z<r<BaseResponse<String>>> updateEducationInfo(@d_2 Map<String, String> params);

    //上传图片
    @l_2
    @k_2("Multi-Domain-Name:upload_img")
    @o_2("uploadCenter/image/app")
    z<r<BaseResponse<PhotoBean>>> requestUploadImage(@q_2 MultipartBody.Part... file);

    /**
     * The payload is typed as Object, so callers get no typed result body and can only read the
     * BaseResponse wrapper fields.
     */
    @e_2
    @k_2("Multi-Domain-Name:api")
    @o_2("taskCenter/taskApplyUserApp/addResult")
    z<r<BaseResponse<Object>>> submitTask(@d_2 Map<String, String> params);
}
