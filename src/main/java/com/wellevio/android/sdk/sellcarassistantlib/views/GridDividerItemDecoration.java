/*
 * Reserves gaps between grid cells in getItemOffsets and paints them in onDraw when a color was
 * given. Both methods read the span count from the list's layout manager on every call, so the
 * decoration follows span changes, and any layout manager that is not a GridLayoutManager counts
 * as one column.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: horizontalSpace between columns, verticalSpace between rows,
 * none on the outer edges. The gaps are filled with color (0 leaves them transparent).
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final Paint paint = new Paint();

    public GridDividerItemDecoration(int horizontalSpace, int verticalSpace, int color) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        // The column comes from the position alone, so this counts every item as one span.
        int column = position % spanCount;
        // Each cell gives up an equal share of the column gaps, so all cells keep the same width.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Paints the strip above the child, widened by horizontalSpace on both sides so that
            // row gaps and column gaps meet at the corners.
            c.drawRect(child.getLeft() - horizontalSpace, child.getTop() - verticalSpace,
                    child.getRight() + horizontalSpace, child.getTop(), paint);
            // Only columns after the first get a strip on their left. A child without an adapter
            // position gives -1 here, which is not above 0, so it gets none.
            if (parent.getChildAdapterPosition(child) % spanCount(parent) > 0) {
                c.drawRect(child.getLeft() - horizontalSpace, child.getTop(),
                        child.getLeft(), child.getBottom(), paint);
            }
        }
    }
}
