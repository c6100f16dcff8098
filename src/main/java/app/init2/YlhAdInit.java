/*
 * Starts the GDTADManager ad SDK from the asyncInit hook once privacy consent is recorded, using a
 * fixed app id.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

import app.init.PrivacyInit;
import app.processing.AppInitTask;

public class YlhAdInit extends AppInitTask {

    @Override
    public String tag() {
        return "YlhAdInit";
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
     * 初始化广点通
     */
    public static void checkPrivacyAndInit(Context application) {
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        // Without consent the method returns before this point, so GDTADManager.getInstance() is
        // never called.
        String appId = "YOUR_GDT_APP_ID";
        GDTADManager.getInstance().initWith(application, appId);
    }
}
