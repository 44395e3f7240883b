/*
 * Keeps a single app-wide loading dialog shared by overlapping callers through a static counter.
 * Each showLoadingDialog call increments the counter, and only the call that raises it to 1
 * creates and shows a dialog. Each closeLoadingDialog call decrements it and dismisses the dialog
 * at zero. Dismissing the dialog by any means resets both fields through its listener.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;
import android.content.DialogInterface;

import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;

public class LoadingDialog {

    private static SCLoadingDialog loadingDialog;
    private static int count = 0;

    /**
     * 显示加载中对话框
     * @param context Context
     * @param title   String
     * @param message String
     */
    public static void showLoadingDialog(Context context, String title, String message) {
        count++;
        // Example: two overlapping requests show the dialog once, the first close leaves count at
        // 1 and keeps it visible, and the second brings it to 0 and dismisses it.
        if (count == 1) {
            loadingDialog = new SCLoadingDialog(context, title, message);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Checking identity keeps a listener left over from an earlier dialog from
                    // clearing the state of a newer one.
                    if (dialog == loadingDialog) {
                        count = 0;
                        loadingDialog = null;
                    }
                }
            });
            loadingDialog.show();
        }
    }

    /**
     * 关闭对话框
     */
    public static void closeLoadingDialog() {
        count--;
        if (count <= 0) {
            // Clamps extra closes so the count never goes negative and the next show still reaches
            // 1 and creates a dialog.
            count = 0;
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }
}
