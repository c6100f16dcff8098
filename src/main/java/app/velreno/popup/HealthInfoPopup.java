/*
 * Shows a full-screen popup with health information whose content panel slides in when shown and
 * slides out before the window closes. showHealthInfoPopup starts the rise-in animation on
 * contentLayout and then shows the window at the bottom of the parent. The close view's click goes
 * through onDismiss, which plays the fall-out animation and calls dismiss only when that animation
 * ends. Both animations are created on first use and then reused, each lasting 300 ms.
 */
package app.velreno.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdatix.customer.jobs.R;

import app.tracking.ClickTracker;
import app.util.CommonUtil;

public class HealthInfoPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Root view inflated in the constructor; the close view and contentLayout are looked up inside
     * it.
     */
    public View contentView;

    /**
     * Panel that both animations run on, so only the content moves while the full-screen window
     * stays in place.
     */
    public View contentLayout;

    public Animation showAnimation;

    public Animation hideAnimation;

    public HealthInfoPopup(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_health_know_more, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        TextView mCloseTv = (TextView) contentView.findViewById(R.id.popup_health_close_iv);
        contentLayout = contentView.findViewById(R.id.heath_content_ll);
        mCloseTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        ClickTracker.onClick(view);
        // Closing goes through the animated path rather than calling dismiss directly.
        onDismiss();
    }

    public void onDismiss() {
        // Returns early when the popup is hidden, so no slide-out runs on a view that is not on
        // screen.
        if (!isShowing()) {
            return;
        }
        if (hideAnimation == null) {
            hideAnimation = CommonUtil.getFallOutAnimation();
            hideAnimation.setDuration(300);
        }
        contentLayout.startAnimation(hideAnimation);
        // The listener is replaced on every call, and its onAnimationEnd performs the real
        // dismiss, so the window stays up for the 300 ms slide-out.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void showHealthInfoPopup(View parent) {
        // A second call while the popup is visible does nothing, so the animation is not
        // restarted.
        if (isShowing()) {
            return;
        }
        if (showAnimation == null) {
            showAnimation = CommonUtil.getRiseInAnimation();
            showAnimation.setDuration(300);
        }
        contentLayout.startAnimation(showAnimation);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
