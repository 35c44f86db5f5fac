/*
 * Persists the device id in two places: a private SharedPreferences entry and a one-line JSON file
 * under baseDir. Loading checks the preferences first and reads the file only when that entry is
 * empty and both storage permissions are granted. Saving always writes the preference and writes
 * the file under the same permission check. Because baseDir is built from
 * MainApplication.getInstance() during class initialization, that instance must exist before this
 * class is first used.
 */
package device.fingerprint.store;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lannenia.mars.MainApplication;

public class FingerprintCache {

    // In the app's own files, where other apps can neither read the id nor change it.
    public final static String baseDir = MainApplication.getInstance().getFilesDir().getPath() + "/system/";
    public static String fileName = "info";


    public static String loadFingerprint(Context context) {
        SharedPreferences sp = context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE);
        String deviceId = sp.getString("analyticsdata.dfid", "");
        FingerprintLog.logInfo("getDeviceFingerprintIdFromCache sp=" + deviceId);
        // For example, a cleared preference with permissions granted returns the file's "dfid"
        // entry, or "" if the file is missing.
        if (TextUtils.isEmpty(deviceId) && hasStoragePermission(context)) {
            deviceId = readValue("dfid");
            FingerprintLog.logInfo("getDeviceFingerprintIdFromCache file=" + deviceId);
        }
        FingerprintLog.logInfo("getDeviceFingerprintIdFromCache result=" + deviceId);
        return deviceId;
    }

    public static boolean hasStoragePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // From API 16 on, both read and write permissions are required; below that, write
            // alone decides.
            return !(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
        } else {
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }


    public static void saveFingerprint(Context context, String deviceId) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE)
                        .edit().putString("analyticsdata.dfid", deviceId).apply();
                FingerprintLog.logInfo("saveDeviceFingerprintIdToCache sp deviceId=" + deviceId);
                if (hasStoragePermission(context)) {
                    writeValue("dfid", deviceId);
                    FingerprintLog.logInfo("saveDeviceFingerprintIdToCache file deviceId=" + deviceId);
                }
            } else {
                FingerprintLog.logInfo("saveDeviceFingerprintIdToCache deviceId is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns "" when the file is absent, empty, not valid JSON, or lacks the key, because
     * optString yields "" for a missing key.
     */
    public static String readValue(String key) {
        String info = readInfo();
        FingerprintLog.logInfo("getDeviceValue=" + info);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject dataJson = new JSONObject(info);
                return dataJson.optString(key);
            } catch (JSONException e) {
                FingerprintLog.logError("getDeviceValue error is [" + e.getMessage() + "]");
            }
        }
        return "";
    }


    public static String readInfo() {
        String content = "";
        File file = new File(baseDir + fileName);
        if (file.exists()) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read, which is enough because writeValue stores the JSON
                // object as a single line.
                content = reader.readLine();
                reader.close();
            } catch (Exception e) {
                FingerprintLog.logError("getDeviceInfo error is [" + e.getMessage() + "]");
            }
        }
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return content;
    }





    /**
     * Read-modify-write: existing keys in the file are kept and only this key is replaced. Empty
     * values are ignored, so a stored value is never blanked.
     */
    public static void writeValue(String key, String value) {
        if (TextUtils.isEmpty(value)) return;
        String info = readInfo();
        JSONObject dataJson = null;
        try {
            if (TextUtils.isEmpty(info)) {
                dataJson = new JSONObject();
            } else {
                dataJson = new JSONObject(info);
            }
            dataJson.put(key, value);
        } catch (JSONException e) {
            FingerprintLog.logError("writeValue parse error is [" + e.getMessage() + "]");
        }
        // If the existing content fails to parse, dataJson stays null and the file is left
        // unchanged.
        if (dataJson == null) {
            return;
        }

        File fileDir = new File(baseDir);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(baseDir + fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                FingerprintLog.logError("writeValue new file error is [" + e.getMessage() + "]");
            }
        }
        // FileOutputStream truncates the file, so the merged JSON replaces the old content;
        // try-with-resources closes the stream on every path.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
            bos.write(dataJson.toString().getBytes());
        } catch (OutOfMemoryError ignored) {
            // ignored
        } catch (Exception e) {
            FingerprintLog.logError("writeValue write error is [" + e.getMessage() + "]");
        }
    }
}
