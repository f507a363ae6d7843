/*
 * Checks runtime permissions and, when any is missing, starts PermissionActivity with the
 * permission array and a freshly generated key. The listener waits in a static map under that key
 * until fetchListener takes it out, so the key is the only link between the started activity and
 * the caller's listener. Requests that are already fully granted never touch the map or start the
 * activity.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行时权限：已全部授权时直接回调permissionGranted，否则打开透明的PermissionActivity申请，
 * 结果回调给listener
 */
public class PermissionsUtil {

    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_KEY = "key";

    private static final Map<String, PermissionListener> listenerMap = new HashMap<>();
    /**
     * Incremented before use, so the first key is "1" and every later request in the same process
     * gets a new key.
     */
    private static int requestCount = 0;

    /**
     * 是否已拥有全部权限
     */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, PermissionListener listener, String... permissions) {
        // An empty permissions array passes hasPermission, so permissionGranted is called at once.
        if (hasPermission(activity, permissions)) {
            listener.permissionGranted(permissions);
            return;
        }
        String key = String.valueOf(++requestCount);
        listenerMap.put(key, listener);
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_KEY, key);
        activity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation for this launch.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * 取出并移除key对应的listener
     */
    static PermissionListener fetchListener(String key) {
        // Because the entry is removed, a second fetch with the same key returns null.
        return listenerMap.remove(key);
    }
}
