/*
 * Obtains a device id once per process and holds it in static fields. init first asks
 * FingerprintCache for a stored id and, if one exists, reports it to the listener at once. Only
 * when nothing is stored does it ask the cn.shuzilm SDK, whose asynchronous handler keeps, caches
 * and reports the id.
 */
package device.fingerprint;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import device.fingerprint.callback.DeviceIdListener;
import device.fingerprint.store.FingerprintCache;
import device.fingerprint.store.FingerprintLog;

public class DeviceFingerprint {

    public static String deviceId = "";
    public static Context appContext;


    public static void init(final Application application, String channel, final DeviceIdListener listener) {
        if (application == null) {
            throw new RuntimeException("the application is null, valid application is required!");
        }
        // Set before the channel check, so a call that then throws for an empty channel still
        // leaves a context for getDeviceId.
        appContext = application.getApplicationContext();
        if (TextUtils.isEmpty(channel)) {
            throw new RuntimeException("the channel is null, valid channel is required!");
        }
        try {
            String cacheDeviceId = FingerprintCache.loadFingerprint(application.getApplicationContext());
            if (!TextUtils.isEmpty(cacheDeviceId)) {
                if (listener != null) {
                    listener.onDeviceId(cacheDeviceId);
                }
                deviceId = cacheDeviceId;
                // Returning here skips the SDK, so init never refreshes an id that is already
                // cached.
                return;
            }
            Main.init(application.getApplicationContext(), "YOUR_SHUZILM_APP_KEY");
            Main.getQueryID(application.getApplicationContext(), channel, null, 1, new Listener() {
                @Override
                public void handler(String result) {
                    FingerprintLog.logInfo("receive device id is [" + result + "]");
                    // An empty result is dropped without calling the listener, so the listener may
                    // never hear back.
                    if (appContext != null && !TextUtils.isEmpty(result)) {
                        deviceId = result;
                        FingerprintCache.saveFingerprint(appContext, result);
                        if (listener != null) {
                            listener.onDeviceId(result);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            // Cache or SDK failures are only logged: the listener is not called and deviceId keeps
            // its old value.
            FingerprintLog.logError("init device error is [" + ex.getMessage() + "]");
        }
    }


    public static void setDebug(boolean debug) {
        FingerprintLog.setEnabled(debug);
    }

    public static String getDeviceId() {
        // Reads the cache lazily while no id is held; until init sets appContext it returns the
        // initial "".
        if (TextUtils.isEmpty(deviceId) && appContext != null) {
            deviceId = FingerprintCache.loadFingerprint(appContext);
        }
        return deviceId;
    }

}
