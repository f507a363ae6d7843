/*
 * Gets the device position through the shared TencentLocationManager, either as one fresh fix or
 * as repeating updates. Both request methods first ask for fine and coarse location permission
 * through PermissionsUtil, using the context last handed to getInstance. Only after the grant do
 * they call the manager, which sends results to the caller's listener on the main looper. On
 * denial nothing happens and the listener is never called. The manager, the single instance and
 * the context are static, so every caller shares them, and stopLocation ends updates that
 * requestLocationLoop started for the same listener.
 */
package com.obnoria.communityservice.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

import java.lang.ref.WeakReference;

public class MapLocationUtils {
    public static MapLocationUtils mapLocationUtils;
    public static TencentLocationManager tencentLocationManager;
    public static WeakReference<Context> mcontext;

    private MapLocationUtils(Context context) {
        if (tencentLocationManager == null) {
            //获取腾讯实例
            tencentLocationManager = TencentLocationManager.getInstance(context);
        }
    }

    /**
     * mcontext is replaced on every call, so requests use the latest caller's context, while the
     * manager is built only from the first one. It is held weakly, so a finished Activity is freed.
     */
    public static MapLocationUtils getInstance(Context context) {
        mcontext = new WeakReference<>(context);
        if (mapLocationUtils == null) {
            mapLocationUtils = new MapLocationUtils(context);
        }
        return mapLocationUtils;
    }

    /**
     * 得到一次定位的经度纬度
     */
    public void requestLocation(final TencentLocationListener listener) {
        // The context last passed to getInstance is cast to Activity here, so that call must have
        // passed an Activity, or this line throws ClassCastException.
        PermissionsUtil.requestPermission((Activity) mcontext.get(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                if (tencentLocationManager == null) {
                    throw new NullPointerException("定位不能为空");
                }
                //请求单一定位
                tencentLocationManager.requestSingleFreshLocation(null, listener, Looper.getMainLooper());
            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * 循环定位的经度纬度
     */
    public void requestLocationLoop(final TencentLocationListener listener) {
        // Same permission step as requestLocation, so the same Activity precondition holds before
        // the repeating updates are set up.
        PermissionsUtil.requestPermission((Activity) mcontext.get(), new PermissionListener() {
            @Override
            public void permissionGranted(String[] permission) {
                if (tencentLocationManager == null) {
                    throw new NullPointerException("定位不能为空");
                }
                TencentLocationRequest request = TencentLocationRequest.create();
                // Updates come every ten seconds: 10 * 1000 ms.
                request.setInterval(10 * 1000);//循环间隔时间
                request.setAllowGPS(true);
                request.setIndoorLocationMode(true);
                request.setRequestLevel(3); // 地址信息, 行政区划信息,室内外信息, 等同于POI信息
                //示例listener为TencentLocationListener在实现定位回调接口在接收到定位之后的回调
                tencentLocationManager.requestLocationUpdates(request, listener, Looper.getMainLooper());
            }

            @Override
            public void permissionDenied(String[] permission) {

            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Takes a listener object, so the caller must keep the one it passed to requestLocationLoop to
     * end those updates.
     */
    public void stopLocation( final TencentLocationListener listener) {
        tencentLocationManager.removeUpdates(listener);
    }
}
