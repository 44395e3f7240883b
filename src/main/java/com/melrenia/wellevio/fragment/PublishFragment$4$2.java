/*
 * Negative-button handler with an empty body, so the dialog's default dismissal is the only effect
 * of tapping it.
 */
package com.melrenia.wellevio.fragment;

import android.content.DialogInterface;

//分享取消
class PublishFragment$4$2 implements DialogInterface.OnClickListener {
    final PublishFragment$4 outer;

    PublishFragment$4$2( final PublishFragment$4 outer)
    {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }

}
