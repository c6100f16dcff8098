/*
 * Sets up crash reporting once privacy consent exists. init first loads channel info through
 * StartupHelper, then builds a report strategy tagged with the environment flag, the package name
 * and a fixed version string. It also registers a callback that copies each crash stack into the
 * app log. The static checkPrivacyAndInit can also be called directly after consent, which skips
 * the channel load.
 */
package app.init2;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.init.PrivacyInit;
import app.log.QtsLogger;
import app.processing.AppInitTask;
import app.startup.StartupHelper;
import app.util.ServerConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * @Description BuglyInitTask
 */
public class BuglyInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        loadChannelAndInit(application);
    }

    private void loadChannelAndInit(Application application) {
        StartupHelper.getChanelInfo(application);
        checkPrivacyAndInit(application);
    }

    @Override
    public String tag() {
        return "BuglyInit";
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    @Override
    public int process() {
        return 1;
    }


    public static void checkPrivacyAndInit(Context context) {
        if (PrivacyInit.hasAgreePrivacy(context)) {
            String channel = ServerConfig.envFlag;
            // An empty flag, or the literal text "null" in any case (for example "NULL"), falls
            // back to channel "998", so reports carry a non-empty channel.
            if (TextUtils.isEmpty(channel) || "null".equals(channel.toLowerCase())) {
                channel = "998";
            }
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
            strategy.setAppChannel(channel);
            strategy.setAppPackageName(context.getPackageName());
            strategy.setAppVersion("1.1.1");

            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    QtsLogger.e(errorStack);
                    return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });

            // The third argument false is the debug switch. This call sits inside the consent
            // branch, so without consent no crash reporting starts.
            CrashReport.initCrashReport(
                    context,
                    "YOUR_BUGLY_APP_ID",
                    false,
                    strategy
            );
        }
    }
}
