/*
 * Shows a toast from any thread by running the display step on the main looper. The last toast is
 * kept in a static field so that each new message cancels the one still on screen. Both paths
 * reach show on the main thread, so that field is only touched there.
 */
package com.common.myapplibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;

/**
 * Toast提示，任意线程都可调用，总在主线程显示；新的提示会替换正在显示的提示
 */
public class ToastUtils {

    private static Toast toast;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param msg      提示内容，为空时不提示
     * @param duration Toast.LENGTH_LONG为长时间，其他值（0、1以外的自定义值）都按短时间
     */
    public static void showToast(final String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Any value other than LENGTH_LONG, such as the 100 that callers pass, becomes
        // LENGTH_SHORT.
        final int length = duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg, length);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(msg, length);
                }
            });
        }
    }

    private static void show(String msg, int length) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(BaseApplication.getContext(), msg, length);
        toast.show();
    }
}
