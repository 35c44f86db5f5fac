/*
 * Sets up the process once in onCreate: it publishes itself through the static instance first,
 * then starts routing, device identity, Flutter, the two reward-video SDKs, crash reporting,
 * analytics and activity tracking in a fixed order. It is also the ViewModelStoreOwner behind new
 * ViewModelProvider(getInstance()), so view models obtained that way share one store for the life
 * of the process. Those view models are created through a factory that is built lazily.
 */
package cn.lannenia.mars;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.bugly.crashreport.CrashReport;

import app.config.AppKeys;
import app.flutter.FlutterInit;
import app.info.OaidHelper;
import app.lib.tracking.Analytics;
import app.ui.main.BackgroundMusicCallbacks;
import app.util.ActivityManagerUtil;
import app.util.KvStore;
import app.util.Logger;
import app.util2.ChannelUtils;
import device.fingerprint.DeviceFingerprint;
import reward.ads.RewardVideoAds;

/**
 * The application: app-wide view models live in its own ViewModelStore, and it starts the parts
 * that nothing else starts.
 */
public class MainApplication extends Application implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {
    /**
     * Null until onCreate runs, so getInstance returns null to code that runs before that.
     */
    public static MainApplication instance;

    /**
     * Nothing here clears the store, so view models kept in it live as long as the process.
     */
    private final ViewModelStore viewModelStore = new ViewModelStore();
    private ViewModelProvider.Factory viewModelFactory;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // KvStore and everything after it find the application through the instance.
        instance = this;
        ARouter.init(this);
        DeviceFingerprint.init(this, ChannelUtils.getChannelFromManifest(this),
                deviceId -> Logger.log("MainApplication", "device id " + deviceId));
        OaidHelper.getInstance().init(this);
        FlutterInit.initFlutter(this);
        // Passes the ad SDKs whatever "oaid" value KvStore holds at the moment this line runs.
        RewardVideoAds.init(this, KvStore.getString("oaid"));
        // Crash reports go to the server that the settings name.
        CrashReport.setServerUrl(AppKeys.setting("BUGLY_SERVER_URL"));
        CrashReport.initCrashReport(this, AppKeys.setting("BUGLY_APP_ID"), false);
        Analytics.getInstance(this);
        ActivityManagerUtil.register(this);
        registerActivityLifecycleCallbacks(BackgroundMusicCallbacks.INSTANCE);
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Built on first request and then reused; AndroidViewModelFactory can create
        // AndroidViewModel subclasses that take this Application.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this);
        }
        return viewModelFactory;
    }
}
