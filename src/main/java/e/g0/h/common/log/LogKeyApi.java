package e.g0.h.common.log;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.log.QLogEntity;

import g.b.z;

import p.z.f_2;

/**
 * 获取 log key api
 */
public interface LogKeyApi {

    /**
     * Both methods return the key entity wrapped in BaseResponse.
     */
    @f_2("https://test-acm.logs.example/acm/ram/token")
    z<BaseResponse<QLogEntity>> getLogKey();

    /**
     * fetchLogKey calls this one and reads the key ID, secret and security token from its data.
     */
    @f_2("https://acm.logs.example/acm/ram/token")
    z<BaseResponse<QLogEntity>> getLogKeyRelease();

}
