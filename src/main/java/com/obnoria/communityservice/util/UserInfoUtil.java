package com.obnoria.communityservice.util;

import android.text.TextUtils;

import com.common.myapplibrary.utils.SharedPreferencesUtils;

public class UserInfoUtil {

    public static void saveUserToken(String userToken) {
        SharedPreferencesUtils.setParam("token", userToken);
    }

    /**
     * Logged in means a non-empty stored token; cleanUserInfo writes "" so it reads as logged out.
     */
    public static boolean hashUserLoginStatus() {
        String token = (String) SharedPreferencesUtils.getParam("token", "");
        return !TextUtils.isEmpty(token);
    }

    public static void cleanUserInfo() {
        SharedPreferencesUtils.setParam("token", "");
    }
}
