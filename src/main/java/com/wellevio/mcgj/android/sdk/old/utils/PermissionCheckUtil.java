package com.wellevio.mcgj.android.sdk.old.utils;

/**
 * The broker SDK's permission checks (checkStoragePermission, PermissionCheckCallback) are the
 * app's own.
 */
public class PermissionCheckUtil extends com.obvavo.permissions.PermissionCheckUtil {
}
