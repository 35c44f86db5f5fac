/*
 * A debug switch for this package: logError writes to Logcat only while enabled, and logInfo
 * discards messages either way.
 */
package device.fingerprint.store;

import android.util.Log;

public class FingerprintLog {
    public static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        FingerprintLog.enabled = enabled;
    }

    public static void logError(String msg) {
        if (enabled) {
            Log.e("deviceFingerprint", msg);
        }
    }

    public static void logInfo(String msg) {
        if (enabled) {
            // info messages are not written to the log
        }
    }
}
