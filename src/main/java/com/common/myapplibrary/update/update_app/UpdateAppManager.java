/*
 * Runs the app-update flow for one Activity. checkNewApp sends the configured request, hands the
 * body to UpdateCallback.parseJson, and keeps the bean before calling hasNewApp.
 * showDialogFragment reads that kept bean, so it must come after a check that found an update. The
 * upgrade button downloads the apk into a cache directory, shows progress on the button, then
 * opens the system installer; in a forced update the dialog stays open with an install button.
 */
package com.common.myapplibrary.update.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.common.myapplibrary.R;
import com.common.myapplibrary.utils.ToastUtils;

import java.io.File;
import java.util.Map;

/**
 * 版本更新：checkNewApp检查，showDialogFragment显示更新弹窗，点击升级后下载apk并打开安装
 */
public class UpdateAppManager {

    /**
     * MIME type that routes the ACTION_VIEW intent to the package installer.
     */
    private static final String APK_MIME = "application/vnd.android.package-archive";

    private Activity mActivity;
    private HttpManager mHttpManager;
    private String mUpdateUrl;
    private boolean isPost;
    private Map<String, String> mParams;
    /**
     * Set only when a check finds an update; both the dialog and the download read it.
     */
    private UpdateAppBean mUpdateApp;

    /**
     * Copies the builder's values as they are, with no defaults; an unset isPost stays false,
     * which means a GET.
     */
    private UpdateAppManager(Builder builder) {
        mActivity = builder.activity;
        mHttpManager = builder.httpManager;
        mUpdateUrl = builder.updateUrl;
        isPost = builder.isPost;
        mParams = builder.params;
    }

    /**
     * 检查新版本：onBefore -> 请求 -> parseJson -> hasNewApp / noNewApp -> onAfter
     */
    public void checkNewApp(final UpdateCallback callback) {
        // onBefore runs synchronously before the request. onAfter runs after hasNewApp or
        // noNewApp, on whatever thread the HttpManager calls back on.
        callback.onBefore();
        HttpManager.Callback httpCallback = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                processData(result, callback);
                callback.onAfter();
            }

            @Override
            public void onError(String error) {
                // Network failures reach noNewApp with the HttpManager's text, for example "HTTP
                // 500" from UpdateAppHttpUtil.
                callback.noNewApp(error);
                callback.onAfter();
            }
        };
        if (isPost) {
            mHttpManager.asyncPost(mUpdateUrl, mParams, httpCallback);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, mParams, httpCallback);
        }
    }

    private void processData(String result, UpdateCallback callback) {
        UpdateAppBean bean;
        try {
            // Any exception from parseJson, including one from an overriding subclass, becomes a
            // noNewApp message instead of escaping into the HTTP callback.
            bean = callback.parseJson(result);
        } catch (Exception e) {
            callback.noNewApp("解析更新信息出错：" + e.getMessage());
            return;
        }
        if (bean.isUpdate()) {
            mUpdateApp = bean;
            callback.hasNewApp(bean, this);
        } else {
            callback.noNewApp("没有新版本");
        }
    }

    /**
     * 显示更新弹窗（新版本号、大小、更新内容；强制更新时不能关闭）
     */
    public void showDialogFragment() {
        if (mActivity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(mActivity).inflate(R.layout.lib_update_dialog, null);
        TextView tvTitle = view.findViewById(R.id.tv_update_title);
        TextView tvInfo = view.findViewById(R.id.tv_update_info);
        final Button btnOk = view.findViewById(R.id.btn_update_ok);
        TextView btnIgnore = view.findViewById(R.id.btn_update_ignore);

        tvTitle.setText("是否升级到" + mUpdateApp.getNewVersion() + "版本？");
        // The size line, if present, comes first and is followed by two newlines and then the log.
        // If both are empty, the info text is empty.
        String info = "";
        if (!TextUtils.isEmpty(mUpdateApp.getTargetSize())) {
            info = "新版本大小：" + mUpdateApp.getTargetSize() + "\n\n";
        }
        if (!TextUtils.isEmpty(mUpdateApp.getUpdateLog())) {
            info += mUpdateApp.getUpdateLog();
        }
        tvInfo.setText(info);

        final boolean constraint = mUpdateApp.isConstraint();
        // For a forced update, Back and outside taps do not close the dialog and the ignore button
        // is hidden, so the upgrade button is the only way on.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .setCancelable(!constraint)
                .create();
        btnIgnore.setVisibility(constraint ? View.GONE : View.VISIBLE);
        btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while downloading, so repeated taps do nothing until the
                // download ends or fails.
                download(dialog, btnOk, constraint);
            }
        });
        dialog.show();
    }

    private void download(final AlertDialog dialog, final Button btnOk, final boolean constraint) {
        String url = mUpdateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("下载地址为空", Toast.LENGTH_SHORT);
            return;
        }
        // getExternalCacheDir returns null when shared storage is unavailable; internal cache is
        // used then.
        File dir = mActivity.getExternalCacheDir();
        if (dir == null) {
            dir = mActivity.getCacheDir();
        }
        // For example, pkg_1.0.1.apk; downloading the same version again writes to the same file.
        String fileName = mActivity.getPackageName() + "_" + mUpdateApp.getNewVersion() + ".apk";
        btnOk.setEnabled(false);
        btnOk.setText("正在下载");
        mHttpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onProgress(float progress, long total) {
                // progress runs from 0 to 1, so 0.256 shows as 26%.
                btnOk.setText("正在下载 " + Math.round(progress * 100) + "%");
            }

            @Override
            public void onResponse(File file) {
                // The button's listener is swapped for InstallClick, so later taps reopen the
                // installer for this file instead of downloading again.
                btnOk.setEnabled(true);
                btnOk.setText("立即安装");
                // a forced update keeps the dialog, so the user can install again
                btnOk.setOnClickListener(new InstallClick(file));
                if (!constraint) {
                    dialog.dismiss();
                }
                installApp(mActivity, file);
            }

            @Override
            public void onError(String error) {
                // The original listener is still attached, so tapping again retries the download.
                btnOk.setEnabled(true);
                btnOk.setText("下载失败，点击重试");
                ToastUtils.showToast("下载失败：" + error, Toast.LENGTH_SHORT);
            }
        });
    }

    private class InstallClick implements View.OnClickListener {
        private final File file;

        InstallClick(File file) {
            this.file = file;
        }

        @Override
        public void onClick(View v) {
            installApp(mActivity, file);
        }
    }

    /**
     * 打开安装界面，7.0及以上通过FileProvider（authority为 包名.fileprovider）
     */
    private static void installApp(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME);
        // NEW_TASK lets startActivity work when the Context passed in is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static class Builder {
        private Activity activity;
        private HttpManager httpManager;
        private String updateUrl;
        private boolean isPost;
        private Map<String, String> params;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean isPost) {
            this.isPost = isPost;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
