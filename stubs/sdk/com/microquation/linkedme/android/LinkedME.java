// Stand-in for LinkedME, a deep-link service that cannot run here: setting it up succeeds quietly; no link ever arrives, so the handle activity is never opened, and there is no app key.
package com.microquation.linkedme.android;

import android.content.Context;

public class LinkedME {

    private static LinkedME instance;

    private LinkedME() {
    }

    /** Creates the instance on the first call. */
    public static LinkedME getInstance(Context context) {
        if (instance == null) {
            instance = new LinkedME();
        }
        return instance;
    }

    /** Null until getInstance(Context) has run. */
    public static LinkedME getInstance() {
        return instance;
    }

    public void setImmediate(boolean immediate) {
    }

    public void setHandleActivity(String activityName) {
    }

    public String getAppKey() {
        return null;
    }
}
