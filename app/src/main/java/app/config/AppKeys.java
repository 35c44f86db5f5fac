package app.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.lannenia.mars.MainApplication;

/**
 * The app's credentials and its server's address: settings in the manifest's meta-data, read once.
 */
public class AppKeys {
    private static Bundle settings;

    public static String setting(String name) {
        if (settings == null) {
            Context context = MainApplication.getInstance();
            try {
                settings = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return settings.getString(name);
    }

    public static String getPlatformId() {
        return setting("PLATFORM_ID");
    }

    public static String getPlatformSecret() {
        return setting("PLATFORM_SECRET");
    }

    public static String getWechatAppId() {
        return setting("WECHAT_APP_ID");
    }

    // The WeChat app secret, sent to WeChat's sign-in service
    public static String getWechatSecret() {
        return setting("WECHAT_SECRET");
    }
}
