/*
 * App-wide constants plus one static, mutable list of activities.
 */
package com.obnoria.communityservice;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Contents {
    /**
     * 上传图片的根Url
     */
    public static final String APP_IMAGE_BASE_URL="https://images.example/";
    /**
     * Taken from the app.base.url system property when it is set, otherwise from the built-in
     * default.
     */
    public static final String APP_BASE_URL=System.getProperty("app.base.url", "http://203.0.113.10:8080/areaShop/");

    /**
     * 用户的token
     */
    public static final String USER_TOKEN_KEY="token";


    public static List<Activity> tempActivity=new ArrayList<>();

}
