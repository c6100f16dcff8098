/*
 * Maps integer module group ids to Gson type tokens, so a payload can be deserialized into the
 * matching BaseResponse type. The static initializer fills the shared SparseArray once, when the
 * class loads, for the two popup task ids. Changing popTaskA or popTaskB later does not register
 * anything again.
 */
package app.bririvio.module;

import android.util.SparseArray;

import com.google.gson.reflect.TypeToken;
import com.obdatix.customer.greenbeanmall.weldelin.entity.BubbleBean;
import com.obdatix.customer.greenbeanmall.weldelin.entity.TaskBubbleResp;
import com.obdatix.disciplehttp.response.BaseResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ModuleTypeRegistry {
  public static final ModuleTypeRegistry INSTANCE = new ModuleTypeRegistry();
  public static int popTaskA = 1045;
  public static int popTaskB = 1050;
  @NotNull
  public static final SparseArray<TypeToken<?>> MODULETYPE;
  /**
   * Ids of zero or below and null tokens are ignored, and a repeated id replaces the earlier
   * token.
   */
  private final void registerType(int type, TypeToken<?> typeToken) {
    if (type > 0 && typeToken != null) {
      MODULETYPE.put(type, typeToken);
    }
  }

  @NotNull
  public final SparseArray<TypeToken<?>> getMODULETYPE() {
    return MODULETYPE;
  }

  public final int getPOP_TASK_A() {
    return popTaskA;
  }

  public final int getPOP_TASK_B() {
    return popTaskB;
  }

  static {
    // This must be assigned before the registerType calls below, because they write into it.
    MODULETYPE = new SparseArray<>();
    INSTANCE.registerType(popTaskA, new TypeToken<BaseResponse<List<? extends BubbleBean>>>() {
    });
    INSTANCE.registerType(popTaskB, new TypeToken<BaseResponse<TaskBubbleResp>>() {
    });
  }
}
