/*
 * After privacy consent, registers push notifications with PushMessageReceiver as the receiver,
 * then sets up the push token manager. An exception from either step is caught and printed, so a
 * push failure does not propagate out of startup.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.push.PushMessageReceiver;
import app.util.PushTokenManager;
import com.obdatix.push.core.PushNotifications;

/**
 * @Description PushInitTask
 */
public class PushInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        initPush(application);
    }

    @Override
    public String tag() {
        return "PushInit";
    }

    @Override
    public int process() {
        return 2;
    }

    @Override
    public boolean needPermission() {
        return false;
    }


    private void initPush(Application application) {
        checkPrivacyAndInit(application);
    }

    public static void checkPrivacyAndInit(Context context) {
        if (PrivacyInit.hasAgreePrivacy(context)) {
            try {
                PushNotifications.init(
                        context,
                        PushMessageReceiver.class,
                        new PushNotifications.InitCallback() {
                            @Override
                            public void onFailure() {
                                PushNotifications.callBackSuccess();
                            }

                            @Override
                            public void onSuccess(String token) {
                                PushNotifications.callBackSuccess();
                            }
                        }
                );
                // This runs as soon as PushNotifications.init returns, without waiting for the
                // callback. If init throws, this step is skipped.
                PushTokenManager.initPush(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
