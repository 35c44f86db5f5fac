/*
 * Requests Android runtime permissions through the AndPermission library and reports them to a
 * PermissionListener as a per-permission result array plus an all-granted flag. Both the granted
 * and denied callbacks recheck every requested permission in dispatchResult, so the listener gets
 * a fresh check of each one rather than the library's lists. When the requesting context is not
 * alive, no request is started and the current state is reported at once. Other helpers check
 * single or storage permissions and open the app's system settings page.
 */
package app.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.util.permission.PermissionListener;
import app.util.permission.PermissionResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import org.jetbrains.annotations.NotNull;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * The fragment is null here, so the activity itself is the request context.
     */
    public static void requestPermissions(FragmentActivity activity,PermissionListener listener,@NotNull String ...permissions){
        requestPermissionsWithFragment(activity,null,listener,permissions);
    }

    public static void openAppSettings(Context context) {
        // This intent is used only when the app details page cannot be started. It opens the
        // general settings screen instead, again as a new task so that a non-activity context can
        // launch it.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pkgName = context.getPackageName();
        try {
            context.startActivity(getAppDetailsIntent(pkgName));
        } catch (Exception e) {
            e.printStackTrace();
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        }
    }


    public static void requestPermissionsWithFragment(FragmentActivity activity, Fragment fragment,
                                                       PermissionListener listener, String ...permissions){
        Context context = activity;
        // A fragment's context takes precedence. A detached fragment's getContext returns null,
        // which isContextAlive treats as dead.
        if (fragment != null) context = fragment.getContext();
        if (! ProcessUtils.isContextAlive(context)) {
            //检查权限,直接处理结果
            dispatchResult(context, listener, permissions);
            return;
        }
        PermissionRequest request = AndPermission.with(context).runtime().permission(permissions);
        // This final copy exists because the anonymous callbacks cannot capture the reassigned
        // local context.
        final Context requestContext = context;
        request.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // The granted list passed in is ignored. Every requested permission is checked
                // again, so the results cover all of them.
                if(listener!=null) dispatchResult(requestContext,listener,permissions);
            }
        });
        request.onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                // A denial is reported the same way, so the listener still gets per-permission
                // results along with allGranted false.
                if(listener!=null) dispatchResult(requestContext,listener,permissions);
            }
        });
        request.start();
    }


    public static void dispatchResult(Context context, PermissionListener listener,
                                 String ...permissions) {
        // allGranted starts true and is cleared by the first ungranted permission. An empty
        // permission list therefore reports all granted with an empty array.
        boolean allGranted = true;
        PermissionResult[] results = new PermissionResult[permissions.length];
        for(int i = 0; i< permissions.length; i++){
            String p= permissions[i];
            PermissionResult result = new PermissionResult();
            results[i] = result;
            // Each permission is checked on its own, so its entry reflects only that permission.
            result.granted = AndPermission.hasPermissions(context, new String[]{p});
            if( allGranted && result.granted){
                allGranted=true;
            }else{
                allGranted=false;
            }
        }
        if(listener!=null){
            listener.onResults(results);
            listener.onAllGranted(allGranted);
        }
    }


    public static boolean hasPermission(Context context,String permission, boolean useRequestLibrary){
        // This chooses between the library's check and the platform PermissionChecker for a single
        // permission.
        if (useRequestLibrary){
            return AndPermission.hasPermissions(context, new String[]{permission});
        }
        return PermissionChecker.checkSelfPermission(context,permission)== PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 是否有存储卡读写权限
     *
     * @param context 上下文
     * @return true 有 其他 没有
     */
    public static boolean hasStoragePermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }


    @NonNull
    public static Intent getAppDetailsIntent(String pkgName) {
        // The package: URI selects this app's details screen, and the new-task flag lets it start
        // from a non-activity context.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkgName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
