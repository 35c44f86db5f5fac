/*
 * Reads and writes typed values in one private SharedPreferences file of the application, with
 * writes queued through apply. A Parcelable is written into a Parcel, kept as a Base64 string, and
 * read back by unmarshalling those bytes and calling the given class's static CREATOR.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import cn.lannenia.mars.MainApplication;

/**
 * The app's persistent key/value store, on SharedPreferences. Parcelables are kept as their
 * Parcel bytes (Base64) and rebuilt through the class's CREATOR.
 */
public class KvStore {
    private static final String NAME = "kv_store";

    private static SharedPreferences prefs() {
        // Looked up from the application instance on every call, so the application must exist
        // before any read or write.
        return MainApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key reads as an empty string, which getParcelable treats as no value.
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void putParcelable(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            // Only the object's own fields are written, not its class name, so the reader must
            // pass the same class.
            value.writeToParcel(parcel, 0);
            // NO_WRAP keeps the Base64 text on one line; reading decodes with the same flag.
            putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        String data = getString(key);
        if (data == null || data.isEmpty()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // The position goes back to the start after unmarshall so createFromParcel reads from
            // the first byte.
            parcel.setDataPosition(0);
            // Reflection reads the public static CREATOR field; a class without one throws, which
            // the catch logs and turns into null.
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clazz.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (Exception e) {
            Logger.log("KvStore", "cannot read " + key + ": " + e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
