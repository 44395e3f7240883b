/*
 * Wraps PermissionUtil with one method per kind of permission. Each method hands over its
 * permission or permission group together with a callback that is built inline. With
 * PermissionCheckCallback only a grant is passed on, and a denial is left to the base callback's
 * default handling. With PermissionCheckCallbackTwo both outcomes are reported, to onSuccess or
 * error. Placing a phone call is built on the call-permission check.
 */
package com.obvavo.permissions;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellevio.android.sdk.sellcarassistantlib.utils.permission.AbstractDefaultPermissionRequestCallBack;
import com.wellevio.android.sdk.sellcarassistantlib.utils.permission.PermissionUtil;

import java.util.List;

/**
 * Runtime permission checks before phone calls, camera, storage, contacts, voice and location.
 * Each check asks for the permissions through PermissionUtil (AndPermission) and calls back on
 * success. A denial offers the way to the permission settings, except for the
 * PermissionCheckCallbackTwo checks, which report it to their error().
 */
public class PermissionCheckUtil {

    /**
     * Read and write storage are requested together in one request.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Coarse and fine location are requested together in one request.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Asks for the call permission and then calls phone. A "tel:" prefix is accepted; an empty
     * number does nothing.
     */
    public static void checkSystemCallPhoneAndStart(final Context context, final String phone) {
        // An empty or null number returns before any permission is requested.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        checkSystemCallPhone(context, new PermissionCheckCallbackTwo() {
            @Override
            public void onSuccess() {
                // A leading "tel:" is removed before the scheme is added again, so "tel:123" and
                // "123" both dial tel:123.
                String number = phone.startsWith("tel:") ? phone.substring(4) : phone;
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
                // NEW_TASK lets the call start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException e) {
                    e.printStackTrace();
                }
            }

            // A refused call permission ends the request silently.
            @Override
            public void error() {
            }
        });
    }

    public static void checkSystemCallPhone(Context context, final PermissionCheckCallbackTwo callback) {
        requestTwo(context, callback, Manifest.permission.CALL_PHONE);
    }

    public static void checkSystemCameraAndStart(Context context, PermissionCheckCallback callback) {
        request(context, callback, Manifest.permission.CAMERA);
    }

    public static void checkStoragePermission(Context context, PermissionCheckCallback callback) {
        request(context, callback, STORAGE);
    }

    public static void checkReadContactPermission(Context context, PermissionCheckCallback callback) {
        request(context, callback, Manifest.permission.READ_CONTACTS);
    }

    public static void checkVoicePermission(Context context, PermissionCheckCallback callback) {
        request(context, callback, Manifest.permission.RECORD_AUDIO);
    }

    public static void checkLocationPermission(Context context, PermissionCheckCallbackTwo callback) {
        requestTwo(context, callback, LOCATION);
    }

    /**
     * Overrides only the grant, so a denial falls to the base class's default handling and never
     * reaches the callback.
     */
    private static void request(Context context, final PermissionCheckCallback callback, String... permissions) {
        PermissionUtil.requestPermission(context, new AbstractDefaultPermissionRequestCallBack() {
            @Override
            public void onPermissionGranted(Context pContext, List<String> grantedPermissions) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, permissions);
    }

    /**
     * Overrides both outcomes, so a denial reaches callback.error instead of the base class's
     * handling.
     */
    private static void requestTwo(Context context, final PermissionCheckCallbackTwo callback, String... permissions) {
        PermissionUtil.requestPermission(context, new AbstractDefaultPermissionRequestCallBack() {
            @Override
            public void onPermissionGranted(Context pContext, List<String> grantedPermissions) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onPermissionDenied(Context pContext, List<String> refusedPermissions) {
                // A null callback makes both outcomes no-ops.
                if (callback != null) {
                    callback.error();
                }
            }
        }, permissions);
    }

    public interface PermissionCheckCallback {
        void onSuccess();
    }

    /**
     * Callback for the checks that report a denial to error instead of leaving it to the default
     * handling.
     */
    public interface PermissionCheckCallbackTwo {
        void onSuccess();

        void error();
    }
}
