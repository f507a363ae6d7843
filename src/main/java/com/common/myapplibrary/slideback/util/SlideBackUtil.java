package com.common.myapplibrary.slideback.util;

/**
 * 侧滑返回开关
 */
public class SlideBackUtil {

    /**
     * 当前页面是否需要侧滑返回（弹窗样式的页面设为false）
     */
    public static boolean isNeedSlideBack = true;
}
