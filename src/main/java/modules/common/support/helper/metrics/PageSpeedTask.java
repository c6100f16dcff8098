package modules.common.support.helper.metrics;

import androidx.fragment.app.Fragment;

import e.g0.h.common.metrics.MetricsRecorder;

/**
 * Times how fast one page opens, from attach to its first draws.
 */
public class PageSpeedTask extends MetricsRecorder {

    public PageSpeedTask(String pageName) {
        super(pageName);
    }

    public static PageSpeedTask createPageSpeedMeterTask(Fragment fragment) {
        return new PageSpeedTask(fragment.getClass().getSimpleName());
    }
}
