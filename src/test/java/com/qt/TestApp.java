package com.qt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.content.FileProvider;

import app.cache.KeyValueCache;
import app.database.DatabaseHelper;
import app.dialog.DialogManagerRegistry;
import app.eventbus.EventBus2;
import app.eventbus.EventBusImpl;
import app.init.InitCoordinator;
import app.patch.PatchManager;
import app.startup.ActivityTracker;
import app.util.LocationHelper;
import app.util.ServerConfig;
import app.util.SpCache;
import app.util.ThreadUtils;

import com.obdatix.common.util.entity.DownloadApp;
import com.obdatix.common.util.entity.SerialExecutor;
import com.obdatix.customer.message.im.conversation.ConversationFragment;
import com.obdatix.qtsconfigurationcenter.ACMConfiguration;
import com.orhanobut.logger.Logger;
import com.peldevo.scenemodule.constant.Constant;

import e.g.d.c.upload.CrashReporter;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;

import server.Parts;
import server.StubServer;

/**
 * The Application of every Robolectric test (src/test/resources/robolectric.properties names it).
 *
 * <ul>
 * <li>Start: before the app's own onCreate it starts {@link StubServer} on a free loopback port
 * (once per JVM), with every part's paths ({@link Parts}), empties what it kept from the last
 * test (requests, store), and points the app's host settings at
 * it: each base URL and page in {@link ServerConfig} (keeping its path), the scene module's game
 * host ({@link Constant#BASE_URL}, likewise) and the configuration center's host
 * (ACMConfiguration.setBaseUrl). Then QtsUserApplication.onCreate runs the real init
 * tasks, as on a fresh install: no privacy consent yet (set it and call
 * PrivacyInit.initAfterAgreePrivacy, as the consent dialog does, where a test needs it).</li>
 * <li>Paths: a part answers its paths in stubs/server/server/NAMERoutes.java, with a
 * {@code static void register(StubServer server)}, listed once in Parts.register. A test reads what
 * the app sent from {@code TestApp.server.last(path)}.</li>
 * <li>Waiting: answers come on Rx's io threads and are posted to the main looper;
 * {@link #await(BooleanSupplier)} idles the main looper until the condition holds.</li>
 * </ul>
 */
public class TestApp extends QtsUserApplication {

    public static StubServer server;

    /** The Application of the test that runs now. */
    private static TestApp current;

    @Override
    public void onCreate() {
        try {
            if (server == null) {
                server = new StubServer();
                Parts.register(server);
                server.start();
            }
            server.requests.clear();
            server.store.clear();
            for (Field field : ServerConfig.class.getFields()) {
                Object value = field.get(null);
                if (Modifier.isStatic(field.getModifiers()) && value instanceof String && HttpUrl.parse((String) value) != null) {
                    field.set(null, onStub((String) value));
                }
            }
            Constant.BASE_URL = onStub(Constant.BASE_URL);
        } catch (IOException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Robolectric keeps static state from test to test: each test starts as a new process would
        // (the database helper, with the token it keeps, opens this test's own files, at once, so a
        // thread an earlier test left running can't open that test's files in its place; the
        // download helper reports to this test's main page; each screen's popup queue starts empty).
        InitCoordinator.instance = null;
        DatabaseHelper.instance = new DatabaseHelper(this);
        DownloadApp.instance = null;
        ActivityTracker.instance = null;
        PatchManager.instance = null;
        CrashReporter.instance = null;
        LocationHelper.remainingLocationAttempts = 3;
        DialogManagerRegistry.managers.clear();
        ConversationFragment.partJobInfos.clear();
        Logger.clearLogAdapters();
        // The screens of earlier tests, never destroyed, hear no event of this one; Rx work they
        // left in flight is stopped, and what it still hands the main thread is dropped. An answer
        // that work was still taking (a refusal's 4004) posts its handling to the app's own main
        // handler, and run here it would log out this test's user (the database helper is
        // static): the work ends first, then its posts are dropped.
        EventBusImpl.getInstance().disposables.clear();
        EventBusImpl.getInstance().subscriptions.clear();
        Schedulers.shutdown();
        long end = System.currentTimeMillis() + 5000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx")) {
                try {
                    thread.join(Math.max(1, end - System.currentTimeMillis()));
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        ThreadUtils.MAIN_HANDLER.removeCallbacksAndMessages(null);
        Schedulers.start();
        current = this;
        Handler main = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                if (current == TestApp.this) {
                    super.dispatchMessage(message);
                }
            }
        };
        try {
            Constructor<?> scheduler = Class.forName("io.reactivex.android.schedulers.HandlerScheduler").getDeclaredConstructor(Handler.class, boolean.class);
            scheduler.setAccessible(true);
            Scheduler mainThread = (Scheduler) scheduler.newInstance(main, false);
            RxAndroidPlugins.setMainThreadSchedulerHandler(any -> mainThread);
            // Caches that keep an earlier test's files or context: the bus of EventBus2, its sticky
            // events, FileProvider's roots, the preferences and helpers built once from a context.
            field(EventBus2.class, "bus").set(EventBus2.getInstance(), PublishSubject.create().toSerialized());
            ((Map<?, ?>) field(EventBus2.class, "stickyEvents").get(EventBus2.getInstance())).clear();
            ((Map<?, ?>) field(FileProvider.class, "sCache").get(null)).clear();
            field(SpCache.class, "preferences").set(SpCache.INSTANCE, null);
            ((Map<?, ?>) field(KeyValueCache.class, "caches").get(null)).clear();
            field(LocationHelper.class, "instance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ACMConfiguration.init(this);
        ACMConfiguration.getInstance().setBaseUrl(server.baseUrl());
        super.onCreate();
        // ARouter initialises once per JVM and keeps the first test's Application for the jumps
        // that name no context: hand it this one, as a new process would.
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // On a phone the start's background init (the cache the city page reads, the route handler)
        // has ended long before a page the test opens by its route: it ends first here too.
        SerialExecutor init = (SerialExecutor) InitCoordinator.instance.mainManager.executor;
        long initEnd = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < initEnd) {
            synchronized (init) {
                if (init.mActive == null && init.mTasks.isEmpty()) {
                    break;
                }
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The URL with the stand-in's host, its path kept. */
    private static String onStub(String url) {
        HttpUrl stub = HttpUrl.get(server.baseUrl());
        return HttpUrl.get(url).newBuilder().scheme(stub.scheme()).host(stub.host()).port(stub.port()).build().toString();
    }

    /**
     * Idles the main looper until the condition holds; fails after 10 seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app; server was asked " + server.requests.stream().map(r -> r.path).collect(java.util.stream.Collectors.toList()));
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
