/*
 * From the syncInit hook, fills the cold-start device fields on ExtraCommonParamEntity (MAC
 * address, IP address and ROM info), but only once privacy consent exists.
 */
package app.init.sdk;

import android.app.Application;

import com.obdatix.common.http.ExtraCommonParamEntity;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.util.NetworkUtils;
import app.util.RomUtils;

public class OtherInfoInit extends AppInitTask {

    @Override
    public String tag() {
        return "OtherInfoInit";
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
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Application application) {
        // This is the consent gate: without consent none of the three static fields is written and
        // each keeps its earlier value.
        if (!PrivacyInit.hasAgreePrivacy(application)) {
            return;
        }
        // Each value is read from its utility and stored straight into a static field that other
        // code can read later.
        ExtraCommonParamEntity.maCold = NetworkUtils.getMacAddress(application);
        ExtraCommonParamEntity.iaCold = NetworkUtils.getIPAddress(true);
        ExtraCommonParamEntity.romInfoCold =RomUtils.getRomInfo(application);
    }
}
