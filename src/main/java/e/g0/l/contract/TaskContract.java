/*
 * Declares the task screen's view and presenter interfaces and the integer codes for the task
 * types. The presenter covers the task list, sign-in and its reward, the gold egg and win-coin
 * tasks, new-user popups, and a rewarded-video path with a start call and a done call. The type
 * codes exist both as interface constants and in TaskConstants, with equal values.
 */
package e.g0.l.contract;

import com.obdatix.point.entity.TaskDetailResp;
import com.obdatix.point.entity.TaskRecordBean;

import e.g0.h.common.presenter.Presenter;
import e.g0.h.common.presenter.PresenterView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TaskContract {
  /**
   * Same value that SignPresenterImpl.performSign sends as its request type string.
   */
  public static final int TASK_TYPE_SIGN = 3001;
  public static final int TASK_TYPE_SIGN_AD = 3003;
  public static final int TASK_TYPE_GOLD_EGG = 3004;
  public static final int TASK_TYPE_WIN_COIN = 3005;
  public static final TaskConstants constants = TaskConstants.INSTANCE;

  interface TaskPresenter extends Presenter {
    public void fetchPointListInfo(boolean taskToday);

    public void performGoldEgg();

    public void performListAndNewUserAwardPop();

    public void performListAndShowAd();

    public void performNewUserPop();

    public void performSign();

    public void performSignReward();

    public void performSignRewardAndShowAd();

    /**
     * taskType is passed as text here, while the TASK_TYPE constants are ints.
     */
    public void performVideoAD(@NotNull String taskType);

    public void performVideoDone(@NotNull String orderId);

    public void performWinCoin();

    public void setUpCodeId(@NotNull String commentCodeId);
  }

  interface TaskView extends PresenterView<TaskPresenter> {
    public void dismissAdLoading();

    public void setAdDone(int coin);

    public void showAdDone();

    public void showAdLoading();

    public void showDetail(@Nullable TaskDetailResp data, boolean refresh);

    public void showInfoDone(@Nullable Integer data);

    public void showList(@Nullable List<? extends TaskRecordBean> list);

    public void showNewSignTips(@Nullable String date);

    public void showNewUserPop(int coin);

    public void showToSign();

    /**
     * Receives an ad code id, which may be null, together with the taskType it belongs to.
     */
    public void showVideoAd(@Nullable String codeId, @NotNull String taskType);
  }

  public final class TaskConstants {
    public static final int TASK_TYPE_SIGN = 3001;
    public static final int TASK_TYPE_SIGN_AD = 3003;
    public static final int TASK_TYPE_GOLD_EGG = 3004;
    public static final int TASK_TYPE_WIN_COIN = 3005;
    public static final TaskConstants INSTANCE = new TaskConstants();
  }
}
