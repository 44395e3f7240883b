package com.wellevio.paybag.view;

import android.content.Context;

/**
 * The wallet SDK's one- or two-button dialog; the same dialog as the app's
 * view.dialog.V40CommonDialog.
 */
public class V40CommonDialog extends com.melrenia.wellevio.view.dialog.V40CommonDialog {

    public V40CommonDialog(Context context, int themeResId, String content, OnCloseListener listener, int styleType) {
        super(context, themeResId, content, listener, styleType);
    }
}
