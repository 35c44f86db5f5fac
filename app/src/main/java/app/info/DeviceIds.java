/*
 * Reads device identifiers and keeps them in two layers: KvStore, and a single-line JSON file at
 * cacheDir/cacheFileName that maps the keys imei, imsi, mac, oaid and aaid to values. Each getter
 * checks KvStore first, then the file, and only then, for IMEI, IMSI and MAC, asks the system,
 * writing what it found back to both layers. cacheValue reads, merges and rewrites the whole file,
 * so readCacheFile and writeCacheFile must keep the one-line format. getDeviceFingerprint and
 * getDeviceIdentifier hash combinations of these values with MD5.
 */
package app.info;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import app.util.KvStore;
import app.util.Md5Util;

import cn.lannenia.mars.MainApplication;

import app.core.stats.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIds {

  // In the app's own files: other apps can neither read these identifiers nor change them.
  public static String cacheDir = MainApplication.getInstance().getFilesDir().getPath() + "/system/";
  /**
   * Together with cacheDir, names the one JSON file shared by every cached identifier. cacheDir is
   * built from MainApplication.getInstance() when the class loads, so the application instance
   * must exist before DeviceIds is first touched.
   */
  public static String cacheFileName = "info";

  /**
   * Computed once and kept in KvStore under "device": spaces are stripped from Build.MODEL and the
   * IMEI appended, so model "AB 12" with an empty IMEI gives "AB12". Later calls return the stored
   * value even if an IMEI becomes available.
   */
  public static String getDeviceModel(Context context) {
    String deviceModel = KvStore.getString("device");

    if (TextUtils.isEmpty(deviceModel)) {
      String model = Build.MODEL;
      String imei = getImei(context);
      deviceModel = model.replace(" ", "") + imei;
      KvStore.putString("device", deviceModel);
    }
    return deviceModel;
  }

  /**
   * MD5 of IMEI, MAC and IMSI joined with no separator, so the result changes whenever any one of
   * the three changes.
   */
  public static String getDeviceFingerprint(Context context) {
    String imei = getImei(context);
    String mac = getMac(context);
    String imsi = getImsi(context);

    String deviceStr = imei + mac + imsi;
    deviceStr = Md5Util.md5Hex(deviceStr.getBytes());
    return deviceStr;
  }

  /**
   * Same hash without the IMSI; a null hash result is turned into an empty string.
   */
  public static String getDeviceIdentifier(Context context) {
    String imei = getImei(context);
    String mac = getMac(context);
    String deviceStr = imei + mac;
    deviceStr = Md5Util.md5Hex(deviceStr.getBytes());
    if (deviceStr == null) {
      deviceStr = "";
    }
    return deviceStr;
  }

  /**
   * An empty result is stored as "" in KvStore and skipped by cacheValue, and since
   * TextUtils.isEmpty treats "" as empty, every later call repeats the file read and the system
   * query until a non-empty IMEI turns up.
   */
  public static String getImei(Context context) {
    String imei = KvStore.getString("user_imei");
    if (TextUtils.isEmpty(imei)) {
      imei = getCachedImei();
      if (TextUtils.isEmpty(imei)) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
          try {
            int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
            // Without READ_PHONE_STATE the query is skipped and imei stays empty; an exception
            // from the telephony call is printed and also leaves it empty.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
              // getImei() exists from API 26 on, older versions use getDeviceId()
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
              } else {
                imei = tm.getDeviceId();
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (TextUtils.isEmpty(imei)) {
          imei = "";
        }
        cacheValue("imei", imei);
      }
      KvStore.putString("user_imei", imei);
    }
    return imei;
  }

  /**
   * Returns "" when the file is missing, empty, not valid JSON or lacks the imei key, since
   * optString gives "" for a missing key.
   */
  public static String getCachedImei() {
    String cacheStr = readCacheFile();
    String imei = "";
    if (!TextUtils.isEmpty(cacheStr)) {
      try {
        JSONObject obj = new JSONObject(cacheStr);
        imei = obj.optString("imei");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (TextUtils.isEmpty(imei)) {
      imei = "";
    }

    return imei;
  }

  /**
   * Unlike getImei, an empty result never persists: the generated value is cached in both layers,
   * so the same made-up IMSI comes back on later calls until both KvStore and the file lose it.
   */
  public static String getImsi(Context context) {
    String imsi = KvStore.getString("user_imsi");
    if (TextUtils.isEmpty(imsi)) {
      imsi = getCachedImsi();
      if (TextUtils.isEmpty(imsi)) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
          int permissionCheck = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
          if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            imsi = tm.getSubscriberId();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // no IMSI available: make up one with the "46001" prefix and ten random digits
        if (TextUtils.isEmpty(imsi)) {
          Random random = new Random();
          StringBuilder sb = new StringBuilder("46001");
          for (int i = 0; i < 10; i++) {
            int next = random.nextInt(10);
            sb.append(next);
          }
          imsi = sb.toString();
        }
        cacheValue("imsi", imsi);
      }
      KvStore.putString("user_imsi", imsi);
    }
    return imsi;
  }

  /**
   * Same lookup as getCachedImei, for the imsi key.
   */
  public static String getCachedImsi() {
    String cacheStr = readCacheFile();
    String imsi = "";
    if (!TextUtils.isEmpty(cacheStr)) {
      try {
        JSONObject obj = new JSONObject(cacheStr);
        imsi = obj.optString("imsi");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    if (TextUtils.isEmpty(imsi)) {
      imsi = "";
    }

    return imsi;
  }

  /**
   * A MAC found in the cache file is returned without being copied into KvStore, so each call
   * re-reads the file; only a value fetched from NetworkUtils is written to KvStore and the file.
   * An empty fetched MAC is stored as "" and the fetch is retried on the next call.
   */
  public static String getMac(Context context) {
    String mac = KvStore.getString("user_mac");
    if (TextUtils.isEmpty(mac)) {
      String cacheStr = readCacheFile();
      if (!TextUtils.isEmpty(cacheStr)) {
        try {
          JSONObject obj = new JSONObject(cacheStr);
          mac = obj.optString("mac");
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      if (TextUtils.isEmpty(mac)) {

        mac = NetworkUtils.getMacAddress(context);

        if (TextUtils.isEmpty(mac)) {
          mac = "";
        }
        KvStore.putString("user_mac", mac);

        cacheValue("mac", mac);
      }
    }

    return mac;
  }

  /**
   * Never queries the system: the value comes only from KvStore, the cache file or setOaid. An
   * empty result is written back as "", so the next call reads the file again.
   */
  public static String getOaid() {
    String oaid = KvStore.getString("oaid");
    if (TextUtils.isEmpty(oaid)) {
      oaid = getCachedOaid();
      if (TextUtils.isEmpty(oaid)) {
        oaid = "";
      }
      KvStore.putString("oaid", oaid);
    }
    return oaid;
  }

  public static String getCachedOaid() {
    String cacheStr = readCacheFile();
    String oaid = "";
    if (!TextUtils.isEmpty(cacheStr)) {
      try {
        JSONObject obj = new JSONObject(cacheStr);
        oaid = obj.optString("oaid");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (TextUtils.isEmpty(oaid)) {
      oaid = "";
    }
    return oaid;
  }

  /**
   * Same flow as getOaid, for the aaid key.
   */
  public static String getAaid() {
    String aaid = KvStore.getString("aaid");
    if (TextUtils.isEmpty(aaid)) {
      aaid = getCachedAaid();
      if (TextUtils.isEmpty(aaid)) {
        aaid = "";
      }
      KvStore.putString("aaid", aaid);
    }
    return aaid;
  }

  public static String getCachedAaid() {
    String cacheStr = readCacheFile();
    String aaid = "";
    if (!TextUtils.isEmpty(cacheStr)) {
      try {
        JSONObject obj = new JSONObject(cacheStr);
        aaid = obj.optString("aaid");
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    if (TextUtils.isEmpty(aaid)) {
      aaid = "";
    }
    return aaid;
  }

  /**
   * Writes KvStore only; the cache file keeps whatever oaid entry it had, and getOaid falls back
   * to that entry whenever the KvStore value is empty.
   */
  public static void setOaid(String oaid) {
    KvStore.putString("oaid", oaid);
  }

  public static void setAaid(String aaid) {
    KvStore.putString("aaid", aaid);
  }

  /**
   * Empty values are ignored, so a key already in the file is never cleared. If the current file
   * text is not valid JSON, jsonObject stays null and nothing is written, leaving the file as it
   * was; otherwise the key is merged into the existing object and the whole object rewritten.
   */
  public static void cacheValue(String key, String value) {
    if (TextUtils.isEmpty(value)) {
      return;
    }

    JSONObject jsonObject = null;
    String cacheString = readCacheFile();
    try {
      if (TextUtils.isEmpty(cacheString)) {
        jsonObject = new JSONObject();
      } else {
        jsonObject = new JSONObject(cacheString);
      }
      jsonObject.put(key, value);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    if (jsonObject == null) {
      return;
    }
    cacheString = jsonObject.toString();
    writeCacheFile(cacheString);
  }

  /**
   * Reads only the first line, matching writeCacheFile, which writes the JSON with no newline. A
   * missing file, an empty file (readLine gives null) or any read error all yield "".
   */
  public static String readCacheFile() {
    String cacheString = "";
    BufferedReader reader = null;
    try {
      File cacheFile = new File(cacheDir, cacheFileName);
      if (!cacheFile.exists()) {
        return "";
      }
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile)));
      cacheString = reader.readLine();
      if (TextUtils.isEmpty(cacheString)) {
        cacheString = "";
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return cacheString;
  }

  /**
   * FileOutputStream truncates the existing file, so each write replaces the whole content; null
   * or empty input is ignored.
   */
  public static void writeCacheFile(String json) {
    if (json == null || "".equals(json)) {
      return;
    }
    BufferedOutputStream outputStream = null;
    try {
      File dir = new File(cacheDir);
      if (!dir.exists()) {
        dir.mkdirs();
      }
      File cacheFile = new File(cacheDir, cacheFileName);
      if (!cacheFile.exists()) {
        cacheFile.createNewFile();
      }
      outputStream = new BufferedOutputStream(new FileOutputStream(cacheFile));
      outputStream.write(json.getBytes());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
