/*
 * Checks a given URL for a newer app version and shows the update dialog when one is found. It
 * builds an UpdateAppManager around the calling Activity and UpdateAppHttpUtil, then hands the
 * check to its callback. A missing version is only logged.
 */
package com.common.myapplibrary.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.myapplibrary.update.update_app.UpdateAppBean;
import com.common.myapplibrary.update.update_app.UpdateAppManager;
import com.common.myapplibrary.update.update_app.UpdateCallback;
import com.common.myapplibrary.utils.LogUtil;

import java.util.HashMap;

/**
 * 版本升级
 */

public class UpdataAPP {

    /**
     * 是否更新
     * @param context
     * @param url
     */
    public static void updataApp(Context context,String url ) {
        // With a null or empty URL no request is built and nothing happens.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        /**
         * 主动检测更新
         */
        HashMap<String, String> params = new HashMap<>();
        // Sent with the check as a query parameter, because setPost(false) makes the check a GET.
        params.put("updatePort", "server");
        // The context is cast to Activity, so callers must pass an Activity or this throws.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity((Activity) context)
                .setPost(false)
                //实现网络请求功能
                .setHttpManager(new UpdateAppHttpUtil(context))
                //设置请求版本更新请求的url
                .setUpdateUrl(url)
                .setParams(params)
                .build()
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    public void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        //显示更新弹窗
                        updateAppManager.showDialogFragment();

                    }

                    /**
                     * 网络请求之前
                     */
                    @Override
                    public void onBefore() {

                    }

                    /**
                     * 网路请求之后
                     */
                    @Override
                    public void onAfter() {

                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    protected void noNewApp(String error) {
                        // The default handling runs first, then the reason is written to the error
                        // log.
                        super.noNewApp(error);
                        LogUtil.e("Error", "====app更新=" + error);
                    }
                });
    }
}
