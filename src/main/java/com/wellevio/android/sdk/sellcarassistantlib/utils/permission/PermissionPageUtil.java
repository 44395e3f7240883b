package com.wellevio.android.sdk.sellcarassistantlib.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings page of this app, where the user can grant the permissions refused
 * before.
 */
public class PermissionPageUtil {

    private final Context mContext;

    private PermissionPageUtil(Context context) {
        this.mContext = context;
    }

    public static PermissionPageUtil getInstance(Context context) {
        return new PermissionPageUtil(context);
    }

    public void gotoPermissionSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mContext.getPackageName(), null));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            // No settings screen for apps: fall back to the general settings.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(settings);
        }
    }
}
