package com.melrenia.wellevio.fragment;

import android.content.DialogInterface;

import com.melrenia.wellevio.utils.HTTPUtils;

//刷新按钮
class PublishFragment$5$1 implements DialogInterface.OnClickListener {
    final PublishFragment$5 outer;

    PublishFragment$5$1( final PublishFragment$5 outer)
    {
        this.outer = outer;
    }

    public void onClick(DialogInterface dialog, int id)
    {
        outer.fragment.showLoading("正在刷新...");
        // The loading indicator stays up until PublishFragment$5$1$1 hides it on success or
        // failure.
        HTTPUtils.get("publish&m=pubIndexRefresh", null, new PublishFragment$5$1$1(this));
    }

}
