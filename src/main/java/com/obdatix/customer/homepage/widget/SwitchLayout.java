/*
 * Cycles two child views by repeatedly moving one out and the other in, either by sliding them
 * vertically (translateMode) or by collapsing one while growing the other. initChildren binds the
 * children and a SwitchTask, and readyAndStartSwitch marks the layout ready and posts the task.
 * Each task run animates the pair in alternating direction and reposts itself after duration ms.
 * running guards against double posting; cancelSwitch and detaching remove the pending task and
 * cancel the animator, while attaching restarts the cycle only once ready is set. The listener
 * hears when each 300 ms animation starts and ends.
 */
package com.obdatix.customer.homepage.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * 向上/向下滚动切换文案循环。通过设置 translateMode 属性可切换 移动/缩放 模式。
 * <p>
 * xml布局中，SwitchLayout中有且只有两个child
 * {@link #setSwitchLayoutListener(SwitchListener)} 设置监听器，可在动画开始、结束时接收回调
 * {@link #startSwitch()} 开始动画，每次开始动画前调用。
 * {@link #cancelSwitch()} 循环动画在执行期间调用可以停止动画，建议在 onDetachedFromWindow 中调用
 */
public abstract class SwitchLayout extends FrameLayout {

    public SwitchListener listener;

    public View firstView;
    public View secondView;
    public SwitchTask switchTask;
    /**
     * Counts task runs; its parity picks which view moves out, so the pair swaps roles on each
     * switch.
     */
    public long switchCount = 0;

    /**
     * Delay in milliseconds between task runs, counted from when each run starts its animation, so
     * the 300 ms animation falls inside it.
     */
    public long duration = 5000;
    public boolean ready, running;

    /**
     * Holds only the latest animator; each switch replaces it, and cancelSwitch and subclasses
     * cancel this one.
     */
    public ValueAnimator animator;
    public boolean translateMode = false;

    public SwitchLayout(Context context) {
        super(context);
    }

    public SwitchLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initChildren() {
        int childCount = getChildCount();
        // Any count other than two throws, so a layout inflated with other children fails already
        // in onFinishInflate.
        if (childCount != 2) {
            throw new RuntimeException("SwitchLayout 有且只有两个child");
        }
        // Binds the children only once; child 1, drawn on top, is shown first, and child 0 starts
        // collapsed at scale 0.
        if (firstView == null || secondView == null) {
            firstView = getChildAt(1);
            secondView = getChildAt(0);
            switchTask = new SwitchTask(this);
            secondView.setScaleY(0);
        }
    }

    private void animateSwitch(View firstView, View secondView) {
        if (translateMode) {
            animateTranslate(firstView, secondView);
        } else {
            animateScale(firstView, secondView);
        }
    }

    /**
     * view01 shrinks toward its top edge while view02 grows from a pivot at view01's height; at a
     * value of 0.25, view01 is at scale 0.75 and view02 at 0.25.
     */
    private void animateScale(final View view01, final View view02) {
        int height = view01.getHeight();
        view01.setPivotX(0);
        view01.setPivotY(0);
        view02.setPivotX(0);
        view02.setPivotY(height);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view01.setScaleY(1 - scale);
                view02.setScaleY(scale);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view01.setScaleY(1);
                view02.setScaleY(0);
                if (listener != null) {
                    listener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Cancelling jumps to the finished state, with view02 fully shown.
                view01.setScaleY(0);
                view02.setScaleY(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private void animateTranslate(final View view01, final View view02) {
        // Slides by the outgoing view's height; with a height of 40 and a value of 0.5, view01
        // sits at -20 and view02 at 20, so the pair moves up together.
        final int translation = view01.getHeight();
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                view01.setTranslationY(0 - translation * scale);
                view02.setTranslationY(translation * (1 - scale));
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view01.setTranslationY(0);
                // Restores full scale, because initChildren collapsed the second child.
                view02.setScaleY(1);
                view02.setTranslationY(translation);
                if (listener != null) {
                    listener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Unlike scale mode, cancelling returns both views to their start offsets, with
                // view01 shown again.
                view01.setTranslationY(0);
                view02.setTranslationY(translation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 前提条件：SwitchLayout中有且只有两个child（xml布局中或代码中添加）
     * <p>
     * 在 setSearchs 后调用
     */
    public void readyAndStartSwitch() {
        this.ready = true;
        initChildren();
        startSwitch();
    }

    public void startSwitch() {
        // All conditions must hold, so an attach before readyAndStartSwitch, or a second call
        // while a task is pending, posts nothing.
        if (ready && !running && switchTask != null && firstView != null && secondView != null) {
            running = true;
            postDelayed(switchTask, duration);
        }
    }

    public void cancelSwitch() {
        if (running && switchTask != null && firstView != null && secondView != null) {
            removeCallbacks(switchTask);
            running = false;
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startSwitch();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelSwitch();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initChildren();
    }

    public class SwitchTask implements Runnable {

        public final WeakReference<SwitchLayout> layoutRef;

        public SwitchTask(SwitchLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            SwitchLayout layout = layoutRef.get();
            if (layout != null) {
                // Even counts move firstView out and odd counts bring it back; the task reposts
                // itself each time, so the loop lasts until its callbacks are removed or the weak
                // reference is cleared.
                if (switchCount % 2 == 0) {
                    animateSwitch(firstView, secondView);
                } else {
                    animateSwitch(secondView, firstView);
                }
                switchCount++;
                layout.postDelayed(switchTask, duration);
            }
        }
    }

    /**
     * 设置切换动画监听器
     */
    public void setSwitchLayoutListener(SwitchListener listener) {
        this.listener = listener;
    }

    /**
     * 切换动画开始、结束回调
     */
    public interface SwitchListener {

        void onAnimStart();

        /**
         * 序列式动画，包活首次动画和循环动画，在动画结束后都会回调，因此每次动画结束后请检查避免处理多余任务
         */
        void onAnimEnd();
    }

}
