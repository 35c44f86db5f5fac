/*
 * Resolves the app's distribution channel and caches it in a static field: first from the Walle
 * library's reading of the installed package, then, through getChannelFromManifest, from the
 * UMENG_CHANNEL meta-data entry.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

public class ChannelUtils {

    /**
     * Shared cache; once it is non-empty, every lookup returns it without reading again.
     */
    public static String channel;

    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "");
    }

    public static String getChannelFromManifest(Context context) {
        String channel = getChannel(context);
        if (TextUtils.isEmpty(channel)) {
            // Fall back to the channel declared in the manifest meta-data
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // Without the key (or any meta-data) the channel stays empty.
                Object value = appInfo.metaData == null ? null : appInfo.metaData.get("UMENG_CHANNEL");
                channel = value == null ? "" : String.valueOf(value);
                // Storing the manifest value here lets later getChannel calls return it directly.
                ChannelUtils.channel = channel;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    /**
     * An empty or null Walle result is still stored in the static field, so the next call reads
     * again rather than keeping the empty value.
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channel)) return channel;

        channel = WalleChannelReader.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        return defaultChannel;
    }
}
