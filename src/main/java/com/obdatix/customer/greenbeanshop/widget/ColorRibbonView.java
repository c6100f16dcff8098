/*
 * Animates ribbon bitmaps falling and spinning down the view. A repeating ValueAnimator serves
 * only as a frame clock. Each update moves every ribbon by its speed times the seconds since the
 * last update, sends ribbons that pass the bottom back above the top, and invalidates, after which
 * onDraw paints each bitmap rotated about its centre. onSizeChanged clears the ribbons and
 * restarts the clock. pause, start and stop control the animator, and stop discards it for good.
 */
package com.obdatix.customer.greenbeanshop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.obdatix.customer.greenbeanshop.R;

import app.meldelio.popup.FallingItem;

import java.util.ArrayList;

public class ColorRibbonView extends View {
    /**
     * The limit is checked before adding, not after, so ribbonCount can end above it: adding 10 at
     * a count of 50 gives 60.
     */
    public static final int MAX_RIBBON_NUM = 50;
    public ValueAnimator animator;
    public long startTime;
    /**
     * Time of the previous update; start and onSizeChanged reset it so that a pause does not cause
     * one large jump.
     */
    public long lastFrameTime;
    public int ribbonCount = 0;
    public ArrayList<FallingItem> ribbons = new ArrayList<>();
    public Matrix matrix = new Matrix();
    public Context context;

    public int[] ribbonDrawables = new int[]{
            R.drawable.ribbon_pink,
            R.drawable.ribbon_yellow,
            R.drawable.ribbon_orange};

    public ColorRibbonView(Context context) {
        super(context);
        this.context = context;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Motion uses wall-clock deltas, so neither the duration nor the animated value affects
        // the ribbons' speed.
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //控制帘子飘动的速度
                long currentTime = System.currentTimeMillis();
                // Seconds since the last update: 16 ms gives 0.016, so a fallSpeed of 500 moves a
                // ribbon 8 pixels.
                float advanceTime = (currentTime - lastFrameTime) / 1000f;
                lastFrameTime = currentTime;
                for (int i = 0; i < ribbonCount; i++) {
                    FallingItem ribbon = ribbons.get(i);

                    ribbon.y += ribbon.fallSpeed * advanceTime;
                    if (ribbon.y > getHeight()) {
                        // Puts the ribbon one ribbon height above the top, so it slides back into
                        // view instead of appearing suddenly.
                        ribbon.y = 0 - ribbon.height;
                    }
                    ribbon.rotation += ribbon.rotationSpeed * advanceTime;

                }
                invalidate();
            }
        });
    }


    public void addRibbon(int addNum) {
        // ribbonCount has to match ribbons.size(), because the update loop and onDraw both index
        // ribbons by it.
        if (ribbonCount <= MAX_RIBBON_NUM) {
            for (int i = 0; i < addNum; i++) {
                // Drawables cycle by loop index, so each batch starts again with the first colour.
                FallingItem ribbon = FallingItem.create(getWidth(), ribbonDrawables[i % ribbonDrawables.length], context);
                ribbons.add(ribbon);
            }
            ribbonCount = ribbonCount + addNum;
        }
    }

    public int getRibbonNum() {
        return ribbonCount;
    }

    public boolean isRunning() {

        return (null == animator) ? false : animator.isRunning();

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        for (int i = 0; i < ribbonCount; i++) {

            FallingItem ribbon = ribbons.get(i);

            // Moves the bitmap's centre to the origin, rotates it there, then moves it to its x, y
            // position, so each ribbon spins about its own centre.
            matrix.setTranslate(-ribbon.width / 2, -ribbon.height / 2);

            matrix.postRotate(ribbon.rotation);

            matrix.postTranslate(ribbon.width / 2 + ribbon.x, ribbon.height / 2 + ribbon.y);

            canvas.drawBitmap(ribbon.bitmap, matrix, null);
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ribbons.clear();
        ribbonCount = 0;
        // Adds nothing, so ribbons appear only through later addRibbon calls with a positive
        // count.
        addRibbon(0);
        if (animator != null) {
            animator.cancel();
        }
        startTime = System.currentTimeMillis();
        lastFrameTime = startTime;
        if (animator != null) {
            animator.start();
        }
    }

    public void pause() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public void start() {
        startTime = System.currentTimeMillis();
        lastFrameTime = startTime;
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void stop() {
        if (animator == null) return;
        if (animator.isRunning()) {
            animator.cancel();
        }
        // After this the animator is null, so start and pause do nothing, isRunning returns false,
        // and the view cannot run again.
        animator.removeAllUpdateListeners();
        animator = null;
    }
}
