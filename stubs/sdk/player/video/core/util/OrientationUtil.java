// Stand-in for ZZPlayer's OrientationUtil (ZZPlayer is not on Maven Central), under the name the code imports: reads and forces the screen orientation.
package player.video.core.util;

import android.app.Activity;
import android.content.Context;

public final class OrientationUtil {

    private OrientationUtil() {
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /** orientation is an ActivityInfo.SCREEN_ORIENTATION_* value: 0 landscape, 1 portrait. */
    public static void forceOrientation(Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }
}
