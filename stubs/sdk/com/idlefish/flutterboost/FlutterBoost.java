// Stand-in for FlutterBoost (the Flutter engine cannot run here): the first start makes an engine that runs no Dart, telling its lifecycle listener so (before create, created, plugins registered); events to Flutter are dropped.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

import io.flutter.embedding.android.FlutterView;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final EventChannel channel = new EventChannel();
    private boolean engineCreated;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    /** The engine is made once per process, as FlutterBoost keeps it. */
    public void init(Platform platform) {
        if (engineCreated || platform.lifecycleListener == null) {
            return;
        }
        engineCreated = true;
        platform.lifecycleListener.beforeCreateEngine();
        platform.lifecycleListener.onEngineCreated();
        platform.lifecycleListener.onPluginsRegistered();
    }

    public EventChannel channel() {
        return channel;
    }

    /** Sends events to the Dart side. */
    public static class EventChannel {

        public void sendEvent(String name, Map<String, Object> args) {
        }
    }

    public interface BoostLifecycleListener {

        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {

        private BoostLifecycleListener lifecycleListener;

        /** Start the engine once any activity is created. */
        public static final int m = 0;

        public ConfigBuilder(Application application, INativeRouter router) {
        }

        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener listener) {
            this.lifecycleListener = listener;
            return this;
        }

        public Platform build() {
            return new Platform(lifecycleListener);
        }
    }
}
