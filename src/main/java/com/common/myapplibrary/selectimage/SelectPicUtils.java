/*
 * Opens PictureSelector's image-only gallery with Glide loading and compression turned on. It can
 * run in multi-select or single-select mode and sends the picks to the caller's
 * OnResultCallbackListener. One shared instance keeps the context from the latest getInstance
 * call, and every method works on that context.
 */
package com.common.myapplibrary.selectimage;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.List;

/**
 * 图片选择（PictureSelector），context须为Activity；每次getInstance都替换为最新的context
 */
public class SelectPicUtils {

    private static SelectPicUtils instance;
    private Context context;

    private SelectPicUtils() {
    }

    /**
     * The instance is reused while its context is overwritten on each call. A reference obtained
     * earlier therefore acts on the newest context.
     */
    public static SelectPicUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SelectPicUtils();
        }
        instance.context = context;
        return instance;
    }

    private PictureSelectionModel gallery() {
        // The cast throws ClassCastException if getInstance was given a Context that is not an
        // Activity.
        return PictureSelector.create((Activity) context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .isCompress(true);
    }

    /**
     * 多选图片
     *
     * @param maxSelectNum 最多可选张数
     * @param selected     已选中的图片，可为null
     */
    public void openMultiplePictureSelector(int maxSelectNum, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        PictureSelectionModel model = gallery()
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(maxSelectNum);
        if (selected != null) {
            model.selectionData(selected);
        }
        model.forResult(listener);
    }

    /**
     * 单选图片，选中后直接返回
     */
    public void openSinglePictureSelector(OnResultCallbackListener<LocalMedia> listener) {
        gallery().selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .forResult(listener);
    }

    /**
     * 删除PictureSelector的缓存文件（压缩、裁剪的图片）
     */
    public void deleteAllCacheDirFile() {
        // Uses the stored context, so it needs a prior getInstance call.
        PictureFileUtils.deleteAllCacheDirFile(context);
    }
}
