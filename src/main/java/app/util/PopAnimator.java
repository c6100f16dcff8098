/*
 * Starts an endless pulse on a view: scaleX and scaleY go from 1 to 0.9 and back to 1 together
 * over 3000 ms with accelerate-decelerate easing, restarting each cycle.
 */
package app.util;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class PopAnimator {

    /**
     * 设置view重复的做动画
     *
     * @param view
     */
    public static ValueAnimator setPopAnim(View view) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.9f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.9f, 1f);
        ValueAnimator animValue = ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleX, pvhScaleY);
        animValue.setDuration(3000);
        animValue.setInterpolator(new AccelerateDecelerateInterpolator());
        animValue.setRepeatCount(ValueAnimator.INFINITE);
        animValue.setRepeatMode(ValueAnimator.RESTART);

        animValue.start();
        // The animator is already running when returned, and with INFINITE repeats it stops only
        // when the caller cancels it.
        return animValue;
    }
}
