/*
 * Shows a confirmation dialog for a phone number and, when the user confirms, places the call
 * directly. The OK button leads to startCallPhone, which requests the CALL_PHONE permission
 * through PermissionsUtil; once it is granted, callPhone checks the number format and fires an
 * ACTION_CALL intent. Every step reads the shared static context, so getInstent must be called
 * with a live context first.
 */
package com.common.myapplibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.R;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;

import java.lang.ref.WeakReference;

/**
 * Singleton that keeps the last Context given to getInstent. Each call replaces it, so dialogs and
 * calls use the most recently supplied context. It is held weakly, so a finished Activity is freed.
 */
public class CallPhoneUtils {
    private static WeakReference<Context> context;
    private static CallPhoneUtils instance;


    /**
     * Each call replaces the static context, and this is the only place it is set. The single
     * instance is created lazily on the first call.
     */
    public static CallPhoneUtils getInstent(Context c) {
        context = new WeakReference<>(c);
        if (instance == null) {
            instance = new CallPhoneUtils();
        }

        return instance;

    }

    public void showDialogPhone(final String phone) {

        final AlertDialog dialog = BaseDialog.creatDialog(context.get(), R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView tv_title = window.findViewById(R.id.tv_dialog_title);
        TextView tv_context = window.findViewById(R.id.tv_dialog_context);
        Button btn_cancel = window.findViewById(R.id.btn_cancel);
        Button btn_ok = window.findViewById(R.id.btn_ok);
        tv_title.setText(phone);
        tv_context.setText("是否拨打电话？");

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means the dialog closes whether or not the permission is later
                // granted.
                dialog.dismiss();
                startCallPhone(phone);
            }
        });

    }

    public void startCallPhone(final String phone) {
        // The stored context is cast to Activity, so getInstent must have received an Activity;
        // any other Context type throws ClassCastException here.
        PermissionsUtil.requestPermission((Activity) context.get(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                callPhone(phone);
            }

            @Override
            public void permissionDenied(String[] permission) {
                ToastUtils.showToast("权限未打开功能不能正常使用，请前往设置中打开", 100);
            }
        }, Manifest.permission.CALL_PHONE);

    }

    private void callPhone(String phone) {
        // ACTION_CALL dials straight away and needs the CALL_PHONE permission requested above. A
        // number that fails the format check only gets a toast.
        if (Verify.isMobileNum(phone)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            context.get().startActivity(intent);
        } else {
            ToastUtils.showToast("电话号码格式不正确", 100);
        }
    }
}
