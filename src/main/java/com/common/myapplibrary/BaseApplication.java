/*
 * Keeps the application Context in a static field set in onCreate, so static helpers can reach it;
 * getContext returns null until onCreate has run.
 */
package com.common.myapplibrary;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，保存全局Context，供SharedPreferencesUtils、ToastUtils等工具类使用
 */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * 全局Context（Application）
     */
    public static Context getContext() {
        return context;
    }
}
