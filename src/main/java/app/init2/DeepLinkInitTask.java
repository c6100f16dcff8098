/*
 * Configures the deep-link SDK when the user has agreed to privacy. init only forwards to the
 * static consent check, which other code can call later once consent is given.
 */
package app.init2;

import android.app.Application;
import android.content.Context;

import app.init.PrivacyInit;
import app.processing.AppInitTask;
import com.microquation.linkedme.android.LinkedME;
import com.qt.ui.MiddleActivity;

/**
 * @Description 深度链接获取
 */
public class DeepLinkInitTask extends AppInitTask {

    @Override
    public void init(Application application) {
        initDeepLink(application);
    }

    private void initDeepLink(Application application) {
        checkPrivacyAndInit(application);
    }

    @Override
    public String tag() {
        return "DeepLinkInit";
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
            // The first call, with a context, creates the instance that the no-argument
            // getInstance calls below use, so this order must hold. Links are not handled
            // immediately and are routed to MiddleActivity.
            LinkedME.getInstance(context);
            LinkedME.getInstance().setImmediate(false);
            LinkedME.getInstance().setHandleActivity(MiddleActivity.class.getName());
        }
    }
}
