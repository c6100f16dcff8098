/*
 * A CoordinatorLayout behavior attached to a Toolbar that follows the AppBarLayout as it scrolls.
 * As the app bar moves up, the header's customer service, setting, avatar and name views give way
 * to their toolbar copies, and the toolbar fades in. Views are looked up on the first change
 * callback and cached in fields. Two offsets are measured once from window positions and serve as
 * scroll thresholds. lastAlpha carries the previous ratio between calls so the slide-in animation
 * starts only on the step that reaches full scroll.
 */
package com.obdatix.customer.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.obdatix.common.view.IconFontMixView;
import com.obdatix.customer.me.R;

import app.util.LoginUtil;

public class FastTranslucentBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    public View barCustomerServiceView;
    public View barSettingView;
    public View barAvatarView;
    public TextView titleNameView;
    public View customerServiceView;
    public View settingView;
    public View userIconView;
    public IconFontMixView userNameView;
    public FrameLayout titleLayout;

    /**
     * Vertical distance in pixels between the header avatar and the toolbar avatar, used to turn
     * the scroll into a 0 to 1 ratio.
     */
    public long userIconOffset;
    /**
     * Scroll distance at which the service and setting buttons move into the toolbar.
     */
    public float settingOffset;

    public FastTranslucentBehavior() {
        super();
    }

    public FastTranslucentBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clamped ratio from the previous callback, compared with the new one to decide whether to
     * animate.
     */
    public float lastAlpha;

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Only an AppBarLayout triggers onDependentViewChanged for this toolbar.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, Toolbar child, View dependency) {
        // Runs on every callback. Lookups are skipped once cached, but the title text is refreshed
        // each time.
        initViews(parent, child);
        // getY goes negative as the app bar scrolls up. Example: offset 200 and y -50 give 0.25; y
        // -300 gives 1.5, clamped to 1 below.
        float alpha_0_1 = (Math.abs(dependency.getY()) / userIconOffset);
        if (alpha_0_1 >= 1.0f) {
            alpha_0_1 = 1.0f;
        }
        // Uses the unclamped scroll against settingOffset, so this swap is independent of the
        // avatar ratio.
        if (Math.abs(dependency.getY()) / settingOffset >= 1) {
            customerServiceView.setVisibility(View.INVISIBLE);
            settingView.setVisibility(View.INVISIBLE);
            barCustomerServiceView.setVisibility(View.VISIBLE);
            barSettingView.setVisibility(View.VISIBLE);
        } else {
            customerServiceView.setVisibility(View.VISIBLE);
            settingView.setVisibility(View.VISIBLE);
            barCustomerServiceView.setVisibility(View.INVISIBLE);
            barSettingView.setVisibility(View.INVISIBLE);
        }

        // Between 0.2 and 1 neither branch runs, so the avatar and name views keep whatever state
        // they last had.
        if (alpha_0_1 <= 0.2) {
            userIconView.setVisibility(View.VISIBLE);
            barAvatarView.setVisibility(View.INVISIBLE);
            userNameView.setVisibility(View.VISIBLE);
            titleNameView.setVisibility(View.INVISIBLE);
        } else if (alpha_0_1 >= 1) {
            userIconView.setVisibility(View.INVISIBLE);
            barAvatarView.setVisibility(View.VISIBLE);
            userNameView.setVisibility(View.INVISIBLE);
            titleNameView.setVisibility(View.VISIBLE);
            // Since the ratio is clamped, this is true only on the call that first reaches 1.
            // Example: lastAlpha 0.9 then 1 animates; 1 then 1 does not.
            if (Math.abs(alpha_0_1 - lastAlpha) > 0) {
                AnimationSet set = new AnimationSet(true);
                // Slides along y from one parent height below down to its place while fading from
                // 0 to 1. The same 500 ms set drives both the title and the toolbar avatar.
                TranslateAnimation tanim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
                        , Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f
                );

                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                set.addAnimation(tanim);
                set.addAnimation(alphaAnimation);
                set.setDuration(500);
                titleNameView.startAnimation(set);
                barAvatarView.startAnimation(set);
            }
        }

        // At rest (ratio 0) the toolbar is hidden. Otherwise its alpha is ratio × 1.5, so 0.4
        // gives 0.6 and the toolbar looks opaque from about 0.67.
        if (alpha_0_1 == 0) {
            child.setVisibility(View.INVISIBLE);
        } else {
            child.setVisibility(View.VISIBLE);
            child.setAlpha(alpha_0_1 * 1.5f);
        }
        lastAlpha = alpha_0_1;
        // Returning true reports that the child's state changed.
        return true;
    }

    /**
     * Header views and the toolbar avatar and title come from the parent; the bar service and
     * setting buttons come from the toolbar itself.
     */
    private void initViews(CoordinatorLayout parent, Toolbar child) {
        if (customerServiceView == null) {
            customerServiceView = parent.findViewById(R.id.tv_customer_service);
        }

        if (settingView == null) {
            settingView = parent.findViewById(R.id.tv_setting);
        }

        if (userIconView == null) {
            userIconView = parent.findViewById(R.id.user_icon);
        }

        if (titleLayout == null) {
            titleLayout = parent.findViewById(R.id.title_layout_id);
        }
        if (userNameView == null) {
            userNameView = parent.findViewById(R.id.user_name);
        }

        if (barCustomerServiceView == null) {
            barCustomerServiceView = child.findViewById(R.id.tv_bar_customer_service);
        }
        if (barSettingView == null) {
            barSettingView = child.findViewById(R.id.tv_bar_setting);
        }
        if (barAvatarView == null) {
            barAvatarView = parent.findViewById(R.id.iv_bar_avatar);
        }
        if (titleNameView == null) {
            titleNameView = parent.findViewById(R.id.title_name_txt);
        }
        // A logged-out user sees the fixed title; otherwise the header name's text is copied into
        // the toolbar title.
        if (LoginUtil.isLogout(userNameView.getContext())) {
            titleNameView.setText("我的");
        } else {
            titleNameView.setText(userNameView.getContentText());
        }

        // Measured once from window positions. If the two views share the same y, the result stays
        // 0 and is measured again on the next callback.
        if (userIconOffset == 0) {

            int[] location1 = new int[2];
            userIconView.getLocationInWindow(location1);

            int[] location2 = new int[2];
            barAvatarView.getLocationInWindow(location2);
            userIconOffset = location1[1] - location2[1];
        }

        if (settingOffset == 0) {
            int[] location1 = new int[2];
            settingView.getLocationInWindow(location1);

            int[] location2 = new int[2];
            barSettingView.getLocationInWindow(location2);
            // Half the toolbar button's height is added, using integer division. Example: header
            // setting at y 400, bar setting at 100, height 40 gives 320.
            settingOffset = location1[1] - location2[1] + barSettingView.getHeight() / 2;
        }

    }
}
