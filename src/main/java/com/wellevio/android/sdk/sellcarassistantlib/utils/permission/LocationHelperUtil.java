/*
 * Requests coarse and fine location together and reduces the outcome to a yes-or-no callback. The
 * inherited isHandleRationale returns false, so a rationale situation also ends in
 * notHavePermission. The denial override replaces the default settings dialog, which leaves the
 * caller to decide what to show.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.Manifest;
import android.content.Context;

import java.util.List;

public class LocationHelperUtil {

    private static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    public interface LocationPermissionCallback{
        void havePermission();
        void notHavePermission();
    }

    public static void checkLocationPermission(Context context, LocationPermissionCallback callback){
        PermissionUtil.requestPermission(context, new AbstractDefaultPermissionRequestCallBack() {
            @Override
            public void onPermissionGranted(Context pContext, List<String> grantedPermissions) {
                callback.havePermission();
            }
            @Override
            public void onPermissionDenied(Context pContext, List<String> refusedPermissions) {
                callback.notHavePermission();
            }
        }, LOCATION_PERMISSIONS);
    }
}
