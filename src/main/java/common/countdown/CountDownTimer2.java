/*
 * Countdown timer contract with a per-tick float progress listener, a finish callback, a boolean
 * pre-show hook, and start, stop, resume and show controls.
 */
package common.countdown;

import org.jetbrains.annotations.NotNull;

public interface CountDownTimer2 {
    interface CountDownListener {
        void onTick(float progress);

        void onFinish();
    }

    interface BeforeShowListener {
        boolean beforeShow(@NotNull CountDownTimer2 timer);
    }

    long getCountDownTime();

    void stop();

    void resume();

    void start(long duration);

    void setCountDownTime(long countTimer);

    void show();
}
