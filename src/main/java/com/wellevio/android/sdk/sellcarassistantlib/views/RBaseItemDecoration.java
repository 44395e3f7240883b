package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given height above every row of a vertical list.
 */
public class RBaseItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RBaseItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
