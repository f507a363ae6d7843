package com.common.myapplibrary.permissions;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    /**
     * 全部已授权
     */
    void permissionGranted(String[] permission);

    /**
     * 有未授权的权限（参数为被拒绝的权限）
     */
    void permissionDenied(String[] permission);
}
