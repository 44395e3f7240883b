/*
 * Listener for a dialog being shown; DialogManager registers one that does nothing.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

public interface OnDialogShowListener {
    void onShow();
}
