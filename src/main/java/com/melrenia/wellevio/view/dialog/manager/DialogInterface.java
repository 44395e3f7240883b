package com.melrenia.wellevio.view.dialog.manager;

/**
 * A dialog that a queue of dialogs can show in turn: it says whether it may show now, can be
 * dismissed with the reason that another dialog pushed it out, and reports show and dismiss.
 */
public interface DialogInterface {

    boolean isCanShow();

    /**
     * @param isCrowdOut true when another dialog took its place
     */
    void dismiss(boolean isCrowdOut);

    void setOnDismissListener(OnDialogDismissListener listener);

    void setOnShowListener(OnDialogShowListener listener);
}
