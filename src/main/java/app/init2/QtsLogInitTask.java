/*
 * Initializes QtsLogger with Boolean.FALSE, 1 and the static log key; this task has no privacy
 * check and needs no permission.
 */
package app.init2;

import android.app.Application;

import app.log.QtsLogger;
import app.processing.AppInitTask;

/**
 * @Description QtsLogInitTask
 */
public class QtsLogInitTask extends AppInitTask {

    /**
     * The key is public, so other code can read the same value that is passed to QtsLogger.init.
     */
    public static final String logKey = "YOUR_LOG_KEY";

    @Override
    public void init(Application application) {
        QtsLogger.init(application, Boolean.FALSE, 1, logKey);
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public String tag() {
        return "QtsLogInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }
}
