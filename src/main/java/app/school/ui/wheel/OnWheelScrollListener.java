package app.school.ui.wheel;

import com.obdatix.common.view.wheel.WheelView;

/**
 * Told when the user starts and stops scrolling a wheel.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
