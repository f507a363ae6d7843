package com.common.myapplibrary.loading;

import android.content.Context;

/**
 * loading加载
 */

public class Wating {

    public CustomProgressDialog progressDialog = null;

    public LottieProgressDialog lottieProgressDialog = null;
    /**
     * 选择loading类型
     * 1,图片loading
     * 2,Lottie特效loading
     */
    public int type = 2;

    /**
     * Only the dialog of the current type is created and shown. Stop dismisses whichever dialog is
     * showing, so it also ends the image dialog of the message overload.
     */
    public void startProgressDialog(Context context) {
        if (1 == type) {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog.createDialog(context);
            }
            progressDialog.show();
        } else if (2 == type) {
            if (lottieProgressDialog == null) {
                lottieProgressDialog = LottieProgressDialog.createDialog(context);
            }
            lottieProgressDialog.show();
        }
    }

    /**
     * @param context
     * @param msg     Loading提示语，始终使用图片loading显示
     */
    public void startProgressDialog(Context context, String msg) {
        // The message is set on every call, so a reused dialog shows the latest one.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the reference makes the next start build a fresh dialog. A dialog
                // that is not showing is kept and reused.
                progressDialog = null;
            }
        }
        if (lottieProgressDialog != null) {
            if (lottieProgressDialog.isShowing()) {
                lottieProgressDialog.dismiss();
                lottieProgressDialog = null;
            }
        }
    }

}
