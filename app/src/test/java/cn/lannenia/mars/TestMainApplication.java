package cn.lannenia.mars;

import android.provider.Settings;

import androidx.lifecycle.ViewModelProvider;

import app.info.UserLiveData;
import app.util.ActivityManagerUtil;
import com.alibaba.android.arouter.launcher.ARouter;
import device.fingerprint.DeviceFingerprint;

import java.lang.reflect.Field;

/**
 * Robolectric's application for the tests: it makes a new MainApplication for every test in one
 * process, where ARouter and the app keep their state in statics. This lets them start again with
 * each new application, as they do when a phone starts the app, on a device with an Android id.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            for (String name : new String[]{ARouter.class.getName(), "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // A new process has no device id yet and no started activity.
            DeviceFingerprint.deviceId = "";
            Field started = ActivityManagerUtil.class.getDeclaredField("started");
            started.setAccessible(true);
            started.setInt(ActivityManagerUtil.getInstance(), 0);
            // Nor a view model factory made for an earlier application.
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, androidId());
        super.onCreate();
        // A new process has a new user holder, with the user this install stored.
        UserLiveData.Holder.INSTANCE = new UserLiveData();
        UserLiveData.loadUserFromStorage();
    }

    /** The Android id that a phone has and Robolectric's device lacks. */
    protected String androidId() {
        return "robolectric-device";
    }
}
