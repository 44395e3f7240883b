package com.melrenia.wellevio.view.dialog.manager;

public interface OnDialogShowListener {
    void onShow();
}
