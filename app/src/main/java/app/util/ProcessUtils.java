/*
 * Answers questions about the current process and about contexts: which process this is, whether a
 * service or context is still alive, and the status bar height. The current process name is read
 * first from /proc/<pid>/cmdline; if that read throws, it comes from the ActivityManager's running
 * process list. isMainProcess compares that name with the package name. isContextAlive unwraps
 * ContextWrappers until it reaches an Activity, Service or Application and judges each kind
 * differently; PermissionUtils calls it before starting a permission request.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 进程相关工具
 */
public class ProcessUtils {

    
    public static boolean isServiceRunning(Context context, String serviceClsName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 running services are returned, so a service beyond that count is reported as
        // not running.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(40);
        if (runningServiceInfos.size() <= 0) {
            return false;
        }
        for (int i = 0; i < runningServiceInfos.size(); i++) {
            // The match is on the fully qualified class name as passed in.
            if (runningServiceInfos.get(i).service.getClassName().equals(serviceClsName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 获取当前进程名
     *
     * @param context 上下文
     * @return 进程名
     */
    public static String getProcessName(Context context) {
        String processName = null;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        // The lookup is retried every 100 ms until this process's pid appears with a non-empty
        // name. The loop returns only then.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> processInfo = am.getRunningAppProcesses();
            if (processInfo != null) {
                for (ActivityManager.RunningAppProcessInfo info : processInfo) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ex) {
                // Interruption is logged and polling continues.
                ex.printStackTrace();
            }
        }
    }


    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
        try {
            // The framework's status_bar_height dimension is looked up by name. An id of 0 means
            // there is no such resource, and the result stays 0.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isContextAlive(Context context) {
        if (context == null) return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // isDestroyed exists only from API 17, so earlier versions fall back to isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed();
            } else {
                return !activity.isFinishing();
            }
        } else if (context instanceof Service) {
            // A service counts as alive only if the running-service list shows its class name.
            return isServiceRunning(context, context.getClass().getName());
        } else if (context instanceof Application) {
            return true;
        } else if (context instanceof ContextWrapper) {
            // This branch must stay last among the checks, because Activity, Service and
            // Application are ContextWrappers too. Any other wrapper, such as a
            // ContextThemeWrapper, is judged by the context it wraps.
            ContextWrapper cw = (ContextWrapper) context;
            return isContextAlive(cw.getBaseContext());
        }
        // A context that is none of the kinds above reaches here and counts as not alive.
        return false;
    }


    /**
     * 是否是主进程
     *
     * @param context 主进程
     * @return 是否主进程
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) return false;
        final String mainProcessName = context.getApplicationContext().getPackageName();
        final String currProcessName = ProcessUtils.getCurrentProcessName(context);
        // If the current name is null, equals returns false.
        return mainProcessName.equals(currProcessName);
    }

    /**
     * 获取当前进程名字
     *
     * @param context 上下文
     * @return 进程名字
     */
    public static String getCurrentProcessName(Context context) {
        String name = ProcessUtils.getProcessNameFromCmdline();
        if (name == null) {
            name = ProcessUtils.getProcessName(context);
        }
        return name;
    }

    public static String getProcessNameFromCmdline() {

        BufferedReader reader = null;
        try {

            // For example, pid 1234 gives /proc/1234/cmdline.
            final String fileName = "/proc/" + android.os.Process.myPid() + "/" + "cmdline";

            // ISO_8859_1 maps each byte to exactly one char, so bytes are read one to one.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(fileName),
                    StandardCharsets.ISO_8859_1));

            StringBuilder builder = new StringBuilder();
            int c;

            // cmdline separates its arguments with NUL bytes. Reading stops at the first NUL (0)
            // or at end of stream (-1), which leaves only the first argument, the process name.
            while ((c = reader.read()) > 0) {
                builder.append((char) c);
            }

            return builder.toString();

        } catch (Exception ignore) {

        } finally {

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // This is reached only when opening or reading the file throws, which makes
        // getCurrentProcessName fall back to the ActivityManager.
        return null;

    }


}
