/*
 * Builds and shows an AlertDialog whose window holds a given layout at a given gravity, with a
 * transparent window background.
 */
package com.common.myapplibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 自定义布局的弹窗
 */
public class BaseDialog {

    /**
     * 创建并显示弹窗，布局直接作为窗口内容，返回后即可findViewById
     *
     * @param layoutResId 弹窗布局（自带背景）
     * @param gravity     窗口位置，如Gravity.CENTER
     */
    public static AlertDialog creatDialog(Context context, int layoutResId, int gravity) {
        // show() comes before window.setContentView because the dialog installs its own content
        // when first shown. A layout set earlier would be replaced by that default content.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(layoutResId);
        window.setGravity(gravity);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
