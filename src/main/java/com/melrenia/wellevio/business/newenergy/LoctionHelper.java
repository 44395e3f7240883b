/*
 * Asks for location permission and answers through a callback with a string map describing where
 * the device is. openGpsLocationNewEnergy shows an explanation popup at the top if isGranted
 * reports false for the two location permissions, then requests the LOCATION group. On grant, it
 * dismisses the popup, starts a location service and reports the first answer. On denial, it
 * dismisses the popup and reports isEnable "0".
 */
package com.melrenia.wellevio.business.newenergy;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.PermissionUtils;
import com.lxj.xpopup.core.BasePopupView;
import com.melrenia.wellevio.utils.McgjLocationService;
import com.melrenia.wellevio.utils.XpopupUtils;

import java.util.HashMap;
import java.util.Map;

public class LoctionHelper {

    /**
     * Receives the result map. isEnable is the only key every answer sets, and "0" means
     * permission was denied.
     */
    public interface LocationCallBack {
        void locationCallBack(Map<String, String> dataMap);
    }


    /**
     * The service is created before permission is asked and is captured by the grant callback,
     * which registers a listener on it and starts it.
     */
    public static void openGpsLocationNewEnergy(Activity activity, LocationCallBack callBack) {
        McgjLocationService locationService = new McgjLocationService(activity);
        BasePopupView permissionTopTips = null;
        boolean anyGranted;
        anyGranted = PermissionUtils.isGranted("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        if (!anyGranted) {
            permissionTopTips = XpopupUtils.getInstance().showPermissionTopTips(activity, "申请访问位置信息权限", "我们需要获取您的位置信息，以便向您推荐本地车商、附近车商车源");
        }
        // Copied to a final local so the anonymous callbacks can reach it. It stays null when the
        // permission was already held, hence the null checks before dismiss.
        final BasePopupView finalPermissionTopTips = permissionTopTips;

        PermissionUtils.permission("LOCATION").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {


                // Both outcomes clear XpopupUtils' popups and dismiss the tip first, so the
                // explanation goes away once the user has answered.
                XpopupUtils.getInstance().clear();
                if (finalPermissionTopTips != null) {
                    finalPermissionTopTips.dismiss();
                }
                locationService.registerListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        // Location keys are filled only for a non-null fix with error code 0.
                        // street joins the street name and number with no separator, and geopoint
                        // is "lat,lon", for example "31.2,121.5".
                        Map<String, String> map = new HashMap<>();
                        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                            map.put("state", aMapLocation.getProvince());
                            map.put("city", aMapLocation.getCity());
                            map.put("subLocality", aMapLocation.getDistrict());
                            map.put("lat", aMapLocation.getLatitude() + "");
                            map.put("lon", aMapLocation.getLongitude() + "");
                            map.put("geopoint", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                            map.put("street", aMapLocation.getStreet()+""+aMapLocation.getStreetNum());
                            map.put("subThoroughfare", aMapLocation.getStreetNum());
                            map.put("thoroughfare",aMapLocation.getStreet());
                        }
                        // isEnable is "1" even when the location is null or failed, and then the map holds
                        // only that key. The first answer ends the request (the option asks for one fix):
                        // the listener, and with it the callback and its screen, is let go.
                        map.put("isEnable", "1");
                        locationService.unregisterListener(this);
                        locationService.stop();
                        callBack.locationCallBack(map);
                    }
                });
                // The listener is registered before start, so it is already in place when the
                // service begins reporting.
                locationService.start();
            }

            @Override
            public void onDenied() {


                XpopupUtils.getInstance().clear();
                try {
                    if (finalPermissionTopTips != null) {
                        finalPermissionTopTips.dismiss();
                    }
                } catch (Exception e) {
                }
                // A denial gives a map with isEnable "0" and no location keys.
                Map<String, String> map = new HashMap<>();
                map.put("isEnable", "0");
                callBack.locationCallBack(map);
            }
        }).request();


    }
}
