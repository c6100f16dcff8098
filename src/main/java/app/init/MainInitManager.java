/*
 * The main init manager, which registers sixteen SDK and framework init tasks. Each one is kept
 * only if its process matches the current one. Registration order is the order in which their
 * synchronous and async inits run. The per-task hooks are empty, and the name doubles as the log
 * tag for async failures.
 */
package app.init;

import android.app.Application;

import androidx.annotation.NonNull;

import app.processing.AppInitTask;
import app.init2.AcmInitTask;
import app.init2.BuglyInitTask;
import app.init2.DeepLinkInitTask;
import app.init2.DiscipleHttpInitTask;
import app.init2.FlutterBoostInitTask;
import app.init2.HotFixInitTask;
import app.init2.IMInitTask;
import app.init2.QtsLogInitTask;
import app.init2.PushInitTask;
import app.init2.RouteTrackInitTask;
import app.init2.TTAdInitTask;
import app.init2.ThirdServiceInit;
import app.init2.QTrackerInitTask;
import app.init2.UmengInit;
import app.init2.UtilsInit;
import app.init2.YlhAdInit;

import java.util.concurrent.Executor;

/**
 * 主入口InitManager
 */
public class MainInitManager extends InitManager {


    public MainInitManager(@NonNull Executor executor) {
        super(executor);
    }

    @Override
    public void registerTasks(Application application) {
        add(new BuglyInitTask());
        add(new AcmInitTask());
        add(new DiscipleHttpInitTask());
        add(new ThirdServiceInit());
        add(new UmengInit());
        add(new IMInitTask());
        add(new QtsLogInitTask());
        add(new RouteTrackInitTask());
        add(new QTrackerInitTask());
        add(new UtilsInit());
        add(new DeepLinkInitTask());
        add(new PushInitTask());
        add(new TTAdInitTask());
        add(new FlutterBoostInitTask());
        add(new YlhAdInit());
        add(new HotFixInitTask());
    }

    @Override
    public void onTaskStarting(AppInitTask task) {
    }

    @Override
    public void onTaskInitialized(AppInitTask task) {
    }

    @Override
    public String toString() {
        return "MainlyInit";
    }
}
