// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost), which no registry serves: starts an engine that runs no Dart (its
// messenger still carries the app's method channels), passes events between listeners (channel()) and sends
// pages opened from the Flutter side to the app's router (platform()).
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final FlutterBoostPlugin plugin = new FlutterBoostPlugin();
    private final FlutterEngine engine = new FlutterEngine();
    private Platform platform;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Platform platform) {
        this.platform = platform;
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) {
            listener.beforeCreateEngine();
            listener.onEngineCreated();
            listener.onPluginsRegistered();
        }
    }

    public Platform platform() {
        return platform;
    }

    public FlutterBoostPlugin channel() {
        return plugin;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public interface BoostLifecycleListener {
        default void beforeCreateEngine() {
        }

        default void onEngineCreated() {
        }

        default void onPluginsRegistered() {
        }

        /** Not called here: the stand-in's engine lives as long as the app. */
        default void onEngineDestroy() {
        }
    }

    public static class ConfigBuilder {
        public static final int ANY_ACTIVITY_CREATED = 1;

        private final INativeRouter router;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application app, INativeRouter router) {
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        /** The stand-in's engine exists from the start, whatever is chosen. */
        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            return this;
        }

        /** Nothing is drawn here, whatever is chosen. */
        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(router, lifecycleListener);
        }
    }
}
