/*
 * A loading dialog on the lib_loading_dialog layout, in a transparent window with no title and no
 * dimming behind it.
 */
package com.common.myapplibrary.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.common.myapplibrary.R;

/**
 * 默认的loading弹窗（未接入Lottie动画库，用ProgressBar转圈）
 */
public class LottieProgressDialog extends Dialog {

    public LottieProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_loading_dialog);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // no dark layer behind the small loading box
        window.setDimAmount(0f);
        // Outside taps do not dismiss it, but the back key can still cancel it.
        setCanceledOnTouchOutside(false);
    }

    public static LottieProgressDialog createDialog(Context context) {
        return new LottieProgressDialog(context);
    }
}
