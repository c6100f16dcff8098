/*
 * Attaches a draw listener to fragment views when a remote config switch is on, and each draw is
 * recorded on a MetricsRecorder. fragmentDrawListener must run before fragmentActivityCreated,
 * because the listener is attached only if it already exists.
 */
package e.g0.h.common.metrics;

import android.view.View;
import android.view.ViewTreeObserver;

import app.remoteconfig.RemoteConfig;

/**
 * View绘制时常测量
 */

public class ViewMetrics {

    public boolean enabled = false;

    public ViewTreeObserver.OnDrawListener drawListener;

    public ViewMetrics() {
        // Any returned value other than "0" turns measuring on.
        String isOpen =  RemoteConfig.getValue("isMetricOpen", "0");
        if ("0".equals(isOpen)){
            enabled = false;
        }else {
            enabled = true;
        }
    }


    public void fragmentActivityCreated(View view) {
        if (enabled && drawListener != null) {
            view.getViewTreeObserver().addOnDrawListener(drawListener);
        }
    }

    public void fragmentDestroy(View view) {
        if (enabled) {
            try {
                // Exceptions from removal are caught and ignored, so a failed removal does not
                // propagate.
                view.getViewTreeObserver().removeOnDrawListener(drawListener);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    public void fragmentDrawListener(final MetricsRecorder recorder) {
        if (enabled) {
            drawListener = new ViewTreeObserver.OnDrawListener() {

                @Override
                public void onDraw() {

                    recorder.recordStep("onDraw").report();
                }
            };
        }
    }



}
