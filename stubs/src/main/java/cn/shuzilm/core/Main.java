// Stand-in for the ShuZiLM device-fingerprint SDK (cn.shuzilm.core), which no registry serves: the
// fingerprint id is a name-based UUID of the device's Android id (empty when the device has none), handed to
// the listener on the main thread.
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class Main {

    private Main() {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = TextUtils.isEmpty(androidId) ? ""
                : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(() -> listener.handler(id));
    }
}
