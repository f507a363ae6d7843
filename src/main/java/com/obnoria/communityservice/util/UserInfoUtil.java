/*
 * Keeps the login token in shared preferences. A user counts as logged in while the stored token
 * is non-empty, and clearing writes an empty string, which then reads as logged out.
 */
package com.obnoria.communityservice.util;

import android.text.TextUtils;

import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.obnoria.communityservice.Contents;

public class UserInfoUtil {

    public static void saveUserToken(String userToken) {
        SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, userToken);
    }

    public static boolean hashUserLoginStatus() {
        String token = (String) SharedPreferencesUtils.getParam(Contents.USER_TOKEN_KEY, "");
        return !TextUtils.isEmpty(token);
    }

    public static void cleanUserInfo() {
        SharedPreferencesUtils.setParam(Contents.USER_TOKEN_KEY, "");
    }
}
