/*
 * Hooks that UpdateAppManager.checkNewApp calls, each of them overridable. Only parseJson and
 * hasNewApp do any work by default.
 */
package com.common.myapplibrary.update.update_app;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 检查更新的回调，按需重写
 */
public class UpdateCallback {

    /**
     * 解析更新接口返回的json，默认读取顶层的 update、new_version、apk_file_url、target_size、
     * update_log、constraint、new_md5（顶层没有update而有data对象时读data）
     */
    protected UpdateAppBean parseJson(String json) {
        // Text that is not a JSON object throws here, and checkNewApp turns that into noNewApp.
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        if (!object.has("update")) {
            // Handles wrapped responses such as {"code":0,"data":{"update":"Yes"}}. If "data" is
            // missing or not an object, the top level is parsed and update stays null, which means
            // no update.
            JsonElement data = object.get("data");
            if (data != null && data.isJsonObject()) {
                object = data.getAsJsonObject();
            }
        }
        return new Gson().fromJson(object, UpdateAppBean.class);
    }

    /**
     * 有新版本，默认显示更新弹窗
     */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /**
     * 网络请求之前
     */
    protected void onBefore() {
    }

    /**
     * 网络请求之后（结果已处理）
     */
    protected void onAfter() {
    }

    /**
     * 没有新版本或检查失败
     */
    protected void noNewApp(String error) {
    }
}
