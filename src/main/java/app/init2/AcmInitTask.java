/*
 * Initializes the remote configuration client, then reads several remote flags at once so that
 * their requests start early. The partner job id list is fetched only after the user has agreed to
 * the privacy policy. checkPrivacyAndInit is public and static, so it can be called again on its
 * own once consent is given.
 */
package app.init2;

import android.app.Application;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.remoteconfig.RemoteConfig;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;

/**
 * @Description AcmInitTask 配置中心的依赖
 */
public class AcmInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        super.init(application);
        ACMConfiguration.init(application);
        //提前触发acm请求
        RemoteConfig.getApiSignSwitch();
        RemoteConfig.getCheckPermissionDivided();
        RemoteConfig.getOneClickLoginOverTime();
        RemoteConfig.getFlutterSwitcher();
        // The consent-gated step runs last, after the flag reads that need no consent.
        checkPrivacyAndInit(application);

    }

    @Override
    public String tag() {
        return "AcmInit";
    }

    @Override
    public int process() {
        return 1;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    public static void checkPrivacyAndInit(Application application) {
        if (PrivacyInit.hasAgreePrivacy(application)) {
            //合作方和专属分享id集合获取
            RemoteConfig.getJumpQQPartJobIds();
        }
    }
}
