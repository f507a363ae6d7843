/*
 * Shows a bottom dialog offering three map apps for navigating to a fixed destination given as
 * latitude, longitude and name. onBindView first relabels any app that NavigationUtil reports as
 * not installed, then binds one click handler per app plus a cancel button. Each app handler
 * follows the same path. If ACCESS_FINE_LOCATION is already held, it dismisses and hands the
 * destination to NavigationUtil. Otherwise it requests the permission and does the same once
 * granted, or shows a toast if denied. The three handlers differ only in which NavigationUtil
 * method they call.
 */
package com.obnoria.communityservice.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.communityservice.R;
import com.obnoria.communityservice.util.NavigationUtil;

/**
 * 地图导航类
 */
public class NavigationDialog extends QyBaseDialog {
    /**
     * The destination coordinates and label are stored by the constructor and read only when a map
     * entry is clicked.
     */
    private double dlat;
    private double dlon;
    private String dname;
    /**
     * Also cast to Activity when the permission has to be requested, so callers need to show this
     * dialog with an Activity context.
     */
    private Context context;

    public NavigationDialog(Context context, double dlat, double dlon, String dname) {
        super(context, R.style.bottom_dialog, R.layout.navigation_dialog_layout);
        this.dlat = dlat;
        this.dlon = dlon;
        this.dname = dname;
        this.context = context;
    }


    public static void Show(Context context, double dlat, double dlon, String dname) {
        NavigationDialog dialog = new NavigationDialog(context, dlat, dlon, dname);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        // For a missing app only the label changes. Its click handler below is still attached, so
        // a tap still goes through the permission check and the NavigationUtil call.
        if (!NavigationUtil.isInstallGD()) {
            //设置高德地图不可用
            holder.setText(R.id.tvGDMap, "高德地图(未安装)");
        }
        if (!NavigationUtil.isInstallTE()) {
            //设置腾讯地图不可用
            holder.setText(R.id.tvTEMap, "腾讯地图(未安装)");
        }
        if (!NavigationUtil.isInstallBD()) {
            //设置百度地图不可用
            holder.setText(R.id.tvBDMap, "百度地图(未安装)");
        }
        holder.setOnClickListener(R.id.tvBDMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only once the permission is known to be held. While the
                // request is pending it stays open, and on denial it stays open behind the toast,
                // so the user can pick another entry or cancel.
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    //已经具备必要权限
                    NavigationUtil.openBaiDuNavi(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    //没有则去申请权限
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            //成功获取到权限
                            NavigationUtil.openBaiDuNavi(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });

        // Same permission flow as the Baidu entry, routed to openTencentMap.
        holder.setOnClickListener(R.id.tvTEMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    //已经具备必要权限
                    NavigationUtil.openTencentMap(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    //没有则去申请权限
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            //成功获取到权限
                            NavigationUtil.openTencentMap(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        // Same permission flow again, routed to openGaoDeNavi.
        holder.setOnClickListener(R.id.tvGDMap, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PermissionsUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    dismiss();
                    //已经具备必要权限
                    NavigationUtil.openGaoDeNavi(context, 0, 0, null, dlat, dlon, dname);
                } else {
                    //没有则去申请权限
                    PermissionsUtil.requestPermission((Activity) context, new PermissionListener() {
                        @Override
                        public void permissionGranted(String[] permissions) {
                            dismiss();
                            //成功获取到权限
                            NavigationUtil.openGaoDeNavi(context, 0, 0, null, dlat, dlon, dname);
                        }

                        @Override
                        public void permissionDenied(String[] permissions) {
                            ToastUtils.showToast("权限获取失败", Toast.LENGTH_LONG);
                        }
                    }, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });
        holder.setOnClickListener(R.id.tvCancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without starting any navigation and without a permission check.
                NavigationDialog.this.dismiss();
            }
        });
    }
}
