/*
 * Network contract for the update flow: two text requests that report through Callback, and one
 * file download that reports through FileCallback. UpdateAppManager picks asyncPost or asyncGet by
 * its isPost flag and uses download to fetch the apk.
 */
package com.common.myapplibrary.update.update_app;

import java.io.File;
import java.util.Map;

/**
 * 版本更新用到的网络请求，由使用者实现（回调都在主线程）
 */
public interface HttpManager {

    /**
     * GET请求，params加到url上
     */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /**
     * POST表单请求
     */
    void asyncPost(String url, Map<String, String> params, Callback callBack);

    /**
     * 下载文件到 path/fileName
     */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        /**
         * @param result 响应的body
         */
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        /**
         * @param progress 0到1
         * @param total    文件总大小，未知时为-1
         */
        void onProgress(float progress, long total);

        void onResponse(File file);

        void onError(String error);
    }
}
