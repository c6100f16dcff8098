/*
 * Registers a start-up task whose asyncInit hook starts LogUploader, but only after PrivacyInit
 * reports that the user has agreed to the privacy policy.
 */
package app.init.sdk;

import android.app.Application;
import android.content.Context;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import e.g0.h.common.log.LogUploader;

public class AliLogInit extends AppInitTask {

    @Override
    public String tag() {
        return "AliLogInit";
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
     * Public and static, so it can run without a task instance; before consent it returns early
     * and LogUploader.init is never reached.
     */
    public static void checkPrivacyAndInit(Context application) {
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        LogUploader.init(application);
    }
}
