/*
 * Owns one main and one secondary init manager, and forwards each startup phase to both of them,
 * main first. The first phase lazily creates the shared instance. The permission phase runs only
 * if that instance exists, then drops it.
 */
package app.init;

import android.app.Application;

import com.obdatix.common.util.entity.SerialExecutor;

public final class InitCoordinator {

    public final MainInitManager mainManager;
    public final SecondaryInitManager secondaryManager;

    public static InitCoordinator instance;

    public InitCoordinator() {
        // One executor is handed to both managers, so their async work is queued on the same
        // executor.
        SerialExecutor executor = new SerialExecutor();

        mainManager = new MainInitManager(executor);
        secondaryManager = new SecondaryInitManager(executor);
    }

    private void dispatchApplicationCreate(Application application) {
        mainManager.initOnApplicationCreate(application);
        secondaryManager.initOnApplicationCreate(application);
    }

    private void dispatchPermissionGranted(Application application) {
        mainManager.initOnPermissionGranted(application);
        secondaryManager.initOnPermissionGranted(application);
    }

    /**
     * Creates the instance if absent, so two create calls reuse the same managers.
     */
    public static void initOnApplicationCreate(Application application) {
        if (instance == null) {
            instance = new InitCoordinator();
        }
        instance.dispatchApplicationCreate(application);
    }

    public static void initOnPermissionGranted(Application application) {
        if (instance != null) {
            instance.dispatchPermissionGranted(application);
            // Clearing the instance makes a second permission call do nothing, and a later create
            // call builds fresh managers.
            instance = null;
        }
    }

}
