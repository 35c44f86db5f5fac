/*
 * Reads location values (two city keys, city code, ad code, latitude, longitude) from an in-memory
 * cache first and falls back to KvStore under the same key. Each getter makes the same two-step
 * lookup and returns an empty string, never null, when both sources are empty, so callers such as
 * request signing can use the value directly.
 */
package app.info;

import android.text.TextUtils;

import app.util.KvStore;

import java.util.HashMap;

public class CityInfo {
    /**
     * A null or empty entry counts as missing and sends the getter on to KvStore.
     */
    public static HashMap<String, String> cache = new HashMap<>();

    public static String getCityKey1() {
        String city = cache.get("cityKey1");
        if (TextUtils.isEmpty(city)) {
            city = KvStore.getString("cityKey1");
        }

        // This also turns a null from KvStore into an empty string.
        if (TextUtils.isEmpty(city)) {
            city = "";
        }

        return city;
    }

    public static String getCityKey2() {
        String city = cache.get("cityKey2");
        if (TextUtils.isEmpty(city)) {
            city = KvStore.getString("cityKey2");
        }

        if (TextUtils.isEmpty(city)) {
            city = "";
        }

        return city;
    }

    public static String getCityCode() {
        String code = cache.get("cityCode");
        if (TextUtils.isEmpty(code)) {
            code = KvStore.getString("cityCode");
        }

        if (TextUtils.isEmpty(code)) {
            code = "";
        }

        return code;
    }

    public static String getAdCode() {
        String code = cache.get("adCode");
        if (TextUtils.isEmpty(code)) {
            code = KvStore.getString("adCode");
        }

        if (TextUtils.isEmpty(code)) {
            code = "";
        }

        return code;
    }

    public static String getLat() {
        String lat = cache.get("lat");
        if (TextUtils.isEmpty(lat)) {
            lat = KvStore.getString("lat");
        }

        if (TextUtils.isEmpty(lat)) {
            lat = "";
        }

        return lat;
    }

    public static String getLon() {
        String lon = cache.get("lon");
        if (TextUtils.isEmpty(lon)) {
            lon = KvStore.getString("lon");
        }

        if (TextUtils.isEmpty(lon)) {
            lon = "";
        }

        return lon;
    }
}
