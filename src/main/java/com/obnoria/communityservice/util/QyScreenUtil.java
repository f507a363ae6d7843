package com.obnoria.communityservice.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕工具
 */
public class QyScreenUtil {

    /**
     * 获取屏幕宽高
     * Width and height in pixels, {width, height}, of the device's display in its present
     * orientation. Needs no Context: the system resources hold the display metrics.
     */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
