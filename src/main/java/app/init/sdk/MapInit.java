/*
 * Registers a start-up task whose asyncInit hook initializes the map SDKInitializer with the given
 * context, but only after privacy consent has been recorded.
 */
package app.init.sdk;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

import app.init.PrivacyInit;
import app.processing.AppInitTask;

public class MapInit extends AppInitTask {

    @Override
    public String tag() {
        return "MapInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public void asyncInit(Application application) {
        checkPrivacyAndInit(application);
    }

    /**
     * Public and static, so it can run without a task instance; without consent it returns before
     * SDKInitializer.initialize is reached.
     */
    public static void checkPrivacyAndInit(Context application) {
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        SDKInitializer.initialize(application);
    }
}
