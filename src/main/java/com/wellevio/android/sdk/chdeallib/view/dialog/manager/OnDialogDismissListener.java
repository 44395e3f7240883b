package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

/**
 * isCrowdOut is true when the dialog was closed to make room for another one rather than by the
 * user.
 */
public interface OnDialogDismissListener {
    void onDismiss(boolean isCrowdOut);
}
