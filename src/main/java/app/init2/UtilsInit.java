/*
 * Initializes ToastUtil2 with the application in the asyncInit hook; unlike the neighbouring
 * tasks, it has no privacy consent check.
 */
package app.init2;

import android.app.Application;

import app.processing.AppInitTask;
import app.util.ToastUtil2;

public class UtilsInit extends AppInitTask {

    @Override
    public String tag() {
        return "UtilsInit";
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
        ToastUtil2.init(application);
    }
}
