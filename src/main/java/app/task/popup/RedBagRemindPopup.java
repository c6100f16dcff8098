/*
 * Full-screen reminder that rewards are still waiting to be opened. render picks the mode from a
 * SignInResp: remaining sign-ins are checked first, then remaining bags. It sets type, the top
 * image, and a prompt with its key value highlighted in a red color. Continue closes the popup and
 * passes the type to the listener; give-up and close only notify the listener. rewardTypeId is
 * chosen once in the constructor between two ad slot ids, based on a sign-in switch.
 */
package app.task.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.task.R;
import com.obdatix.customer.task.entity.SignInResp;

import app.task.ad.AdManager;
import app.task.signin.SignSwitches;
import app.tracking.ClickTracker;
import app.util.StringUtil2;
import app.util.TrackEventUtil;

public class RedBagRemindPopup extends PopupWindow implements View.OnClickListener {
    //提醒文案
    public TextView promptCountTextView;
    //继续拆包
    public TextView continueTextView;
    //放弃
    public TextView giveUpTextView;
    //关闭
    public TextView closeTextView;

    public ImageView topImageView;

    public Context context;
    public OnRedBagActionListener listener;
    public long rewardTypeId;
    /**
     * Only render assigns this. It stays 0 until then, so a continue tap before any render reports
     * type 0.
     */
    public int type; //0签到任务红包，1福袋任务红包

    public TrackPositionIdEntity positionId;


    public interface OnRedBagActionListener {

        void onPackClick(int type);

        void onGiveUpClick();
    }

    public RedBagRemindPopup(Context context, long parentId) {
        super();
        positionId = new TrackPositionIdEntity(parentId, 1043L);
        // Read once, so later changes to the switch do not affect this instance.
        rewardTypeId = SignSwitches.isSignInForFull(context) ? AdManager.expressRewardSlotId : AdManager.rewardVideoSlotId;
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.m_task_red_bag_remind_layout, null, false);
        setContentView(rootView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        promptCountTextView = rootView.findViewById(R.id.m_task_red_bag_prompt_count_tv);
        continueTextView = rootView.findViewById(R.id.m_task_red_bag_remind_continue_tv);
        giveUpTextView = rootView.findViewById(R.id.m_task_red_bag_remind_give_up_tv);
        closeTextView = rootView.findViewById(R.id.m_task_red_bag_prompt_close_tv);
        topImageView = rootView.findViewById(R.id.m_task_red_bag_prompt_top_im);
        continueTextView.setOnClickListener(this);
        giveUpTextView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // The popup closes even with no listener. The click is tracked only when a listener
        // exists, with value 4 for type 0 and 6 for any other type.
        if (view.getId() == R.id.m_task_red_bag_remind_continue_tv) {
            dismiss();
            if (listener != null) {
                listener.onPackClick(type);
                if (type == 0) {
                    TrackEventUtil.statisticEventActionC(positionId, 4);
                } else {
                    TrackEventUtil.statisticEventActionC(positionId, 6);
                }

            }
        } else if (view.getId() == R.id.m_task_red_bag_remind_give_up_tv || view.getId() == R.id.m_task_red_bag_prompt_close_tv) {
            if (listener != null) {
                listener.onGiveUpClick();
            }
        }
    }

    /**
     * signInBean must be non-null. Sign-ins take precedence: with 2 sign-ins and 3 bags left, type
     * becomes 0 and the prompt shows today's sign amount, not a count. If both counts are zero or
     * less, nothing changes, including type, and no show event is tracked.
     */
    public void render(SignInResp signInBean) {
        if (signInBean.getSignCountSurplus() > 0) {
            //签到任务福袋
            type = 0;
            // The bag branch sets the image drawable, so clearing it here removes the bag image
            // when the same popup is re-rendered in sign-in mode.
            topImageView.setImageDrawable(null);
            topImageView.setBackgroundResource(R.drawable.sign_pop_top_red_bag);
            String replaceStr = String.valueOf(signInBean.getTodaySignAmount());
            String tUp = context.getString(R.string.red_bag_prompt_sign_tips, replaceStr);
            // The whole prompt, the substring to highlight, and the color go to
            // StringUtil2.changeKeywordColor; the substring is the same value that was formatted
            // into the prompt.
            promptCountTextView.setText(StringUtil2.changeKeywordColor(context.getResources().getColor(R.color.c_fa5555), tUp, replaceStr));
            TrackEventUtil.statisticEventActionP(positionId, 3);
        } else if (signInBean.getBagCountSurplus() > 0) {
            //阅读福袋
            type = 1;
            topImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.sign_pop_top_lucky_bag));
            String replaceStr = String.valueOf(signInBean.getBagCountSurplus());
            String tUp = context.getString(R.string.red_bag_prompt_lucky_bag_tips, replaceStr);
            promptCountTextView.setText(StringUtil2.changeKeywordColor(context.getResources().getColor(R.color.c_fa5555), tUp, replaceStr));
            TrackEventUtil.statisticEventActionP(positionId, 5);
        }
    }

    public void setClickListener(OnRedBagActionListener listener) {
        this.listener = listener;
    }

}
