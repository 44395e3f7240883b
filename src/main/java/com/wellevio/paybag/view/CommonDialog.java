package com.wellevio.paybag.view;

import android.content.Context;

/**
 * The wallet SDK's confirm dialog; the same dialog as the app's view.dialog.CommonDialog.
 */
public class CommonDialog extends com.melrenia.wellevio.view.dialog.CommonDialog {

    public CommonDialog(Context context, int theme, String content, OnCloseListener listener) {
        super(context, theme, content, listener);
    }
}
