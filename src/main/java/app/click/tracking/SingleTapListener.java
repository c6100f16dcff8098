package app.click.tracking;

import android.view.MotionEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Receives single-tap-up events; the touch argument may be null.
 */
public interface SingleTapListener {
    /**
     * Notified when a touch event has happened.
     *
     * @param touch 是一个touch event.
     */
    void onSingleTapUp(@Nullable MotionEvent touch);
}
