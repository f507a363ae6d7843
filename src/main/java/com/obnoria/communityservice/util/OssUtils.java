/*
 * Uploads local files to an object storage bucket with the Alibaba OSS SDK, using temporary
 * credentials fetched from the app's backend. initAliOss() requests those credentials on the io
 * scheduler and, when the state is "200", builds the static OSSClient on the main thread. It
 * returns at once, before the client exists. uploadFile and uploadMultiFile only show a toast and
 * return while ossClient is null, so a credential fetch must have finished first. Each upload gets
 * a random key and an MD5 header of the file content, and reports both progress and completion to
 * one OssCallbackListener.
 */
package com.obnoria.communityservice.util;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FileUtils;
import com.common.myapplibrary.utils.MD5Utils;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.MyApplication;
import com.obnoria.communityservice.NetWorkManager;
import com.obnoria.communityservice.api.CommonInterface;
import com.obnoria.communityservice.entity.OssKeyEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

public class OssUtils {
    /**
     * Read from the oss.endpoint system property, falling back to the built-in endpoint when it is
     * unset.
     */
    private final static String endpoint = System.getProperty("oss.endpoint", "https://oss-cn-chengdu.aliyuncs.com");

    // 存储空间，存储空间可以多个
    private final static String bucketName = "area-shop";
    // 上传后文件的访问地址，其后接 objectKey
    public final static String bucketUrl = System.getProperty("oss.url", "https://oss-bucket.example/");
    private static OssUtils ossUtils;
    /**
     * Static and shared by all instances. It stays null until a credential fetch succeeds, and
     * each later successful fetch replaces it.
     */
    private static OSSClient ossClient;

    private static Context mContext;

    /**
     * The constructor is public, so any new OssUtils overwrites the static mContext that later
     * client builds use.
     */
    public OssUtils(Context context) {
        mContext = context;
    }

    public static OssUtils getInstance() {
        if (ossUtils == null) {
            ossUtils = new OssUtils(MyApplication.getContext());
        }
        return ossUtils;
    }

    public OssUtils initAliOss() {
        // This is asynchronous: the Observer runs later, so the value returned below does not mean
        // the client is ready.
        NetWorkManager.getInstance(mContext).retrofit.create(CommonInterface.class).getOssinfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<OssKeyEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<OssKeyEntity> ossKeyEntityHttpResult) {
                        if ("200".equals(ossKeyEntityHttpResult.getState())) {
                            try {
                                // Any exception while reading the nested credentials or building
                                // the client is swallowed, leaving ossClient as it was.
                                initAliOss(ossKeyEntityHttpResult.getData().getCredentials().getAccessKeyId(),
                                        ossKeyEntityHttpResult.getData().getCredentials().getAccessKeySecret(),
                                        ossKeyEntityHttpResult.getData().getCredentials().getSecurityToken());
                            } catch (Exception e) {

                            }
                        } else {
                            // A non-200 state shows the server's message and leaves ossClient
                            // unchanged.
                            ToastUtils.showToast(ossKeyEntityHttpResult.getMsg(), Toast.LENGTH_LONG);
                        }
                    }

                    // Network or parsing errors end here silently, with no toast, and ossClient
                    // stays as it was.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return ossUtils;
    }

    /**
     * 初始化阿里云oss
     */
    private void initAliOss(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        //配置类如果不设置，会有默认配置
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(3000); // 连接超时
        conf.setSocketTimeout(30000); // socket超时
        // At most five requests run at once, and a failed request is retried up to twice.
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        ossClient = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    public void uploadFile(String uploadFilePath, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        if (ossClient == null) {
            ToastUtils.showToast("oss初始化失败", Toast.LENGTH_LONG);
            return;
        }

        String fileNamePicFromPath = FileUtils.getFileNameWithSuffix(uploadFilePath);
        // The key is the MD5 of the current time, the file name and a random UUID, so uploading
        // the same file twice gives two different objects.
        String ossKey = MD5Utils.MD5(System.currentTimeMillis() + fileNamePicFromPath + UUID.randomUUID());
        PutObjectRequest put = new PutObjectRequest(bucketName, ossKey, uploadFilePath);

        ObjectMetadata meta = new ObjectMetadata(); // 设置上传内容的 MD5 值，可以用于检查数据一致性


        meta.setContentType("application/octet-stream"); // 设置 Content-Type, 该值也会存在 OSS 的相应的 Object 的元信息中
        try {
            // If the file cannot be read for hashing, the error is logged and the upload goes
            // ahead without the MD5 header.
            meta.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        put.setMetadata(meta);


        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is a percentage of bytes sent, for example 512 of 2048 gives 25. Float
                // division keeps the fraction before scaling, and 0 of 0 gives NaN, which the int
                // cast turns into 0.
                callback.onProgress((int) (((float) currentSize / totalSize) * 100));
            }
        });
        ossClient.asyncPutObject(put, callback);
    }

    public void uploadMultiFile(List<String> mFilePathList, OssCallbackListener<PutObjectRequest, PutObjectResult> callback) {
        if (ossClient == null) {
            ToastUtils.showToast("oss初始化失败", Toast.LENGTH_LONG);
            return;
        }
        // Each path becomes its own request with its own key, and all are started at once and
        // report to the same callback. Progress values from different files therefore interleave,
        // and completion is reported once per file with no overall signal. An empty list starts
        // nothing.
        for (String uploadFilePath : mFilePathList) {
            String fileNamePicFromPath = FileUtils.getFileName(uploadFilePath);
            String ossKey = MD5Utils.MD5(System.currentTimeMillis() + fileNamePicFromPath + UUID.randomUUID());
            PutObjectRequest put = new PutObjectRequest(bucketName, ossKey, uploadFilePath);

            ObjectMetadata meta = new ObjectMetadata(); // 设置上传内容的 MD5 值，可以用于检查数据一致性


            meta.setContentType("application/octet-stream");// 设置 Content-Type, 该值也会存在 OSS 的相应的 Object 的元信息中
            try {
                meta.setContentMD5(BinaryUtil.calculateBase64Md5(uploadFilePath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            put.setMetadata(meta);


            put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    callback.onProgress((int) (((float) currentSize / totalSize) * 100));
                }
            });
            ossClient.asyncPutObject(put, callback);
        }

    }

    /**
     * Adds a 0 to 100 progress value to the SDK's success and failure callbacks, so one object can
     * serve all three.
     */
    public interface OssCallbackListener<T1 extends OSSRequest, T2 extends OSSResult> extends OSSCompletedCallback<T1, T2> {
        void onProgress(int progress);
    }
}
