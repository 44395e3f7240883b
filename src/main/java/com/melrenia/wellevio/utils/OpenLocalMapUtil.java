package com.melrenia.wellevio.utils;

import android.content.pm.PackageManager;
import android.net.Uri;

import com.melrenia.wellevio.application.Global;

/**
 * Finds the installed map apps and builds the navigation links for them and for the Baidu web
 * map: driving directions from a start point to an end point, each given as latitude, longitude
 * and name.
 */
public class OpenLocalMapUtil {

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_MAP_PACKAGE);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_MAP_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            Global.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Link for the Baidu map app; region is the city name ("" for none), src the caller's package.
     */
    public static String getBaiduMapUri(String originLat, String originLon, String originName,
                                        String desLat, String desLon, String destination,
                                        String region, String src) {
        return "baidumap://map/direction?origin=" + baiduPoint(originLat, originLon, originName)
                + "&destination=" + baiduPoint(desLat, desLon, destination)
                + "&mode=driving&region=" + encode(region) + "&src=" + encode(src);
    }

    /**
     * Link for the Baidu web map, used when no map app is installed.
     */
    public static String getWebBaiduMapUri(String originLat, String originLon, String originName,
                                           String desLat, String desLon, String destination,
                                           String region, String appName) {
        return "http://api.map.baidu.com/direction?origin=" + baiduPoint(originLat, originLon, originName)
                + "&destination=" + baiduPoint(desLat, desLon, destination)
                + "&mode=driving&region=" + encode(region) + "&output=html&src=" + encode(appName);
    }

    /**
     * Link for the Amap app (Amap coordinates).
     */
    public static String getGdMapUri(String appName, String fromLat, String fromLng, String fromName,
                                     String toLat, String toLng, String toName) {
        return "amapuri://route/plan/?sourceApplication=" + encode(appName)
                + "&slat=" + fromLat + "&slon=" + fromLng + "&sname=" + encode(fromName)
                + "&dlat=" + toLat + "&dlon=" + toLng + "&dname=" + encode(toName)
                + "&dev=0&t=0";
    }

    private static String baiduPoint(String lat, String lon, String name) {
        return "latlng:" + lat + "," + lon + "|name:" + encode(name);
    }

    private static String encode(String text) {
        return Uri.encode(text == null ? "" : text);
    }
}
