/*
 * Gson model of the update response. Fields are filled by reflection from the snake_case keys and
 * are only read back through getters. The example's new_md5 key has no field here, so Gson skips
 * it.
 */
package com.common.myapplibrary.update.update_app;

import com.google.gson.annotations.SerializedName;

/**
 * 版本信息
 * {"update":"Yes","new_version":"1.0.1","apk_file_url":"...","update_log":"...","target_size":"5M","constraint":false,"new_md5":""}
 */
public class UpdateAppBean {

    /**
     * 是否有新版本，"Yes"为有
     */
    @SerializedName("update")
    private String update;
    @SerializedName("new_version")
    private String newVersion;
    @SerializedName("apk_file_url")
    private String apkFileUrl;
    @SerializedName("update_log")
    private String updateLog;
    @SerializedName("target_size")
    private String targetSize;
    /**
     * 是否强制更新
     */
    @SerializedName("constraint")
    private boolean constraint;

    public boolean isUpdate() {
        // An exact, case-sensitive match: "yes", "YES" or a missing key all mean there is no
        // update.
        return "Yes".equals(update);
    }

    public String getNewVersion() {
        return newVersion;
    }

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getTargetSize() {
        return targetSize;
    }

    public boolean isConstraint() {
        return constraint;
    }
}
