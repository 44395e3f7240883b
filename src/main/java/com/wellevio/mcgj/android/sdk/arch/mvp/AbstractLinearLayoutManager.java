/*
 * The default vertical LinearLayoutManager of an AbstractActivity. getRecyclerViewLayoutManager
 * hands back this same object.
 */
package com.wellevio.mcgj.android.sdk.arch.mvp;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list for an AbstractActivity.
 */
public class AbstractLinearLayoutManager extends LinearLayoutManager implements IRecyclerViewLayoutManager {

    public AbstractLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerViewLayoutManager() {
        // The manager is itself the layout manager, so no second object is made.
        return this;
    }
}
