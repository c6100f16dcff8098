package quicklogin.api;

import com.obdatix.component.me.api.entity.UserMode;
import com.obdatix.disciplehttp.response.BaseResponse;

import g.b.z;

import java.util.Map;

import p.r;
import p.z.Headers;
import p.z.d_2;
import p.z.e_2;
import p.z.o_2;

/**
 * The map supplies the request fields. Its keys and values must match what the one-click login
 * endpoint expects.
 */
public interface LoginApi {
    /**
     * 一键登录
     */
    @o_2("accountCenter/account/mobile/fast/login/v2")
    @Headers("Multi-Domain-Name:api")
    @e_2
    z<r<BaseResponse<UserMode>>> oneClickLogin(@d_2 Map<String, String> maps);
}
