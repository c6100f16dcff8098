package app.home.api;

import com.qt.customer.amodularization.entity.MainModuleEntry;
import com.qt.entity.DrainageUndertakeEntity;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.SignResultEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import g.b.z;

import java.util.List;
import java.util.Map;

import p.r;
import p.z.c_2;
import p.z.d_2;
import p.z.e_2;
import p.z.k_2;
import p.z.o_2;

/**
 * Every call sends the header value "Multi-Domain-Name:api" with its request.
 */
public interface HomeApi {

    @k_2("Multi-Domain-Name:api")
    @o_2("plate/general/module/list")
    @e_2
    z<r<BaseResponse<List<MainModuleEntry>>>> getModuleList(@c_2("param") String param);

    @k_2("Multi-Domain-Name:api")
    @o_2("taskThird/user/app/drainage/undertake")
    @e_2
    z<r<BaseResponse<DrainageUndertakeEntity>>> getUndertake(@d_2 Map<String, String> params);

    @o_2("resourceCenter/userApp/resource/business/popup")
    @e_2
    @k_2("Multi-Domain-Name:api")
    z<r<BaseResponse<JumpEntity>>> getHomePageActivity(@d_2 Map<String, String> map);

    @k_2("Multi-Domain-Name:api")
    @o_2("resourceCenter/userApp/resource/home/promotion/info")
    @e_2
    z<r<BaseResponse<JumpEntity>>> homePromotionInfo(@d_2 Map<String, String> params);

    @k_2("Multi-Domain-Name:api")
    @o_2("misc/town/getTownByQuery")
    @e_2
    z<r<BaseResponse<List<CityClass>>>> searchCity(@d_2 Map<String, String> params);

    /**
     *  签到
     * @param params 签到参数
     * @return signResult
     */
    @k_2("Multi-Domain-Name:api")
    @o_2("resourceCenter/applet/user/attendance/user/attendance")
    @e_2
    z<r<BaseResponse<SignResultEntity>>> sign(@d_2 Map<String, String> params);
}
