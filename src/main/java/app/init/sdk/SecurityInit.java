/*
 * Runs device environment checks at syncInit once privacy consent exists, and stores the four
 * boolean results as static flags on ExtraCommonParamEntity where other code can read them.
 */
package app.init.sdk;

import android.app.Application;

import com.mobile.auth.gatewayauth.utils.security.CheckHook;
import com.mobile.auth.gatewayauth.utils.security.CheckProxy;
import com.mobile.auth.gatewayauth.utils.security.CheckRoot;
import com.mobile.auth.gatewayauth.utils.security.EmulatorDetector;
import com.obdatix.common.http.ExtraCommonParamEntity;

import app.init.PrivacyInit;
import app.processing.AppInitTask;

public class SecurityInit extends AppInitTask {

    @Override
    public String tag() {
        return "SecurityInit";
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
    public void syncInit(Application application) {
        // Consent is checked here rather than inside SecurityCheck, so the checks run on this path
        // only after agreement.
        if (PrivacyInit.hasAgreePrivacy(application)) {
            SecurityCheck(application);
        }
    }

    /**
     * Evaluates CheckHook.a(), then the proxy, root and emulator checks in that order, and copies
     * each result into its matching flag. It does not check consent itself, so any caller must do
     * that first.
     */
    public static void SecurityCheck(Application context) {

        boolean isHook = CheckHook.a();
        boolean isProxy = CheckProxy.isDevicedProxy(context);
        boolean isRoot = CheckRoot.isDeviceRooted();
        boolean isEmulator = EmulatorDetector.isEmulator(context);
        String msg = isHook + "-----" + isProxy + "-----" + isRoot + "-----" + isEmulator;

        // The flags are static and are overwritten on every call, so they hold the results of the
        // latest run.
        ExtraCommonParamEntity.isHook = isHook;
        ExtraCommonParamEntity.isProxy = isProxy;
        ExtraCommonParamEntity.isRoot = isRoot;
        ExtraCommonParamEntity.isEmulatorDetector = isEmulator;
    }


}
