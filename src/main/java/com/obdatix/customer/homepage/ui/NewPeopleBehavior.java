/*
 * Slides a floating image partly aside while the user interacts with the surrounding content, and
 * brings it back two seconds after interaction stops. Touch-down outside the image starts the hide
 * animation and cancels any pending return, as does any nested vertical scroll movement. Stopping
 * a scroll, lifting a finger or finishing a hide each re-post the delayed return. The public
 * hiding and showing flags are set by the animation listeners and stop a second request of the
 * same kind while one runs. The return runnable and both listeners are created on first use and
 * reused.
 */
package com.obdatix.customer.homepage.ui;

import android.animation.Animator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public class NewPeopleBehavior extends CoordinatorLayout.Behavior<ImageView> {

    public RecyclerView.OnScrollListener scrollListener;
    /**
     * A single instance is reused, so removeCallbacks with it cancels the return that is already
     * queued.
     */
    public Runnable showRunnable;
    /**
     * True between the hide animation's start and its end or cancel; hideView ignores calls while
     * it is set.
     */
    public boolean hiding;
    public Animator.AnimatorListener hideListener;
    /**
     * True while the return animation runs; postShowView does nothing while it is set.
     */
    public boolean showing;
    public Animator.AnimatorListener showListener;

    public NewPeopleBehavior() {
    }

    public NewPeopleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Ensure we react to vertical scrolling
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Scroll movement cancels the pending return so the image stays aside; only
        // onStopNestedScroll schedules it again.
        if (showRunnable != null) child.removeCallbacks(showRunnable);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
        // Restarts the two-second countdown once the nested scroll ends.
        postShowView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull ImageView child, @NonNull MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            float x = ev.getRawX();
            float y = ev.getRawY();
            // 点击在 view 之外时取消待显示的任务并把 view 移到一侧
            if (!calcViewScreenLocation(child).contains(x, y)) {
                if (showRunnable != null) child.removeCallbacks(showRunnable);
                hideView(child);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A touch-up anywhere schedules the return; a touch-down inside the image neither
            // hides it nor cancels anything.
            postShowView(child);
        }
        // Defers to the default result, so the touches are observed here and not consumed.
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    private void postShowView(final View view) {
        if (view == null) return;
        if (this.showing) return;
        // Built lazily on the first call; later calls reuse it, which keeps the removeCallbacks
        // below effective.
        if (showRunnable == null) {
            showRunnable = new Runnable() {
                @Override
                public void run() {
                    if (showListener == null) {
                        showListener = new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                showing = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showing = false;

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                showing = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        };
                    }
                    view.clearAnimation();
                    // Animates back to translationX 0, the laid-out position, over 500 ms.
                    view.animate()
                            .translationX(0.f)
                            .setDuration(500)
                            .setListener(showListener)
                            .start();
                }
            };
        }
        // Removing first means repeated calls restart the 2000 ms delay instead of queuing several
        // returns.
        view.removeCallbacks(showRunnable);
        view.postDelayed(showRunnable,2000);
    }

    private void hideView(final View view) {
        if (view == null) return;
        if (this.hiding) return;
        if (this.hideListener == null) {
            hideListener = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    hiding = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    hiding = false;
                    // Chains into a delayed return, so a hidden image comes back two seconds after
                    // hiding even without a touch-up or scroll stop, unless a later scroll or
                    // outside touch cancels it.
                    postShowView(view);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    hiding = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
        }
        // Example: a 90 px wide image gives 180 / 3 = 60 px of rightward shift, leaving a third of
        // its width in place.
        float distance = view.getWidth()*2/3.f;
        view.animate()
                .translationX(distance)
                .setDuration(300)
                .setStartDelay(100)
                .setListener(hideListener)
                .start();
    }

    /**
     * Bounds are in screen coordinates to match the getRawX/getRawY values used for the hit test
     * in onInterceptTouchEvent.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        // 获得 view 在屏幕上的位置
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
