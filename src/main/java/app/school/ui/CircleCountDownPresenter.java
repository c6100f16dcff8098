/*
 * Lets callers drive a swappable countdown view through one object, and lets a BeforeShowListener
 * take over showing it. showBrowseAnimal runs a delayed transition: the countdown view fades in
 * while the popup fades out, shrinks and slides toward the view's bottom-right corner, and is then
 * dismissed. offsetX and offsetY are shared state: the animation listener sets them at start and
 * the interpolator reads them on every frame.
 */
package app.school.ui;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.PopupWindow;

import com.obdatix.common.view.CircleCountDownNewView;

import common.countdown.CountDownTimer2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Forwards every CountDownTimer2 call to circleCountDown. While that is null, calls do nothing and
 * getCountDownTime returns 0.
 */
public final class CircleCountDownPresenter implements CountDownTimer2 {
    // 界面
    @Nullable
    public CountDownTimer2 circleCountDown;
    // 所需操作
    @Nullable
    public CountDownTimer2.BeforeShowListener countDownShowListener;
    /**
     * Travel in pixels divided by 1000; both are zero until an animation in showBrowseAnimal
     * starts, and while they are zero the popup is neither moved nor scaled.
     */
    public float offsetX, offsetY;

    public CircleCountDownPresenter(@NotNull CountDownTimer2 circleCountDown) {
        this.circleCountDown = circleCountDown;
    }

    @Nullable
    public final CountDownTimer2.BeforeShowListener getCountDownShowListener() {
        return countDownShowListener;
    }

    public final void setCountDownShowListener(@Nullable CountDownTimer2.BeforeShowListener countDownShowListener) {
        this.countDownShowListener = countDownShowListener;
    }

    @Nullable
    public final CountDownTimer2 getMCircleCountDown() {
        return circleCountDown;
    }

    public final void setMCircleCountDown(@Nullable CountDownTimer2 circleCountDown) {
        this.circleCountDown = circleCountDown;
    }

    // 倒计时管理
    @Override
    public void start(long countDownDuration) {
        if (circleCountDown != null) {
            circleCountDown.start(countDownDuration);
        }
    }

    @Override
    public void resume() {
        if (circleCountDown != null) {
            circleCountDown.resume();
        }
    }

    @Override
    public void stop() {
        if (circleCountDown != null) {
            circleCountDown.stop();
        }
    }

    @Override
    public long getCountDownTime() {
        if (circleCountDown == null) {
            return 0;
        } else {
            return circleCountDown.getCountDownTime();
        }
    }

    @Override
    public void setCountDownTime(long time) {
        if (circleCountDown != null) {
            circleCountDown.setCountDownTime(time);
        }
    }

    /**
     * A listener that returns true from beforeShow has handled showing, so show is skipped; if it
     * returns false, or there is no listener, the view is shown at once.
     */
    @Override
    public void show() {
        if (circleCountDown != null) {
            if (countDownShowListener == null) {
                circleCountDown.show();
            } else if (!countDownShowListener.beforeShow(circleCountDown)) {
                circleCountDown.show();
            }
        }
    }

    // 浏览状态
    public final void showBrowseAnimal(
            @NotNull final CircleCountDownNewView view,
            @NotNull final PopupWindow pop,
            @NotNull final View container
    ) {
        // The no-argument Handler posts to the calling thread's looper, so this must be called on
        // a thread that has one; the transition starts one second later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setAlpha(0);
                if (circleCountDown != null) {
                    circleCountDown.show();
                }
                // The interpolator serves as a per-frame hook that fades the popup by the elapsed
                // fraction, then returns the plain linear value that takes the view's alpha from 0
                // to 1 over 1000 ms.
                view.animate().setDuration(1000).setInterpolator(new LinearInterpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        pop.getContentView().setAlpha(1 - input);
                        // Multiplying back by 1000 makes the move proportional to progress: with a
                        // travel of 160 px, offsetX is 0.16, so at input 0.5 the popup is placed
                        // at x = 80.
                        float offsetX = CircleCountDownPresenter.this.offsetX * input * 1000;
                        float offsetY = CircleCountDownPresenter.this.offsetY * input * 1000;
                        // Both offsets must exceed one pixel before the popup is scaled toward
                        // half size and moved; the size arguments of -1 keep its current width and
                        // height.
                        if (Math.abs(offsetX) > 1 && Math.abs(offsetY) > 1) {
                            pop.getContentView().setScaleX((float) (1 - input * 0.5));
                            pop.getContentView().setScaleY((float) (1 - input * 0.5));
                            pop.update((int) offsetX, (int) offsetY, -1, -1);
                        }
                        return super.getInterpolation(input);
                    }
                }).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(@NotNull Animator animator) {
                        // The view's right edge minus half the container width and half the popup
                        // width: right 900, container 1080 and popup 400 give 900 - 540 - 200 =
                        // 160.
                        float left = view.getRight() -
                                (container.getWidth() >> 1) - (pop.getContentView().getWidth() >> 1);
                        float top = view.getBottom() -
                                (container.getHeight() >> 1) - (pop.getContentView().getHeight() >> 1);
                        offsetX = left / 1000;
                        offsetY = top / 1000;
                    }

                    @Override
                    public void onAnimationEnd(@NotNull Animator animator) {
                        // The popup is dismissed whether the animation finishes or is cancelled.
                        pop.dismiss();
                    }

                    @Override
                    public void onAnimationCancel(@NotNull Animator animator) {
                        pop.dismiss();
                    }

                    @Override
                    public void onAnimationRepeat(@NotNull Animator animator) {
                    }
                }).alpha(1F);
            }
        }, 1000);
    }
}
