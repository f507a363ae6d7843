/*
 * Lets the user pick images from a picker, after checking for storage and camera permissions. If
 * they are already held the picker opens at once; otherwise they are requested, the picker opens
 * if they are granted, and a toast shows if they are denied. Each result handler takes only the
 * first selected image and picks its path, preferring the cropped file, then the compressed one,
 * then the original. Empty results and cancels never call the callback. The context must be an
 * Activity for the permission request.
 */
package com.obnoria.communityservice.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectUtil {
    /**
     * Calls back once with a single image path, or not at all if the user cancels or nothing is
     * returned.
     */
    public static void selectSingle(final Context context, final CallBackListener mCallBackListener) {
        if (PermissionsUtil.hasPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            SelectPicUtils.getInstance(context).openSinglePictureSelector(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {

                    if (null != result && result.size() > 0) {
                        LocalMedia image = result.get(0);  //取出第一张图片
                        // Path order: cropped, then compressed, then original. For example, an
                        // empty cut path and a compressed path "c.jpg" give "c.jpg".
                        String path = image.getCutPath();
                        if (TextUtils.isEmpty(path)) {
                            path = image.getCompressPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            path = image.getPath();
                        }
                        mCallBackListener.callBack(path);
                    }

                }

                @Override
                public void onCancel() {
                    // 取消操作
                }
            });
        } else {
            // requestPermission needs an Activity, so a non-Activity context throws
            // ClassCastException here.
            PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    // Same result handling as the branch where permissions were already granted,
                    // run only after the request succeeds.
                    SelectPicUtils.getInstance(context).openSinglePictureSelector(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (null != result && result.size() > 0) {
                                LocalMedia image = result.get(0);  //取出第一张图片
                                String path = image.getCutPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = image.getCompressPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = image.getPath();
                                }
                                mCallBackListener.callBack(path);
                            }

                        }

                        @Override
                        public void onCancel() {
                            // 取消操作
                        }
                    });
                }

                @Override
                public void permissionDenied(String[] permission) {
                    // Shown when any of the three permissions is denied; the picker is not opened.
                    ToastUtils.showToast("请打开相机权限", Toast.LENGTH_LONG);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }


    /**
     * The picker allows up to maxselectnum images and starts with an empty preselection list.
     */
    public static void selectMultiple(final Context context, final int maxselectnum, final CallBackListener mCallBackListener) {
        if (PermissionsUtil.hasPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            SelectPicUtils.getInstance(context).openMultiplePictureSelector(maxselectnum, new ArrayList<LocalMedia>(), new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {

                    if (null != result && result.size() > 0) {
                        // Although several images can be chosen, only the first one's path reaches
                        // the callback; the rest are dropped.
                        LocalMedia image = result.get(0);  //取出第一张图片
                        String path = image.getCutPath();
                        if (TextUtils.isEmpty(path)) {
                            path = image.getCompressPath();
                        }
                        if (TextUtils.isEmpty(path)) {
                            path = image.getPath();
                        }
                        mCallBackListener.callBack(path);
                    }

                }

                @Override
                public void onCancel() {
                    // 取消操作
                }
            });
        } else {
            PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    // Opened only once all three requested permissions are granted, with the same
                    // limit and empty preselection.
                    SelectPicUtils.getInstance(context).openMultiplePictureSelector(maxselectnum, new ArrayList<LocalMedia>(), new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if (null != result && result.size() > 0) {

                                LocalMedia image = result.get(0);  //取出第一张图片
                                String path = image.getCutPath();
                                if (TextUtils.isEmpty(path)) {
                                    path = image.getCompressPath();
                                }
                                if (TextUtils.isEmpty(path)) {
                                    path = image.getPath();
                                }
                                mCallBackListener.callBack(path);
                            }

                        }

                        @Override
                        public void onCancel() {
                            // 取消操作
                        }
                    });
                }

                @Override
                public void permissionDenied(String[] permission) {
                    // Denial only shows the toast, so the callback is never invoked.
                    ToastUtils.showToast("请打开相机权限", Toast.LENGTH_LONG);
                }
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        }
    }

  /**
   * Implemented by callers to receive one resolved local file path per successful pick.
   */
  public   interface CallBackListener {
        void callBack(String path);
    }



}
