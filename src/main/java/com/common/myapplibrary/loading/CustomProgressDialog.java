/*
 * A loading dialog with a spinner and optional text. It is built from lib_loading_dialog in a
 * transparent window without a title.
 */
package com.common.myapplibrary.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.common.myapplibrary.R;

/**
 * 图片loading弹窗（转圈 + 提示语）
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not dismiss it, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    /**
     * 提示语，为空时隐藏
     */
    public CustomProgressDialog setMessage(String strMessage) {
        TextView tvMsg = findViewById(R.id.tv_loading_msg);
        tvMsg.setText(strMessage);
        // A null or empty message hides the text view. The method returns this so calls can be
        // chained.
        tvMsg.setVisibility(TextUtils.isEmpty(strMessage) ? View.GONE : View.VISIBLE);
        return this;
    }
}
