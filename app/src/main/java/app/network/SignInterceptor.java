/*
 * Adds common identity, device, location and version headers to each OkHttp request, plus a nonce
 * and a signature. intercept copies the existing headers into a map and reads the body as UTF-8;
 * addCommonParams fills in missing keys and signs the result with computeSign, and only keys that
 * were not already headers are appended. A failure anywhere on this path is printed and reported
 * to CrashReport, and the original request proceeds, so signing errors never block a call.
 */
package app.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.lannenia.mars.MainApplication;

import com.tencent.bugly.crashreport.CrashReport;

import app.config.AppKeys;
import app.info.CityInfo;
import app.info.DeviceIds;
import app.info.UserLiveData;
import app.util.Md5Util;
import app.util.OsUtil;
import app.util2.ChannelUtils;

import device.fingerprint.DeviceFingerprint;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class SignInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Request request = chain.request();

        try {
            Headers headers = request.headers();
            Map<String, Object> params = new HashMap<>();
            Set<String> headerNames = headers.names();
            // Headers.get returns the last value for a name, so a repeated header gives one value
            // to the map and the signature.
            for (String name : headerNames) {
                String value = headers.get(name);
                if (value == null) {
                    value = "";
                }
                params.put(name, value);
            }

            String postData = "";
            try {
                RequestBody body = request.body();
                // A body is signed only when present and body.contentLength() is positive. If reading fails,
                // postData stays empty and the request is still signed without it.
                if (body != null && body.contentLength() > 0) {
                    // A buffer of its own: requests run on several threads at once.
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    postData = buffer.readUtf8();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // params already holds every original header, so the signature covers those headers as
            // well as the added keys and the body.
            addCommonParams(MainApplication.getInstance(), params, request.method().toUpperCase(), request.url().toString(), postData);

            Headers.Builder headerBuilder = headers.newBuilder();
            // entrySet is a live view of params: removing through its iterator removes from the
            // map, and the loop below sees only the keys addCommonParams added.
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                String key = entry.getKey();

                // only the newly added parameters are appended
                if (headerNames.contains(key)) {
                    iterator.remove();
                }
            }

            for (Map.Entry<String, Object> entry : entrySet) {
                Object value = entry.getValue();
                // Headers.Builder.add rejects null values, hence the empty string; it also throws
                // on characters it does not allow, and that exception reaches the outer catch, so
                // the request goes out without the added headers.
                headerBuilder.add(entry.getKey(), value == null ? "" : value.toString());
            }

            headers = headerBuilder.build();

            request = request.newBuilder().headers(headers).build();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }

        return chain.proceed(request);
    }

    /**
     * Fills each missing key from app state without overwriting any key the caller supplied, then
     * always puts a fresh app_nonce and an app_sign computed over the whole map, nonce included. A
     * null map returns at once. A key added after this call is not covered by the signature.
     */
    public static void addCommonParams(@NonNull Context context, Map<String, Object> params, String httpMethod, String url, String postData) {
        if (params == null) {
            return;
        }

        if (!params.containsKey("app_key")) {
            params.put("app_key", AppKeys.getPlatformId());
        }

        if (!params.containsKey("app_ts")) {
            params.put("app_ts", String.valueOf(System.currentTimeMillis()));
        }

        if (!params.containsKey("uid")) {
            params.put("uid", UserLiveData.getUid());
        }

        if (!params.containsKey("auth_token")) {
            params.put("auth_token", UserLiveData.getAccessToken());
        }
        if (!params.containsKey("device_id")) {
            params.put("device_id", DeviceIds.getDeviceIdentifier(context));
        }
        if (!params.containsKey("device")) {
            params.put("device", DeviceIds.getDeviceModel(context));
        }

        if (!params.containsKey("devid")) {
            params.put("devid", DeviceIds.getDeviceFingerprint(context));
        }

        if (!params.containsKey("android_id")) {
            params.put("android_id", Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID));
        }

        // If the package lookup fails, ver_code and ver_name are left out of the map and the
        // signature.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (!params.containsKey("ver_code")) {
                String versionCode;
                // getLongVersionCode exists only from API 28; older releases read the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = String.valueOf(packageInfo.getLongVersionCode());
                } else {
                    versionCode = String.valueOf(packageInfo.versionCode);
                }
                params.put("ver_code", versionCode);
            }

            if (!params.containsKey("ver_name")) {
                params.put("ver_name", packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (!params.containsKey("channel")) {
            params.put("channel", ChannelUtils.getChannelFromManifest(context));
        }

        // For example, an empty cityKey1 with cityKey2 set sends cityKey2, and both empty send an
        // empty string.
        if (!params.containsKey("city_key")) {
            String key = CityInfo.getCityKey1();
            if (TextUtils.isEmpty(key)) {
                key = CityInfo.getCityKey2();
            }
            params.put("city_key", key);
        }

        if (!params.containsKey("os_version")) {
            params.put("os_version", String.valueOf(OsUtil.getOsVersion()));
        }

        if (!params.containsKey("up")) {
            params.put("up", "ANDROID");
        }

        if (!params.containsKey("lat")) {
            params.put("lat", CityInfo.getLat());
        }

        if (!params.containsKey("lon")) {
            params.put("lon", CityInfo.getLon());
        }

        if (!params.containsKey("ad_code")) {
            params.put("ad_code", CityInfo.getAdCode());
        }

        if (!params.containsKey("oaid")) {
            params.put("oaid", DeviceIds.getOaid());
        }

        if (!params.containsKey("aaid")) {
            params.put("aaid", DeviceIds.getAaid());
        }

        if (!params.containsKey("df_id")) {
            params.put("df_id", DeviceFingerprint.getDeviceId());
        }

        if (!params.containsKey("strategy")) {
            params.put("strategy", "SEASON");
        }

        // Kotlin's nextLong excludes the upper bound, so the nonce lies in 1000000000..9999999998,
        // always ten digits; it is stored as a Long and replaces any value the caller supplied.
        long nonce = kotlin.random.Random.Default.nextLong(1000000000L, 9999999999L);
        params.put("app_nonce", nonce);

        // app_sign is put after signing, so it is not part of its own input.
        String sign = computeSign(httpMethod, url, params, postData);
        params.put("app_sign", sign);
    }

    // sign source: METHOD#path#sorted key=value pairs#body#secret, hashed with md5
    public static String computeSign(@NonNull String httpMethod, @NonNull String url, Map<String, Object> params, String postData) {
        StringBuilder sb = new StringBuilder();
        sb.append(httpMethod);

        try {
            Uri uri = Uri.parse(url);
            // The encoded path keeps percent escapes and excludes the query string, so query
            // parameters are signed only if they also appear in params.
            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path)) {
                sb.append("#").append(path);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (params != null && !params.isEmpty()) {
            sb.append("#");

            // TreeMap sorts keys in String natural order, case-sensitive with uppercase first, so
            // the pair order does not depend on HashMap iteration.
            TreeMap<String, Object> paramsMap = new TreeMap<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramsMap.put(entry.getKey(), entry.getValue());
            }

            Set<String> keySet = paramsMap.keySet();
            for (String key : keySet) {
                // StringBuilder.append(Object) writes a null value as null and the Long nonce as
                // its digits.
                sb.append(key).append("=").append(paramsMap.get(key)).append("&");
            }

            // params is non-empty here, so at least one pair ends in '&', and only that final one
            // is dropped.
            sb.deleteCharAt(sb.lastIndexOf("&"));
        }

        if (!TextUtils.isEmpty(postData)) {
            sb.append("#").append(postData);
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // values hash as UTF-8.
        String signed = sb.append("#").append(AppKeys.getPlatformSecret()).toString();
        return Md5Util.md5Hex(signed.getBytes());
    }
}
