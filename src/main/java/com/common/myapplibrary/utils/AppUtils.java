/*
 * Reads the app's version name from PackageManager.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * App信息
 */
public class AppUtils {

    /**
     * 当前版本名称
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, an empty string is returned rather than null.
            return "";
        }
    }
}
