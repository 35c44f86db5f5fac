/*
 * Obtains the device's OAID and AAID through MdidSdkHelper and hands them to the rest of the app.
 * init calls initSdk with this object as the listener; when the SDK reports support, OnSupport
 * stores both ids in DeviceIds, logs them, and saves them as one JSON object through Analytics.
 * Errors inside the callback are printed and reported to CrashReport rather than thrown.
 */
package app.info;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.tencent.bugly.crashreport.CrashReport;

import app.lib.tracking.Analytics;
import app.util.JsonBuilder;
import app.util.Logger;

import org.json.JSONObject;

public class OaidHelper implements IIdentifierListener {

    public static OaidHelper instance;

    /**
     * Creates the shared instance on first call and returns the same one afterwards.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // Without support or a supplier nothing is stored, logged or saved.
        if (!isSupport || idSupplier == null) {
            return;
        }
        try {
            String oaid = idSupplier.getOAID();
            DeviceIds.setOaid(oaid);
            String aaid = idSupplier.getAAID();
            DeviceIds.setAaid(aaid);
            Logger.log("OAIDDeviceHelper", "oaid=" + oaid + "  aaid=" + aaid);

            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("oaid", oaid);
            jsonBuilder.put("aaid", aaid);
            JSONObject json = jsonBuilder.getJson();
            Analytics.getInstance().saveOAID(json);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }

    public void init(Context context) {
        // Below Lollipop the SDK is never started, so OnSupport never runs and no ids are fetched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            initSdk(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final int initSdk(Context context) {
        // Returns the SDK's init code, which init does not use.
        return MdidSdkHelper.InitSdk(context, true, this);
    }
}
