/*
 * Starts the chat SDK after privacy consent. Only in the main process, it also registers an
 * activity lifecycle observer on the application singleton. checkPrivacyAndInit is static, so it
 * can also be called once consent is given later.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import app.callback.AppLifecycleObserver;
import app.init.PrivacyInit;
import app.processing.AppInitTask;
import app.sdk.ChatSdk;
import com.qt.QtsUserApplication;
import com.tencent.imsdk.session.SessionWrapper;

/**
 * @Description IMInitTask
 */
public class IMInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        checkPrivacyAndInit(application);
    }

    @Override
    public String tag() {
        return "IMInit";
    }

    @Override
    public int process() {
        return 4;
    }

    @Override
    public boolean needPermission() {
        return false;
    }

    public static void checkPrivacyAndInit(Context context) {
        if (PrivacyInit.hasAgreePrivacy(context)) {
            ChatSdk.init(context);

            // The process check keeps the observer off secondary processes, even though
            // ChatSdk.init runs in every process that reaches this method.
            if (SessionWrapper.isMainProcess(context)) {
                QtsUserApplication.getInstance().registerActivityLifecycleCallbacks(new AppLifecycleObserver());
            }
        }
    }
}
