/*
 * Wraps a CountDownProgressBar and a finish label in one inflated layout, and drives them through
 * the CountDownTimer2 methods. Callers set or start a count in whole seconds, and the bar stores
 * it and runs the timer. Each value change or timer finish swaps which child is visible, and the
 * label shows once the bar reports zero ticks. The bar's finish callback goes through
 * handleFinish, so visibility is settled before finishListener is told.
 */
package com.obdatix.common.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.obdatix.common.R;

import common.countdown.CountDownTimer2;

public class CircleCountDownView extends FrameLayout implements CountDownTimer2 {

    public TextView finishText;
    public CountDownProgressBar progressBar;

    public CountDownListener finishListener;

    public CircleCountDownView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CircleCountDownView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CircleCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircleCountDownView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Inflates with this frame as parent, so the lookups that follow find its new children; run
     * before inflation, they would return null.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.circle_count_down_view, this);
        finishText = findViewById(R.id.tv_finish);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Updates visibility first, so the finish label is already shown when the listener runs; a
     * null listener is skipped.
     */
    private void handleFinish(){
        CircleCountDownView.this.updateVisibility();
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public long getCountDownTime(){
        // Whole seconds, truncated from the bar's tenth-second ticks: 57 ticks reads as 5.
        return progressBar.getCurrentValueSecond();
    }

    @Override
    public void setCountDownTime(long countDownTime) {
        // Negative input becomes zero, which the bar treats as finished, so the label shows. This
        // sets the value only and starts no timer.
        if (countDownTime < 0) {
            countDownTime = 0;
        }
        progressBar.setCurrentValueSecond(countDownTime);
        updateVisibility();
    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {
        this.setVisibility(VISIBLE);
    }

    @Override
    public void start(long countDownTime) {

        progressBar.setCurrentValueSecond(countDownTime);
        updateVisibility();
        // For zero or less, no timer starts and no finish callback follows. Otherwise seconds
        // become milliseconds (30 gives 30000), and setDuration cancels any earlier timer on the
        // bar.
        if(countDownTime>0){
            progressBar.setDuration(countDownTime * 1000, new CountDownListener() {
                @Override
                public void onFinish() {
                    handleFinish();
                }

                @Override
                public void onTick(float total) {


                }
            });
        }
    }

    private void updateVisibility() {
        if (progressBar.isFinish()) {
            progressBar.setVisibility(GONE);
            finishText.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(VISIBLE);
            finishText.setVisibility(GONE);
        }
    }

    @Override
    public void stop() {
        // Cancels the bar's timer only; visibility and listener are left as they are.
        progressBar.stop();
    }
}
