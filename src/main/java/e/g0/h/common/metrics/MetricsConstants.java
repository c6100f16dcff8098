/*
 * Holds three integer metric type constants; the source-retained MetricType annotation lets lint
 * flag int values other than TYPE_1 to TYPE_3.
 */
package e.g0.h.common.metrics;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MetricsConstants {

    @IntDef({TYPE_1, TYPE_2,TYPE_3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MetricType {


    }

    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;


}
