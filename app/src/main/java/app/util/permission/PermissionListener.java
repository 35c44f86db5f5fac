/*
 * Receives permission outcomes through optional no-op defaults; dispatchResult calls onResults
 * before onAllGranted.
 */
package app.util.permission;

public interface PermissionListener {

    // 每个权限的授权结果
    default void onResults(PermissionResult[] results){

    }

    // 是否所有权限都已授权
    default void onAllGranted(boolean success){

    }
}
