/*
 * Shows a full-screen popup that announces a reward count, with an accept button and a close
 * button. The count string is stored before initViews, so it can be written into its view during
 * construction. Accepting calls the RewardConfirmListener, if one is set, and then dismisses;
 * closing only dismisses and never calls the listener.
 */
package app.meldelio.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.greenbeanshop.R;

import app.tracking.ClickTracker;

public class LotteryLoginRewardWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Also serves as the listener type of LotteryBaseWindow, so changing this interface affects
     * both windows.
     */
    public interface RewardConfirmListener {
        public void onConfirmClick();
    }

    public View rootView;
    public TextView acceptView;
    public TextView rewardCountView;
    public ImageView closeButton;

    public String rewardCount;
    public RewardConfirmListener confirmListener;

    public LotteryLoginRewardWindow(Context context, String rewardCount) {
        this.rewardCount = rewardCount;

        rootView = LayoutInflater.from(context).inflate(R.layout.lottery_login_reward_window, null);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        initViews(context);
    }

    private void initViews(Context context) {
        acceptView = rootView.findViewById(R.id.tv_accept_reward);
        rewardCountView = rootView.findViewById(R.id.tv_reward_count);
        rewardCountView.setText(rewardCount);
        acceptView.setOnClickListener(this);

        closeButton = rootView.findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.onClick(view);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // The listener runs before dismiss, and a null listener still lets the accept tap close
        // the window.
        if (view.equals(acceptView)) {
            if (confirmListener != null) {
                confirmListener.onConfirmClick();
            }
            dismiss();
        }
    }

    public void setConfirmListener(RewardConfirmListener listener) {
        confirmListener = listener;
    }
}
