/*
 * Shows a two-button confirmation dialog over an activity; the caller's listener handles only the
 * confirm button.
 */
package com.wellevio.android.sdk.sellcarassistantlib.utils;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Plain confirmation dialogs.
 */
public class AlertDialogUtil {

    private AlertDialogUtil() {
    }

    /**
     * "提示" with the message, 确定 running positiveClickListener and 取消 closing the dialog.
     */
    public static void showDefaultPositiveDialog(Activity activity, String msg, DialogInterface.OnClickListener positiveClickListener) {
        // A null or finishing activity is skipped, because a dialog shown for an activity that is
        // going away can fail with a bad window token.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("确定", positiveClickListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }
}
