package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.ui.main.ReminderViewModel;
import cn.lannenia.mars.MainApplication;

/**
 * Knows whether the app is in the foreground: at least one of its activities is started.
 * Register it with {@link #register(Application)} before any callback that asks it.
 */
public class ActivityManagerUtil implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManagerUtil INSTANCE = new ActivityManagerUtil();
    private int started;

    public static ActivityManagerUtil getInstance() {
        return INSTANCE;
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(INSTANCE);
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Coming to the foreground has the main screen log in, or refresh the user.
        if (started++ == 0) {
            new ViewModelProvider(MainApplication.getInstance()).get(ReminderViewModel.class).getReminderText().setValue("foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
