package com.melrenia.wellevio.view.dialog.manager;

public interface OnDialogDismissListener {
    /**
     * @param isCrowdOut true when the dialog was dismissed because another one took its place
     */
    void onDismiss(boolean isCrowdOut);
}
