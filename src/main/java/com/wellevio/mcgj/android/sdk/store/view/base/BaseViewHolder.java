package com.wellevio.mcgj.android.sdk.store.view.base;

import android.view.View;

/**
 * Row holder of the store's BaseQuickAdapter; the same holder as the adapter library's.
 */
public class BaseViewHolder extends com.wellevio.library.adapter.base.BaseViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
