package e.g0.h.common.metrics;

import android.os.SystemClock;

import app.logging.DebugLog;

/**
 * Times the steps of one measured piece of work: each step is noted with the milliseconds since
 * the recorder was made, and report logs them all on one line.
 */
public class MetricsRecorder {

    private final String name;
    private final long startTime = SystemClock.elapsedRealtime();
    private final StringBuilder steps = new StringBuilder();

    public MetricsRecorder(String name) {
        this.name = name;
    }

    public MetricsRecorder recordStep(String step) {
        return recordStep(step, null);
    }

    /**
     * extra, e.g. the url a page started loading, is logged beside the step.
     */
    public MetricsRecorder recordStep(String step, String extra) {
        steps.append(' ').append(step).append('=').append(SystemClock.elapsedRealtime() - startTime).append("ms");
        if (extra != null) {
            steps.append('(').append(extra).append(')');
        }
        return this;
    }

    public void report() {
        DebugLog.d("Metrics", name + ":" + steps);
    }
}
