package com.obdatix.common.util.entity;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Animates a float from start to end and reports each step, e.g. to fade a window in or out. Each
 * setValueAnimator starts a fresh animation; its listener is the one given after it.
 */
public class InterpolatorWithAnim {

    private ValueAnimator valueAnimator;

    public interface UpdateListener {
        void progress(float progress);
    }

    public void setValueAnimator(float start, float end, long duration) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void addUpdateListener(final UpdateListener listener) {
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.progress((float) animation.getAnimatedValue());
            }
        });
    }

    public void startAnimator() {
        valueAnimator.start();
    }
}
