package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;

/**
 * The deal SDK's confirm dialog (content, optional title, cancel and confirm buttons); the same
 * dialog as the app's view.dialog.CommonDialog.
 */
public class CommonDialog extends com.melrenia.wellevio.view.dialog.CommonDialog {

    public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme, content, listener);
    }
}
