/*
 * Reads the display size in pixels three ways: window metrics, resource metrics, and real metrics
 * of the full display.
 */
package com.common.myapplibrary.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸，返回 int[]{宽, 高}（px）
 */
public class ScreenUtil {

    /**
     * 应用窗口可用的宽高（不含系统导航栏）
     */
    public static int[] getWindowSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics follow the current orientation, so width and height swap when the device
        // rotates.
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 资源中的屏幕宽高
     */
    public static int[] getScreenDisplay(Context context) {
        // Needs no WindowManager, only the Context's resources.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 屏幕物理宽高（含状态栏和导航栏）
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        // getRealMetrics counts the whole display, including the areas the system bars take up.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
