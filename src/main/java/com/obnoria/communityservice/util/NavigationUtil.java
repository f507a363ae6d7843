/*
 * Hands driving directions to one of three external map apps, each found by its package name.
 * Every open method first checks through the package manager that the app is installed; if not, it
 * shows a long toast and returns. Otherwise it builds that app's URI from the coordinates and the
 * encoded place names and starts it with an ACTION_VIEW intent. A start point is sent only when
 * fromLatitude is non-zero, and openBaiDuNavi sends none at all, passing the destination through
 * gaoDeToBaidu first.
 */
package com.obnoria.communityservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.common.myapplibrary.BaseApplication;
import com.common.myapplibrary.utils.ToastUtils;

public class NavigationUtil {
    private static final String PN_GAODE_MAP = "com.autonavi.minimap";//高德地图
    private static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度地图
    private static final String PN_TENCENT_MAP = "com.tencent.map";//腾讯地图

    /**
     * 判断有没有安装APP
     */
    public static boolean isInstallPackage(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not present, which is
        // read as not installed. It uses the application context, so callers need not supply one.
        try {
            BaseApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了高德地图
     */
    public static boolean isInstallGD() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    /**
     * 是否安装了百度地图
     */
    public static boolean isInstallBD() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    /**
     * 是否安装了腾讯地图
     */
    public static boolean isInstallTE() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * * 选择路线规划
     * * 驾车路线规划URI
     */
    public static void openTencentMap(Context context, double fromLatitude, double fromLongitude, String fromName, double toLatitude, double toLongitude, String toName) {
        if (!isInstallTE()) {
            ToastUtils.showToast("未安装腾讯地图", Toast.LENGTH_LONG);
            return;
        }

        StringBuilder builder = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=demoapp");
        // A start latitude of exactly 0 means no start point, so the start name and coordinates
        // are left out and only the destination is sent.
        if (fromLatitude != 0) {
            builder.append("&from=")
                    .append(Uri.encode(fromName))
                    .append("&fromcoord=")
                    .append(fromLatitude)
                    .append(",")
                    .append(fromLongitude);

        }
        // Coordinates go as latitude,longitude. Names are encoded, so a space, "&" or "#" in
        // them cannot cut the link.
        builder.append("&to=")
                .append(Uri.encode(toName))
                .append("&tocoord=")
                .append(toLatitude)
                .append(",")
                .append(toLongitude);


        String url = builder.toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setPackage limits the intent to that app, so no other handler of the scheme is picked.
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 打开百度地图导航
     *
     * @param context
     */
    public static void openBaiDuNavi(Context context, double fromLatitude, double fromLongitude, String fromName, double toLatitude, double toLongitude, String toName) {
        if (!isInstallBD()) {
            ToastUtils.showToast("未安装百度地图", Toast.LENGTH_LONG);
            return;
        }

        // The start arguments are not used here. The converted pair is latitude at index 0 and
        // longitude at index 1, giving destination=latlng:<lat>,<lon>|name:<encoded
        // name>&mode=driving. Unlike the other two methods, no package is set on this intent.
        Uri mUri = Uri.parse("baidumap://map/direction?destination=latlng:" + gaoDeToBaidu(toLatitude, toLongitude)[0] + "," + gaoDeToBaidu(toLatitude, toLongitude)[1] + "|name:" + Uri.encode(toName) + "&mode=driving");
        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
        context.startActivity(mIntent);

    }


    /**
     * 使用高德地图导航
     */
    public static void openGaoDeNavi(Context context, double fromLatitude, double fromLongitude, String fromName, double toLatitude, double toLongitude, String toName) {
        if (!isInstallGD()) {
            ToastUtils.showToast("未安装高德地图", Toast.LENGTH_LONG);
            return;
        }

        StringBuilder stringBuilder = new StringBuilder("amapuri://route/plan?sourceApplication=sampleapp");
        // Same rule as openTencentMap: a zero start latitude omits sname, slat and slon.
        if (fromLatitude != 0) {
            stringBuilder
                    .append("&sname=")
                    .append(Uri.encode(fromName))
                    .append("&slat=")
                    .append(fromLatitude)
                    .append("&slon=")
                    .append(fromLongitude);
        }

        stringBuilder
                .append("&dlat=")
                .append(toLatitude)
                .append("&dlon=")
                .append(toLongitude)
                .append("&dname=")
                .append(Uri.encode(toName))
                .append("&dev=0")
                .append("&t=0");

        String url = stringBuilder.toString();

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 高德地图坐标转百度地图坐标
     */
    private static Double[] gaoDeToBaidu(Double lat, Double lon) {
        Double[] baiduLatLng = new Double[2];
        // Treats longitude as x and latitude as y, then turns the point into a radius z and an
        // angle theta. It nudges z by a small term in the sine of y and theta by one in the cosine
        // of x, turns the result back and shifts it by fixed amounts. The array holds latitude
        // first and longitude second.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = lon;
        double y = lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        baiduLatLng[0] = z * Math.sin(theta) + 0.0060;
        baiduLatLng[1] = z * Math.cos(theta) + 0.0065;
        return baiduLatLng;
    }
}
