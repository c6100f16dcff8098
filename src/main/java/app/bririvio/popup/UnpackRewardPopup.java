/*
 * A full-screen popup window that asks the user to open a reward, built directly on PopupWindow
 * with its own layout. The constructor inflates and configures the window, then picks an ad slot
 * id from a switch config. bindView must be called after construction: it sets the title, logs the
 * exposure and attaches the click handler to the root layout. A tap anywhere on the root goes to
 * the UnpackClickListener and logs a click with the same slot id. startAnimate shakes the reward
 * icon to draw the tap.
 */
package app.bririvio.popup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.customer.greenbeanmall.R;

import app.util.SwitchConfig;
import app.util.TrackEventUtil;
import app.bririvio.ids.BeanTaskAdIds;
import app.tracking.ClickTracker;

public class UnpackRewardPopup extends PopupWindow {
    public Context context;
    public LinearLayout rootLayout;
    public ImageView rewardImage;
    public TextView titleView;
    public TextView tipsView;
    public TrackPositionIdEntity trackEntity;
    public UnpackClickListener unpackListener;
    public int unpackState;
    public long rewardValue;

    public UnpackRewardPopup(Context context, View view, TrackPositionIdEntity positionIdEntity) {
        // A fixed tracking position used for both the exposure and click events of this popup.
        trackEntity = new TrackPositionIdEntity(1480L, 1013L);
        this.context = context;
        // initPopup runs before rewardValue is assigned, so nothing in the window setup may read
        // the slot id.
        initPopup();
        // rewardValue holds an ad slot id: the daily award slot when the full unpack switch is on,
        // otherwise the bean task slot.
        rewardValue = SwitchConfig.isUnPackForFull(context)
            ? BeanTaskAdIds.dailyAwardAdSlot
            : BeanTaskAdIds.beanTaskAdSlot;
    }

    public interface UnpackClickListener {
        void onClick();
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopup() {
        // 加载popupWindow的布局文件
        View contentView = View.inflate(context, R.layout.bean_unpack_reward_pop, null);
        // 将布局文件设置给popupWindow
        setContentView(contentView);
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // 设置宽高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Matching the parent on both axes, together with setClippingEnabled(false) below, lets
        // the window extend past the normal screen bounds and cover the whole screen.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Touches outside the content do not dismiss the window, and the window itself does not
        // take focus.
        setOutsideTouchable(false);
        setFocusable(false);
        setClippingEnabled(false);

        // An empty bitmap gives the window a non-null background drawable.
        setBackgroundDrawable(new BitmapDrawable());
        bindViews(contentView);
        // The root can be made focusable only here, because it is null until bindViews has run.
        rootLayout.setFocusable(true);
        rootLayout.setFocusableInTouchMode(true);
    }

    /**
     * 绑定View
     */
    private void bindViews(View contentView) {
        rootLayout = contentView.findViewById(R.id.ll_pop_root);
        rewardImage = contentView.findViewById(R.id.iv_complete_unpack_reward);
        titleView = contentView.findViewById(R.id.tv_complete_tsk_title);
        tipsView = contentView.findViewById(R.id.tv_complete_tips);
    }

    public void bindView() {
        // Exposure is logged here rather than in a show method, so each bindView call counts once.
        // Each call also replaces the root's click listener.
        TrackEventUtil.statisticADEventActionP(trackEntity, 1L, rewardValue);
        titleView.setText(R.string.watch_ad_title);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                if (unpackListener != null) {
                    unpackListener.onClick();
                }
                // The click event is logged whether or not a listener is set.
                TrackEventUtil.statisticADEventActionC(trackEntity, 1L, rewardValue);
            }
        });
    }

    public void setOnUnPackClick(UnpackClickListener listener) {
        this.unpackListener = listener;
    }

    /**
     * 红包图标左右摇摆，提示点击拆开
     */
    public void startAnimate() {
        // The keyframes swing the icon 12 degrees to each side twice and then back to 0. That is
        // five segments over 800 ms, about 160 ms each.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rewardImage, "rotation", 0f, -12f, 12f, -12f, 12f, 0f);
        animator.setDuration(800);
        animator.start();
    }
}
