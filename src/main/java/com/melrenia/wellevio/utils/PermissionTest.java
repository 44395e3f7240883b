/*
 * Asks XXPermissions for the manage-external-storage permission on the given activity. A grant
 * only writes a verbose log line, and a denial is not handled.
 */
package com.melrenia.wellevio.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionTest {

    /**
     * The result arrives later through the callback, so this method returns before the user
     * answers.
     */
    public static void checkStoragePermission(final Activity context) {

        XXPermissions.with(context)
                .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        LogUtil.v("哈哈哈哈");

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });

    }
}
