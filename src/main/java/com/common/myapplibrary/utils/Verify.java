/*
 * Checks a string against an eleven-digit mobile-number pattern; the whole string must match, and
 * a null argument throws.
 */
package com.common.myapplibrary.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Verify {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNum(String mobiles) {
        return MOBILE.matcher(mobiles).matches();
    }
}
