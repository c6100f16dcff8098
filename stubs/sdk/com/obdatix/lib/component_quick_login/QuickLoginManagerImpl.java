// Stand-in for the one-tap (carrier) sign-in module, a sign-in service not in this source: one-tap login is never available here, so the app takes its normal login page.
package com.obdatix.lib.component_quick_login;

import android.app.Activity;
import android.content.Context;

import quicklogin.api.QuickLoginManager;

public class QuickLoginManagerImpl implements QuickLoginManager {

    @Override
    public boolean checkAvailable() {
        return false;
    }

    @Override
    public void preLoginPage(Context context) {
    }

    /**
     * No auth page can open: the callback goes on to the normal login.
     */
    @Override
    public void startLoginAuthPage(Activity activity, LoginAuthCallback authCallback) {
        authCallback.toNormalLogin(false);
    }

    @Override
    public void finishLoginPage() {
    }

    @Override
    public boolean isStartDraw() {
        return false;
    }
}
