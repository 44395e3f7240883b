package com.melrenia.wellevio.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.File;

/**
 * Device checks used by ConstraintHelper before it reports a device.
 */
public class DeviceUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su", "/data/local/xbin/su",
            "/data/local/bin/su", "/system/app/Superuser.apk"};

    /**
     * True on the usual emulator builds (generic fingerprint, goldfish or ranchu hardware, SDK
     * model names).
     */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for x86")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.contains("sdk_gphone")
                || (String.valueOf(Build.BRAND).startsWith("generic")
                && String.valueOf(Build.DEVICE).startsWith("generic"));
    }

    /**
     * True when the build is signed with test keys or an su binary is present.
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when USB debugging is switched on.
     */
    public static boolean isDeveloperAdb(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * True when the developer options are switched on.
     */
    public static boolean isDeveloperModeEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) > 0;
    }
}
