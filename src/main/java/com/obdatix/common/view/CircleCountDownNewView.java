package com.obdatix.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The browse count-down ring with the reward it pays. Unlike CircleCountDownView it hands every
 * tick, as well as the finish, to the callback, and shows the reward as its finish text.
 */
public class CircleCountDownNewView extends CircleCountDownView {

    public CountDownListener durationCallback;

    public CircleCountDownNewView(@NonNull Context context) {
        super(context);
    }

    public CircleCountDownNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDoDurationCallback(CountDownListener durationCallback) {
        this.durationCallback = durationCallback;
    }

    public void setValue(String value) {
        finishText.setText(value);
    }

    @Override
    public void start(long countDownTime) {
        setCountDownTime(countDownTime);
        // As in CircleCountDownView, only a positive time creates a timer.
        if (countDownTime > 0) {
            progressBar.setDuration(countDownTime * 1000, new CountDownListener() {
                @Override
                public void onFinish() {
                    setCountDownTime(0);
                    if (durationCallback != null) {
                        durationCallback.onFinish();
                    }
                }

                @Override
                public void onTick(float progress) {
                    if (durationCallback != null) {
                        durationCallback.onTick(progress);
                    }
                }
            });
        }
    }
}
