/*
 * Throttles clicks with one static timestamp shared by the whole app.
 */
package com.common.myapplibrary.utils;

/**
 * 防止快速重复点击
 */
public class FastDoubleClick {

    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * 距上次（未被拦截的）点击不足500毫秒时返回true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Math.abs also counts a clock moved back by under 500 ms as a fast click.
        if (Math.abs(time - lastClickTime) < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
