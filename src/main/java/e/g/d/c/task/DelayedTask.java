/*
 * Base for Runnables that post themselves to an Android Handler, so run() executes on that
 * Handler's thread; subclasses supply run() and can re-post with scheduleAfter to repeat.
 */
package e.g.d.c.task;

import android.os.Handler;

public abstract class DelayedTask implements Runnable {
    public Handler handler;
    public final long initialDelay;
    public final long period;

    public DelayedTask(Handler handler, long initialDelay, long period) {
        super();
        this.handler = handler;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    public void schedule() {
        // A delay of zero or less posts at once; getInitialDelay is read instead of the field so a
        // subclass may override it.
        if (getInitialDelay() > 0) {
            handler.postDelayed(this, getInitialDelay());
        } else {
            handler.post(this);
        }
    }

    public void scheduleAfter(long delay) {
        if (delay > 0) {
            handler.postDelayed(this, delay);
        } else {
            handler.post(this);
        }
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public long getPeriod() {
        return period;
    }
}
