// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost), which no registry serves: the settings FlutterBoost starts with; a
// page opened from the Flutter side (openContainer) goes to the app's INativeRouter.
package com.idlefish.flutterboost;

import android.content.Context;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import java.util.Map;

public class Platform {

    final FlutterBoost.BoostLifecycleListener lifecycleListener;
    private final INativeRouter router;

    Platform(INativeRouter router, FlutterBoost.BoostLifecycleListener lifecycleListener) {
        this.router = router;
        this.lifecycleListener = lifecycleListener;
    }

    public void openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts) {
        router.openContainer(context, url, urlParams, requestCode, exts);
    }
}
