/*
 * Shows a full-screen guide popup offering to double a task reward, either by drawing a reward
 * card or by watching a full video. bindView stores the guide position, reward scene and activity
 * id and fills the reward text and bottom button. show displays the window, starts a pulsing scale
 * animation on the button and sends a show statistic chosen from guidePosition and rewardScene.
 * The back icon and bottom button share onClick, which closes the window and sends the matching
 * click statistic; the bottom button also calls the BottomClickListener, first setting goToH5 in
 * the card scene. A dismiss listener cancels the animation however the window goes away.
 */
package task.popup;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.R;
import com.obdatix.common.entity.GalnoLiaEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.view.IconFontTextView;

import app.logging.DebugLog;
import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.SwitchChecker;
import app.util.TrackEventUtil;

/**
 * 翻倍引导弹框
 */
public class GalnoLiaPopup implements View.OnClickListener {
    /**
     * Reward scene codes passed to bindView; they select the hint text, the statistic positions
     * and whether a bottom click sets goToH5.
     */
    public static final int WATCH_VIDEO = 11;   //看完整视频翻倍
    public static final int DRAW_CARD = 22;     //抽奖励卡

    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    /**
     * Both are set by bindView and read by reportShowEvent and onClick; until bindView runs they
     * are 0, which matches no branch, so no statistic is sent.
     */
    public int guidePosition;
    public int rewardScene;
    /**
     * Passed as the last argument of every task and ad statistic this class sends.
     */
    public long activityId;
    public Context context;
    public View anchorView;
    public PopupWindow popupWindow;
    public TextView rewardText;
    public Button bottomButton;
    public TrackPositionIdEntity trackPosition;
    public BottomClickListener bottomClickListener;
    public ValueAnimator pulseAnimator;
    /**
     * Set true by a bottom click in the card scene and left true until setGoToH5(false); callers
     * read it through isGoToH5.
     */
    public boolean goToH5;

    public GalnoLiaPopup(Context context, View anchorView, TrackPositionIdEntity trackPosition) {
        this.context = context;
        this.anchorView = anchorView;
        this.trackPosition = trackPosition;
        initPopup();
    }

    private void initPopup() {
        final View contentView = View.inflate(context, R.layout.m_task_tasks_guide_double_popup_layout, null);
        initViews(contentView);
        // Built from the context and sized afterwards; being focusable with a background lets the
        // platform dismiss it on its own, so stopping the animation is left to the dismiss
        // listener rather than close.
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);
        popupWindow.setFocusable(true);//设置弹窗内可点击
        popupWindow.setOutsideTouchable(true);//设置弹窗外可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Covers dismissals made by close() and by the window itself, so the pulse does not keep
        // running on a hidden button.
        popupWindow.setOnDismissListener(() -> {
            if (pulseAnimator != null) {
                pulseAnimator.cancel();
            }
        });
    }

    private void initViews(View view) {
        IconFontTextView backIv = view.findViewById(R.id.m_task_news_guide_double_popup_back_iv);
        rewardText = view.findViewById(R.id.m_task_guide_double_reward_tv);
        bottomButton = view.findViewById(R.id.m_task_guide_double_popup_bottom_btn);
        // 创建动画
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.9f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.9f, 1.0f);
        // Each cycle shrinks the button to 90% and back over 2000 ms at a constant rate; show sets
        // the repeat values again before each start.
        pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(bottomButton, scaleX, scaleY);
        pulseAnimator.setDuration(2000); // 每次脉冲的持续时间
        pulseAnimator.setInterpolator(new LinearInterpolator());
        pulseAnimator.setRepeatMode(ValueAnimator.RESTART); // 重复模式
        pulseAnimator.setRepeatCount(100000); // 重复次数
        backIv.setOnClickListener(this);
        bottomButton.setOnClickListener(this);
        // A hidden button cannot be clicked, so no bottom-click statistic or listener call can
        // happen, though show still starts the animator on it.
        if (SwitchChecker.isHiddenSmallTaskDouble(context)) {
            bottomButton.setVisibility(View.GONE);
        }
    }

    /**
     * The position goes to TrackEventUtil as the third value and activityId as the fourth; the log
     * prints it under the positionThi label with event_type 2. A null trackPosition sends nothing.
     */
    private void statisticClick(TrackPositionIdEntity trackPosition, long positionFour) {
        if (trackPosition != null) {
            TrackEventUtil.statisticTaskEventActionC(trackPosition, positionFour, activityId);
            DebugLog.i("-->", "click: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionFour + "\tevent_type = 2");
        }
    }

    /**
     * Same as statisticClick but for impressions, logged with event_type 1.
     */
    private void statisticShow(TrackPositionIdEntity trackPosition, long positionFour) {
        if (trackPosition != null) {
            TrackEventUtil.statisticTaskEventActionP(trackPosition, positionFour, activityId);
            DebugLog.i("-->", "show: positionFir = " + trackPosition.positionFir + "\tpositionSec = " + trackPosition.positionSec + "\tpositionThi = " + positionFour + "\tevent_type = 1");
        }
    }

    /**
     * Positions 1, 3 and 7 share 8 for the card scene and 9 for video; 2 uses 4 and 5, 5 uses 27
     * and 28, 6 uses 1 and 2, and 4 uses 25 for the card. Other positions or scenes send nothing;
     * e.g. guidePosition 2 with DRAW_CARD sends 4.
     */
    private void reportShowEvent() {
        if (guidePosition == 5) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 27);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 28);
            }
        } else if (guidePosition == 1) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 8);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 9);
            }
        } else if (guidePosition == 2) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 4);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 5);
            }
        } else if (guidePosition == 3) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 8);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 9);
            }
        } else if (guidePosition == 4) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 25);
            } else if (rewardScene == WATCH_VIDEO) {
                // This one case sends an ad impression event with position 26 directly, without
                // the null check and log done by statisticShow.
                TrackEventUtil.statisticADEventActionP(trackPosition, 26, activityId);
            }
        } else if (guidePosition == 6) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 1);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 2);
            }
        } else if (guidePosition == 7) {
            if (rewardScene == DRAW_CARD) {
                statisticShow(trackPosition, 8);
            } else if (rewardScene == WATCH_VIDEO) {
                statisticShow(trackPosition, 9);
            }
        }
    }

    /**
     * A null entity returns before anything is stored, so an earlier binding's position, scene and
     * activity id stay in effect; taskState is not read.
     */
    public void bindView(GalnoLiaEntity entity, int guidePosition, int rewardScene, long activityId, int taskState, String taskName) {
        if (entity == null) {
            return;
        }
        this.guidePosition = guidePosition;
        this.rewardScene = rewardScene;
        this.activityId = activityId;
        // Stays empty for scenes other than the two constants, so the button then shows only the
        // amount and unit.
        String rewardHint = "";
        if (rewardScene == DRAW_CARD) {
            rewardHint = "抽奖励卡再领";
        } else if (rewardScene == WATCH_VIDEO) {
            rewardHint = "看完整视频再领";
        }
        if (entity.rewardType == GalnoLiaEntity.TYPE_REWARD_BEANS) {
            // Example: DRAW_CARD with bean 100 gives the card hint followed by 100青豆.
            bottomButton.setText(rewardHint + entity.bean + "青豆");
        } else if (entity.rewardType == GalnoLiaEntity.TYPE_REWARD_MONEY) {
            bottomButton.setText(rewardHint + entity.money + "元");
        } else {
            // Any type other than beans or money is treated as gold coins, and the int cast
            // truncates, so 8.7 shows as 8.
            bottomButton.setText(rewardHint + (int) entity.money + "金币");
        }

        // The unit is appended to taskName and passed as the keyword to changeKeywordSize with 20;
        // a null taskName becomes the text null before the unit through Java string concatenation.
        if (entity.rewardType == GalnoLiaEntity.TYPE_REWARD_BEANS) {   //1:青豆，2:现金，3:金币
            taskName += "青豆";
            rewardText.setText(StringUtil2.changeKeywordSize(taskName, "青豆", 20));
        } else if (entity.rewardType == GalnoLiaEntity.TYPE_REWARD_MONEY) {
            taskName += "元";
            rewardText.setText(StringUtil2.changeKeywordSize(taskName, "元", 20));
        } else {
            taskName += "金币";
            rewardText.setText(StringUtil2.changeKeywordSize(taskName, "金币", 20));
        }
    }

    /**
     * 手动关闭
     */
    public void close() {
        // Dismissing here also triggers the dismiss listener that cancels the pulse.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public boolean isGoToH5() {
        return goToH5;
    }

    /**
     * Returns false when no window exists.
     */
    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        // The back icon closes first, then reports position 3 for guide positions 1, 3 and 6, 6
        // for 2, 7 for 4, 10 for 7 and 20 for 5; other positions report nothing.
        if (id == R.id.m_task_news_guide_double_popup_back_iv) {
            close();
            if (guidePosition == 5) {
                statisticClick(trackPosition, 20);
            } else if (guidePosition == 1) {
                statisticClick(trackPosition, 3);
            } else if (guidePosition == 2) {
                statisticClick(trackPosition, 6);
            } else if (guidePosition == 3) {
                statisticClick(trackPosition, 3);
            } else if (guidePosition == 4) {
                statisticClick(trackPosition, 7);
            } else if (guidePosition == 6) {
                statisticClick(trackPosition, 3);
            } else if (guidePosition == 7) {
                statisticClick(trackPosition, 10);
            }

        } else if (id == R.id.m_task_guide_double_popup_bottom_btn) {
            // Without a listener the window stays open, yet the click statistic below is still
            // sent.
            if (bottomClickListener != null) {
                if (rewardScene == DRAW_CARD) {
                    // Set before the callback so the listener can already read it through
                    // isGoToH5.
                    goToH5 = true;
                }
                bottomClickListener.onBottomClick();
                close();
            }

            // Click positions mirror reportShowEvent for the same guide position and scene.
            if (guidePosition == 5) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 27);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 28);
                }
            } else if (guidePosition == 1) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 8);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 9);
                }
            } else if (guidePosition == 2) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 4);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 5);
                }
            } else if (guidePosition == 3) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 8);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 9);
                }
            } else if (guidePosition == 4) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 25);
                } else if (rewardScene == WATCH_VIDEO) {
                    // As with the show event, this case sends an ad click event directly with
                    // position 26 and activityId.
                    TrackEventUtil.statisticADEventActionC(trackPosition, 26, activityId);
                }
            } else if (guidePosition == 6) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 1);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 2);
                }
            } else if (guidePosition == 7) {
                if (rewardScene == DRAW_CARD) {
                    statisticClick(trackPosition, 8);
                } else if (rewardScene == WATCH_VIDEO) {
                    statisticClick(trackPosition, 9);
                }
            }
        }


    }

    public void setDialogListener(BottomClickListener bottomClickListener) {
        this.bottomClickListener = bottomClickListener;
    }

    /**
     * 是否跳到h5
     *
     * @param goToH5 是否跳到h5
     */

    public void setGoToH5(boolean goToH5) {
        // The only way to clear the flag, since nothing else in this class sets it back to false.
        this.goToH5 = goToH5;
    }

    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Only the hidden-to-shown path starts the animation and reports, so show on a visible
            // window does nothing.
            popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, 0);
            if (pulseAnimator != null) {
                // Reapplied before start so each display gets a fresh run of up to 100000 repeats
                // after a dismiss cancelled the last one.
                pulseAnimator.setRepeatMode(ValueAnimator.RESTART); // 重复模式
                pulseAnimator.setRepeatCount(100000); // 重复次数
                pulseAnimator.start();
            }
            reportShowEvent();
        }
    }


    /**
     * Called from onClick on the bottom button, before the window is closed.
     */
    public interface BottomClickListener {
        void onBottomClick();
    }

}
