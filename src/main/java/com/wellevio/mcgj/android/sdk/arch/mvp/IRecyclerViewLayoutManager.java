package com.wellevio.mcgj.android.sdk.arch.mvp;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What an AbstractActivity lays its list out with.
 */
public interface IRecyclerViewLayoutManager {
    RecyclerView.LayoutManager getRecyclerViewLayoutManager();
}
