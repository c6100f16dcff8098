/*
 * Creates the LocationHelper instance early without starting location. QTrackerInitTask's
 * foreground listener later calls startLocation on it after privacy consent.
 */
package app.init2;

import android.app.Application;

import app.processing.AppInitTask;
import app.util.LocationHelper;

/**
 * @Description RouteTrackInitTask
 */
public class RouteTrackInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        // 只需创建实例
        LocationHelper.getInstance(application);
    }

    @Override
    public String tag() {
        return "RouteTrackInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }
}
