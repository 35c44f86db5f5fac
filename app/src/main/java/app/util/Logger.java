package app.util;

import android.util.Log;

/**
 * Writes the app's log lines to the Android log.
 */
public class Logger {
    private static final String TAG = "mars";

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
