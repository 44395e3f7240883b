// Stand-in for XXPermissions (com.hjq.permissions, not served by Maven Central). Checks
// permissions with the platform and requests the missing ones through the Activity's own
// permission request (the androidx ActivityResultRegistry, which calls requestPermissions); the
// answer comes from the platform and is reported to the OnPermissionCallback.
// MANAGE_EXTERNAL_STORAGE is not a runtime permission: it is checked with
// Environment.isExternalStorageManager() and asked for on the system's all-files-access screen.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        for (String p : permissions) {
            if (p != null && !this.permissions.contains(p)) {
                this.permissions.add(p);
            }
        }
        return this;
    }

    /** True when every one of the permissions is granted. */
    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        // Below Android 11 this stub reports MANAGE_EXTERNAL_STORAGE as not granted, unlike
        // XXPermissions, which there checks the read and write external storage permissions in its
        // place.
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the system settings page of this app, where the user can change its permissions. */
    public static void startPermissionActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Asks for the permissions not yet granted and reports the outcome; when all are granted
     * already, onGranted is called at once.
     */
    public void request(final OnPermissionCallback callback) {
        // This stub does not check that the requested permissions are declared in the manifest,
        // which XXPermissions does in debug mode, throwing when one is missing.
        final List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onGranted(new ArrayList<>(permissions), true);
            }
            return;
        }
        Activity activity = findActivity(context);
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("XXPermissions needs a ComponentActivity to request permissions");
        }
        final ComponentActivity host = (ComponentActivity) activity;
        if (missing.contains(MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            missing.remove(MANAGE_EXTERNAL_STORAGE);
            requestAllFilesAccess(host, new Runnable() {
                @Override
                public void run() {
                    requestRuntime(host, missing, callback);
                }
            });
        } else {
            requestRuntime(host, missing, callback);
        }
    }

    private void requestAllFilesAccess(ComponentActivity host, final Runnable then) {
        final ActivityResultLauncher<Intent>[] holder = newLauncherHolder();
        holder[0] = host.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder[0].unregister();
                        then.run();
                    }
                });
        holder[0].launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", host.getPackageName(), null)));
    }

    private void requestRuntime(final ComponentActivity host, List<String> runtime, final OnPermissionCallback callback) {
        if (runtime.isEmpty()) {
            report(host, callback);
            return;
        }
        final ActivityResultLauncher<String[]>[] holder = newLauncherHolder();
        holder[0] = host.getActivityResultRegistry().register("XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        holder[0].unregister();
                        report(host, callback);
                    }
                });
        holder[0].launch(runtime.toArray(new String[0]));
    }

    private void report(Activity activity, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : permissions) {
            if (isGranted(activity, p)) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!MANAGE_EXTERNAL_STORAGE.equals(p)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    never = true;
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> ActivityResultLauncher<T>[] newLauncherHolder() {
        return (ActivityResultLauncher<T>[]) new ActivityResultLauncher[1];
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
