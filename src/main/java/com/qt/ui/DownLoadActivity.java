/*
 * Routed activity that works without user interaction. It launches a separately installed app, or,
 * if that app is absent, posts the targetUrl extra as a TaggedItem on the shared event bus. It
 * then closes itself. Its layout is set, but the activity finishes during onCreate.
 */
package com.qt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qt.recruit.R;

import app.home.api.TaggedItem;
import app.eventbus.EventBusHolder;

/**
 * 路由到启动APP的地址
 */
@Route(path = "/service/download")
public class DownLoadActivity extends Activity {

    public Context context;
    public final String targetUrlKey = "targetUrl";
    public String downloadUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_down_load);
        launchTaskTribeOrDownload(getIntent().getExtras());
    }

    private void launchTaskTribeOrDownload(Bundle extras) {
        PackageManager pkgManager = getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, which selects the event-bus path.
        Intent launcherIntent = pkgManager.getLaunchIntentForPackage("com.obdatix.tasktribe");
        if (launcherIntent != null) {
            try {
                // A failed launch is swallowed and the activity still finishes, with nothing
                // posted to the event bus.
                startActivity(launcherIntent);
            }catch (Exception e){

            }
        } else {
            downloadUrl = extras.getString(targetUrlKey);
            EventBusHolder.getEventBus().post(new TaggedItem(downloadUrl, ""));
        }
        finish();
    }
}
