/*
 * Maps numeric module group ids to Gson TypeTokens of BaseResponse wrappers, so a deserializer can
 * choose the payload type at runtime from the id. The static block creates the singleton and the
 * SparseArray first, then registers all thirteen ids. ACCOUNT_AMOUNT and ACCOUNT_AMOUNT_ALT map to
 * the same payload type. Lookups go through INSTANCE.getMODULETYPE().get(id), which returns null
 * for ids that were never registered.
 */
package app.point.registry;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.obdatix.common.entity.BaseList;
import com.obdatix.common.entity.SignDetailResp;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.point.entity.AccountAmountResp;
import com.obdatix.point.entity.BubbleInfoResp;
import com.obdatix.customer.task.entity.NewTaskHomeBean;
import com.obdatix.point.entity.NewbieAppPartJobVO;
import com.obdatix.customer.jobs.job.entity.RecommendWorkEntity;
import com.obdatix.point.entity.RedBagDetailResp;
import com.obdatix.point.entity.SingleDialogResp;
import com.obdatix.point.entity.ViewJobGoldInfoResp;
import com.obdatix.point.entity.WakeClockInResp;
import com.obdatix.point.entity.WelfareTaskBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TypeTokenRegistry {

  /**
   * Ids must be distinct: SparseArray.put replaces the token already stored under a key.
   */
  public static final int RED_BAG_DETAIL = 1069;
  public static final int ACCOUNT_AMOUNT = 1070;
  public static final int WELFARE_TASK = 1071;
  public static final int SIGN_DETAIL = 1072;
  public static final int NEW_TASK_HOME = 1073;
  public static final int JUMP_LIST = 1074;
  public static final int WAKE_CLOCK_IN = 1091;
  public static final int NEWBIE_PART_JOB = 1098;
  public static final int RECOMMEND_WORK = 1012;
  public static final int BUBBLE_INFO = 1116;
  public static final int SINGLE_DIALOG = 1117;
  public static final int VIEW_JOB_GOLD = 1118;
  public static final int ACCOUNT_AMOUNT_ALT = 1119;

    /**
     * Single shared instance; registerType and getMODULETYPE are instance methods, but both use
     * the one static map.
     */
    public static final TypeTokenRegistry INSTANCE ;

    // module group id -> response type used to parse its data
    @NotNull
    public static final SparseArray<TypeToken<?>> moduleTypes ;

    private final void registerType(int type, TypeToken<?> token) {
        // Non-positive ids and null tokens are skipped without notice.
        if (type > 0 && token != null)moduleTypes.put(type, token);
    }

    @NotNull
    public final SparseArray<TypeToken<?>> getMODULETYPE(){
        return moduleTypes;
    }


    // 静态代码注册
    static {
        INSTANCE = new TypeTokenRegistry();
        // Must be assigned before any registerType call, which writes into this map.
        moduleTypes = new SparseArray<>();

        // The trailing {} makes an anonymous subclass, which is how TypeToken keeps the full
        // generic type for Gson.
        INSTANCE.registerType(RED_BAG_DETAIL, new TypeToken<BaseResponse<RedBagDetailResp>>() {
        });

        INSTANCE.registerType(SIGN_DETAIL, new TypeToken<BaseResponse<SignDetailResp>>() {
        });
        INSTANCE.registerType(ACCOUNT_AMOUNT, new TypeToken<BaseResponse<AccountAmountResp>>() {
        });
        INSTANCE.registerType(WELFARE_TASK, new TypeToken<BaseResponse<WelfareTaskBean>>() {
        });
        INSTANCE.registerType(NEW_TASK_HOME, new TypeToken<BaseResponse<NewTaskHomeBean>>() {
        });

        // The payload is a list parsed as List of JumpEntity or its subtypes.
        INSTANCE.registerType(JUMP_LIST, new TypeToken<BaseResponse<List<? extends JumpEntity>>>() {
        });
        INSTANCE.registerType(WAKE_CLOCK_IN, new TypeToken<BaseResponse<WakeClockInResp>>() {
        });
        INSTANCE.registerType(NEWBIE_PART_JOB, new TypeToken<BaseResponse<NewbieAppPartJobVO>>() {
        });
        // The payload here is wrapped in BaseList rather than being a bare entity.
        INSTANCE.registerType(RECOMMEND_WORK, new TypeToken<BaseResponse<BaseList<RecommendWorkEntity>>>() {
        });

        INSTANCE.registerType(BUBBLE_INFO, new TypeToken<BaseResponse<BubbleInfoResp>>() {
        });
        INSTANCE.registerType(SINGLE_DIALOG, new TypeToken<BaseResponse<SingleDialogResp>>() {
        });
        INSTANCE.registerType(VIEW_JOB_GOLD, new TypeToken<BaseResponse<ViewJobGoldInfoResp>>() {
        });
        INSTANCE.registerType(ACCOUNT_AMOUNT_ALT, new TypeToken<BaseResponse<AccountAmountResp>>() {
        });
    }

}
