package com.qt;

import android.app.Application;

import app.init.InitCoordinator;
import app.init.ProcessHelper;

/**
 * The app's Application: keeps the instance the code reaches for, and on create hands itself to
 * the init tasks (app/init, app/init2); those that need the user's privacy consent wait for it.
 */
public class QtsUserApplication extends Application {

    private static QtsUserApplication instance;

    public static QtsUserApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ProcessHelper.recordLaunchReason(this);
        InitCoordinator.initOnApplicationCreate(this);
    }
}
