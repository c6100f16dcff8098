/*
 * The secondary init manager, which registers four SDK init tasks on the executor shared with the
 * main manager. Its hooks do nothing. Its name serves as the log tag.
 */
package app.init;

import android.app.Application;

import androidx.annotation.NonNull;

import app.processing.AppInitTask;
import app.init.sdk.AliLogInit;
import app.init.sdk.MapInit;
import app.init.sdk.OtherInfoInit;
import app.init.sdk.SecurityInit;

import java.util.concurrent.Executor;

/**
 * 辅助入口InitManager
 */
public class SecondaryInitManager extends InitManager {

    public SecondaryInitManager(@NonNull Executor executor) {
        super(executor);
    }

    @Override
    public void registerTasks(Application application) {
        add(new AliLogInit());
        add(new MapInit());
        add(new OtherInfoInit());
        add(new SecurityInit());
    }

    @Override
    public void onTaskStarting(AppInitTask task) {
    }

    @Override
    public void onTaskInitialized(AppInitTask task) {
    }

    @Override
    public String toString() {
        return "SecondaryInit";
    }
}
