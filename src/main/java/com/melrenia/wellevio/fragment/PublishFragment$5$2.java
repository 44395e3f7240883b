package com.melrenia.wellevio.fragment;

import android.content.DialogInterface;

//刷新取消
class PublishFragment$5$2 implements DialogInterface.OnClickListener {
    final PublishFragment$5 outer;

    PublishFragment$5$2( final PublishFragment$5 outer)
    {
        this.outer = outer;
    }

    /**
     * Left empty; cancelling just closes the refresh dialog.
     */
    public void onClick(DialogInterface dialog, int which)
    {
    }

}
