/*
 * Builds a spinner dialog from a layout that neither back nor an outside touch can close, so only
 * code can dismiss it.
 */
package com.lanvitor.android.sdk.media.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.lanvitor.android.sdk.media.R;

/**
 * Small modal spinner shown while picked media are processed.
 */
public class PhoenixLoadingDialog extends Dialog {

    public PhoenixLoadingDialog(Context context) {
        super(context, R.style.baselib_picker_dialog);
        setContentView(R.layout.phoenix_dialog_loading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
