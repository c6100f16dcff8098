/*
 * Shows a three-part pulsing loading indicator: three child views inflated from a layout are
 * scaled up and back down in a staggered chain. Each ValueAnimator runs from 0.5 to 1.5 over 900
 * ms, and values above 1 are folded back as 2 - value, so each view's scale rises from 0.5 to 1
 * and falls to 0.5 again. Once animator1 passes 0.75 it starts animator2, which starts animator3
 * in the same way. When animator3 ends normally it restarts animator1, so the loop runs until
 * cancelAnimation, which detaching from the window also calls.
 */
package com.obdatix.common.video.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.obdatix.common.R;

public class ViewVideoLoadingAnimation extends LinearLayout {

    public View rect1;
    public View rect2;
    public View rect3;

    public ValueAnimator animator1;
    public ValueAnimator animator2;
    public ValueAnimator animator3;

    public ViewVideoLoadingAnimation(Context context) {
        super(context);
        initViews();
    }

    public ViewVideoLoadingAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * These static accessors let the anonymous listeners below reach this instance's animators and
     * views through ViewVideoLoadingAnimation.this.
     */
    public static ValueAnimator getAnimator2(ViewVideoLoadingAnimation animation) {
        return animation.animator2;
    }

    public static View getRect1(ViewVideoLoadingAnimation animation) {
        return animation.rect1;
    }

    public static ValueAnimator getAnimator3(ViewVideoLoadingAnimation animation) {
        return animation.animator3;
    }

    public static View getRect2(ViewVideoLoadingAnimation animation) {
        return animation.rect2;
    }

    public static View getRect3(ViewVideoLoadingAnimation animation) {
        return animation.rect3;
    }

    public static ValueAnimator getAnimator1(ViewVideoLoadingAnimation animation) {
        return animation.animator1;
    }

    private void initViews() {
        // attachToRoot true places the layout's children directly under this LinearLayout, which
        // the findViewById calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.view_video_loading_layout,this,true);
        rect1 = findViewById(R.id.video_loading_rect_1);
        rect2 = findViewById(R.id.video_loading_rect_2);
        rect3 = findViewById(R.id.video_loading_rect_3);
        // As an example of the fold, a value of 0.6 gives scale 0.6, a value of 1.3 gives 2 - 1.3
        // = 0.7, and the peak scale of 1 comes at the range's midpoint.
        animator1 = ValueAnimator.ofFloat(0.5f, 1.5f);
        animator1.setDuration(900);
        animator1.setInterpolator(new AccelerateDecelerateInterpolator());
        animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // This listener fires on every frame, so the isStarted check keeps the running
                // animator2 from being restarted on each later frame above 0.75.
                if (value > 0.75f && !getAnimator2(ViewVideoLoadingAnimation.this).isStarted()) {
                    getAnimator2(ViewVideoLoadingAnimation.this).start();
                }
                if (value <= 1) {
                    getRect1(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect1(ViewVideoLoadingAnimation.this).setScaleY(value);
                } else {
                    value = 2 - value;
                    getRect1(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect1(ViewVideoLoadingAnimation.this).setScaleY(value);
                }
            }
        });

        animator2 = ValueAnimator.ofFloat(0.5f, 1.5f);
        animator2.setDuration(900);
        animator2.setInterpolator(new AccelerateDecelerateInterpolator());
        animator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // This is the same handoff one step later: rect2 passing 0.75 starts animator3, so
                // the three pulses overlap.
                if (value > 0.75f && !getAnimator3(ViewVideoLoadingAnimation.this).isStarted()) {
                    getAnimator3(ViewVideoLoadingAnimation.this).start();
                }
                if (value <= 1) {
                    getRect2(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect2(ViewVideoLoadingAnimation.this).setScaleY(value);
                } else {
                    value = 2 - value;
                    getRect2(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect2(ViewVideoLoadingAnimation.this).setScaleY(value);
                }
            }
        });

        animator3 = ValueAnimator.ofFloat(0.5f, 1.5f);
        animator3.setDuration(900);
        animator3.setInterpolator(new AccelerateDecelerateInterpolator());
        animator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // animator3 starts no follower, and the chain closes through the end listener
                // added below.
                float value = (float) animation.getAnimatedValue();
                if (value <= 1) {
                    getRect3(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect3(ViewVideoLoadingAnimation.this).setScaleY(value);
                } else {
                    value = 2 - value;
                    getRect3(ViewVideoLoadingAnimation.this).setScaleX(value);
                    getRect3(ViewVideoLoadingAnimation.this).setScaleY(value);
                }
            }
        });
        animator3.addListener(new Animator.AnimatorListener() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel as well; without this
            // flag, cancelAnimation would immediately restart animator1.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    // By this point animator2 has finished, since it started earlier with the same
                    // duration, so animator1 crossing 0.75 can start it again.
                    getAnimator1(ViewVideoLoadingAnimation.this).start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void startAnimation() {
        // Only animator1 is started here; the other two follow through the update-listener chain.
        animator1.start();
    }

    public void cancelAnimation() {
        // All three are cancelled because any of them may be mid-run; a running animator1 or
        // animator2 would otherwise start its follower on a later frame, and a finishing animator3
        // would restart animator1.
        animator1.cancel();
        animator2.cancel();
        animator3.cancel();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping the loop here keeps the animators from updating the views after the view is
        // detached.
        cancelAnimation();
        super.onDetachedFromWindow();
    }
}
