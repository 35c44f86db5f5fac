/*
 * Builds the cache directory path, tests paths against it by prefix, and deletes file trees.
 */
package app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's cache directory and file clean-up.
 */
public class FileUtil {

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator;
    }

    public static boolean isInCacheDir(Context context, String path) {
        return path != null && path.startsWith(context.getCacheDir().getAbsolutePath());
    }

    public static void deleteRecursive(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        // listFiles is null for a plain file, which ends the recursion; children are deleted first
        // since only an empty directory can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
