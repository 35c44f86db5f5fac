package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Facts about the OS and the helpers that depend on them.
 */
public class OsUtil {

    public static int osVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getOsVersion() {
        return osVersion();
    }

    /** A content URI other apps can read on N and later, a file URI before. */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
