/*
 * Wraps ValueAnimator so a caller can set a start and end value, duration and interpolator, then
 * receive each animated float through ProgressListener and the end through AnimationEndListener.
 * Settings are read only when startAnimator runs, so they must be set before it; defaults are 0 to
 * 1 over 1000 ms, linear.
 */
package e.g0.d.e.c.support;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class ProgressAnimator {
    public  ValueAnimator animator ;
    public  Interpolator  interpolator = new LinearInterpolator();
    public  long duration = 1000;
    public  float startProgress = 0.0f;
    public  float endProgress = 1.0f;
    public  ProgressListener progressListener;
    public  AnimationEndListener endListener;
    public  ProgressAnimator(){

    }

  public interface AnimationEndListener{
    void endUpdate(Animator animation);
  }

    /**
     * Holds one listener at a time; a later call replaces the earlier one, as does
     * addUpdateListener for progress.
     */
    public void addEndListner(AnimationEndListener endListener) {
        this.endListener = endListener;
    }

    public interface ProgressListener{
        void progress(float progress);
    }

    public void  addUpdateListener(ProgressListener progressListener){
        this.progressListener=progressListener;

    }
     public void setDuration(int duration){
        this.duration = duration;
     }
    public void setInterpolator(Interpolator interpolator){
        this.interpolator = interpolator;
    }
    public void setValueAnimator(float startProgress, float endProgress, long duration){
        this.startProgress = startProgress;
        this.endProgress = endProgress;
        this.duration =  duration;
    }

    public void startAnimator() {
        if (animator != null) {
            animator = null;
        }
        // Each call builds a fresh animator from the fields as they are now.
        animator = ValueAnimator.ofFloat(startProgress, endProgress);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The listener field is read on every frame, so setting or clearing it while
                // running takes effect at the next frame.
                if(null==progressListener){
                    return ;
                }
                float progress = (float) animation.getAnimatedValue();
                progressListener.progress(progress);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener also receives the Animator, and is likewise read only when the
                // animation ends.
                if(null==endListener){
                    return;
                }
                endListener.endUpdate(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

}
