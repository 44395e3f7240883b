package com.wellevio.android.sdk.chdeallib.view.dialog.manager;

/**
 * A dialog that a dialog queue can show, close and hear back from.
 */
public interface DialogInterface {

    /**
     * Shows the dialog.
     */
    void show1();

    /**
     * Closes the dialog; isCrowdOut is passed on to the dismiss listener.
     */
    void dismiss(boolean isCrowdOut);

    /**
     * False when the dialog should be skipped.
     */
    boolean isCanShow();

    void setOnShowListener(OnDialogShowListener listener);

    void setOnDismissListener(OnDialogDismissListener listener);
}
