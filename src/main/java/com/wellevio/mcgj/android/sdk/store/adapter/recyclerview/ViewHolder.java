package com.wellevio.mcgj.android.sdk.store.adapter.recyclerview;

import android.view.View;

/**
 * Row holder of the store's BaseAdapter; the same holder as the app's recyclerview.ViewHolder.
 */
public class ViewHolder extends com.melrenia.wellevio.adapter.recyclerview.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
