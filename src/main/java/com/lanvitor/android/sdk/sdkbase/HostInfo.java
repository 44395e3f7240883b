package com.lanvitor.android.sdk.sdkbase;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * What the SDK knows about the app that hosts it: its name, version and build type, read from the
 * package when Sdk.init runs.
 */
public class HostInfo {

    private final String appName;
    private final String versionName;
    private final int versionCode;
    private final BuildType buildType;

    public HostInfo(String appName, String versionName, int versionCode, BuildType buildType) {
        this.appName = appName == null ? "" : appName;
        this.versionName = versionName == null ? "" : versionName;
        this.versionCode = versionCode;
        this.buildType = buildType == null ? BuildType.PROD : buildType;
    }

    /**
     * Reads the label and version of the context's own package. A package that cannot be read
     * gives an empty name and version 0.
     */
    static HostInfo from(Context context, BuildType buildType) {
        String appName = "";
        String versionName = "";
        int versionCode = 0;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            CharSequence label = applicationInfo.loadLabel(pm);
            appName = label == null ? "" : label.toString();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HostInfo(appName, versionName, versionCode, buildType);
    }

    public String getAppName() {
        return appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public BuildType getBuildType() {
        return buildType;
    }
}
