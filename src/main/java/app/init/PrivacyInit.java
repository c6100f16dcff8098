/*
 * Runs a privacy-gated init for a fixed set of SDK tasks once consent is stored. Nothing runs if
 * consent has not been recorded. Thirteen initializers run in sequence on the calling thread. Two
 * more are then queued on a serial executor created for this call.
 */
package app.init;

import android.app.Application;
import android.content.Context;

import com.obdatix.common.util.SPUtil;
import com.obdatix.common.util.entity.SerialExecutor;

import app.init.sdk.AliLogInit;
import app.init.sdk.MapInit;
import app.init.sdk.OtherInfoInit;
import app.init.sdk.SecurityInit;
import app.init2.AcmInitTask;
import app.init2.BuglyInitTask;
import app.init2.DeepLinkInitTask;
import app.init2.HotFixInitTask;
import app.init2.IMInitTask;
import app.init2.PushInitTask;
import app.init2.TTAdInitTask;
import app.init2.ThirdServiceInit;
import app.init2.QTrackerInitTask;
import app.init2.UmengInit;
import app.init2.YlhAdInit;

public class PrivacyInit {
    public static boolean hasAgreePrivacy(Context context) {
        // Reads consent from shared preferences through SPUtil.
        return SPUtil.hasAgreePrivacy(context);
    }

    public static void initAfterAgreePrivacy(final Application application) {
        // Any exception from an initializer is caught, so the caller continues and the
        // initializers after it are skipped.
        try {
            if (hasAgreePrivacy(application)) {
                // These run in the order written on the calling thread, so later entries see the
                // earlier ones finished.
                BuglyInitTask.checkPrivacyAndInit(application);
                AcmInitTask.checkPrivacyAndInit(application);
                UmengInit.checkPrivacyAndInit(application);
                HotFixInitTask.checkPrivacyAndInit(application);
                DeepLinkInitTask.checkPrivacyAndInit(application);
                PushInitTask.checkPrivacyAndInit(application);
                QTrackerInitTask.checkPrivacyAndInit(application);
                IMInitTask.checkPrivacyAndInit(application);
                ThirdServiceInit.checkPrivacyAndInit(application);
                YlhAdInit.checkPrivacyAndInit(application);
                TTAdInitTask.checkPrivacyAndInit(application);
                MapInit.checkPrivacyAndInit(application);
                AliLogInit.checkPrivacyAndInit(application);

                // A new executor is created per call, and it runs the other-info init before the
                // security check.
                SerialExecutor serialExecutor = new SerialExecutor();
                serialExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        OtherInfoInit.checkPrivacyAndInit(application);
                        SecurityInit.SecurityCheck(application);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
