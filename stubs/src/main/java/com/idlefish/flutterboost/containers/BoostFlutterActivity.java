// Stand-in for FlutterBoost 1.x (com.idlefish.flutterboost), which no registry serves: the activity that holds a Flutter page.
// No Flutter engine draws here, so it shows an empty view; the page's url and params ride in its intent.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_PARAMS = "params";
    private static final String EXTRA_BACKGROUND_MODE = "background_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    public enum BackgroundMode {
        opaque
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends BoostFlutterActivity> activityClass;
        private String url = "";
        private Map<String, Object> params = new HashMap<>();
        private BackgroundMode backgroundMode = BackgroundMode.opaque;

        public NewEngineIntentBuilder(Class<? extends BoostFlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public NewEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NewEngineIntentBuilder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public NewEngineIntentBuilder backgroundMode(BackgroundMode backgroundMode) {
            this.backgroundMode = backgroundMode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_PARAMS, params == null ? null : new HashMap<>(params))
                    .putExtra(EXTRA_BACKGROUND_MODE, backgroundMode.name());
        }
    }
}
