/*
 * After privacy consent, sets up the patch manager and then asks remote configuration for version
 * control data. Only a successful reply triggers a patch query and a log upload. onError and
 * onComplete do nothing, so a failed request leaves patching unchecked until checkPrivacyAndInit
 * is called again.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import app.init.PrivacyInit;
import app.logging.LogUploader;
import app.patch.PatchManager;
import app.processing.AppInitTask;
import app.remoteconfig.RemoteConfig;
import http.api.HttpCallback;
import org.jetbrains.annotations.NotNull;

public class HotFixInitTask extends AppInitTask {

    @Override
    public void run(Application application) {
        checkPrivacyAndInit(application);
    }

    @Override
    public String tag() {
        return "HotFixInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    public static void checkPrivacyAndInit(Context context) {
        if (PrivacyInit.hasAgreePrivacy(context)) {
            // The manager is initialized before the remote request because the success callback
            // uses the same PatchManager instance to query and load patches.
            PatchManager.getInstance().init(context);
            RemoteConfig.getVersionControl(new HttpCallback() {
                @Override
                public void onSuccess(@NotNull String string) {
                    // query control config success
                    PatchManager.getInstance().tryQueryAndLoadNewPatch();
                    // The upload uses the context captured from the caller; in run that is the
                    // Application.
                    LogUploader.tryUploadLog(context);
                }

                @Override
                public void onError() {
                    // query control config failed
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }


}
