/*
 * Runs a runtime permission request in its own activity. It hands the result to the listener that
 * PermissionsUtil returns for the key in the launching intent. onCreate reads the key and the
 * permission list and requests them once. onRequestPermissionsResult collects the denied
 * permissions, reports granted or denied, then finishes without a transition animation.
 */
package com.common.myapplibrary.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限用的透明Activity（清单中使用透明主题），申请完成后把结果交给PermissionsUtil中保存的listener并关闭
 */
public class PermissionActivity extends Activity {

    /**
     * The only request code this activity uses; the result handler does not check it.
     */
    private static final int REQUEST_CODE = 64;

    private String key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getStringExtra(PermissionsUtil.EXTRA_KEY);
        String[] permissions = getIntent().getStringArrayExtra(PermissionsUtil.EXTRA_PERMISSIONS);
        // a recreated activity (e.g. rotation) still waits for the first request's result
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // Compares the arrays index by index; grantResults has the same length as permissions.
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // The listener is looked up by the key from the intent. If none is returned, no callback
        // is made but the activity still finishes.
        PermissionListener listener = PermissionsUtil.fetchListener(key);
        if (listener != null) {
            // an interrupted request comes back with empty arrays: treat it as denied
            if (denied.isEmpty() && permissions.length > 0) {
                listener.permissionGranted(permissions);
            } else {
                String[] requested = getIntent().getStringArrayExtra(PermissionsUtil.EXTRA_PERMISSIONS);
                // When no permission was recorded as denied, the originally requested list is
                // reported instead, so the interrupted case does not pass an empty array.
                listener.permissionDenied(denied.isEmpty() ? requested : denied.toArray(new String[0]));
            }
        }
        finish();
        // Zero animations let the transparent activity close without a visible transition.
        overridePendingTransition(0, 0);
    }
}
