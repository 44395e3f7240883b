/*
 * Computes per-item offsets so that every column of a grid gets the same share of spacing.
 * getItemOffsets finds the column from the adapter position and splits horizontalSpacing between
 * each item's left and right in proportion to the column index.
 */
package com.wellevio.mcgj.android.sdk.uikit.line;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps in a grid of spanCount columns: horizontalSpacing between columns, verticalSpacing
 * between rows, and with includeEdge the same gaps on the outer edges too.
 */
public class McgjGridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    public McgjGridSpaceItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items without an adapter position get no offsets at all.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // Example with 3 columns and spacing 30: columns 0, 1, 2 get lefts 30, 20, 10 and
            // rights 10, 20, 30, so both outer edges and each gap between columns come to 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // Same example without edges: lefts 0, 10, 20 and rights 20, 10, 0, giving 30 between
            // columns and none at the sides.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Top gaps start from the second row, so the first row sits flush with the top.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
