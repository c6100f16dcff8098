package clockin.api;

import com.obdatix.common.entity.BaseList;
import com.obdatix.customer.clockIn.entity.ClockInCardsEntity;
import com.obdatix.customer.clockIn.entity.ClockInEntity;
import com.obdatix.customer.clockIn.entity.PunchRank;
import com.obdatix.customer.clockIn.entity.PushRecordEntity;
import com.obdatix.customer.clockIn.entity.WakeClockInDetailEntity;
import com.obdatix.disciplehttp.response.BaseResponse;

import g.b.z;

import java.util.Map;

import p.r;
import p.z.c_2;
import p.z.d_2;
import p.z.e_2;
import p.z.k_2;
import p.z.o_2;

/**
 * Clock-in endpoints. All share the same header value, and paths are relative.
 */
public interface ClockInApi {
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/card")
    z<r<BaseResponse<ClockInEntity>>> clockIn(@d_2 Map<String, String> fields);

    /**
     * Sends only the id. It is distinct from getClockInDetail, which uses the coin path and a
     * field map.
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/card/detail")
    z<r<BaseResponse<ClockInCardsEntity>>> getClockInDetailData(@c_2("id") String id);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/paid")
    z<r<BaseResponse<ClockInEntity>>> commitBetting(@c_2("cardPunchId") String cardPunchId);

    /**
     * Both setRemind overloads hit the same path. The map form lets callers send fields beyond
     * cardPunchId.
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/my/notice")
    z<r<BaseResponse<String>>> setRemind(@d_2 Map<String, String> fields);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/my/notice")
    z<r<BaseResponse<String>>> setRemind(@c_2("cardPunchId") String cardPunchId);

    /**
     * getRecordInfo and getRecordTop share this path. This form takes arbitrary fields,
     * getRecordTop only cardPunchId.
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/mygrade")
    z<r<BaseResponse<PushRecordEntity>>> getRecordInfo(@d_2 Map<String, String> fields);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/mygrade/info")
    z<r<BaseResponse<BaseList<PushRecordEntity.PunchGradeVOs>>>> getRecordList(@d_2 Map<String, String> fields);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/mygrade")
    z<r<BaseResponse<PushRecordEntity>>> getRecordTop(@c_2("cardPunchId") String cardPunchId);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/rank")
    z<r<BaseResponse<PunchRank>>> getRankInfo(@c_2("cardPunchId") String cardPunchId);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/coin/card/detail")
    z<r<BaseResponse<WakeClockInDetailEntity>>> getClockInDetail(@d_2 Map<String, String> fields);

    /**
     * The raw BaseResponse leaves the payload untyped, so callers cannot read typed data from
     * doCoinPaid or doCoinPunch.
     */
    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/coin/paid")
    z<r<BaseResponse>> doCoinPaid(@d_2 Map<String, String> fields);

    @k_2("Multi-Domain-Name:api")
    @e_2
    @o_2("activityCenter/punchCard/coin/punch")
    z<r<BaseResponse>> doCoinPunch(@d_2 Map<String, String> fields);

}
