/*
 * Item decoration that reserves a strip after each row in getItemOffsets and paints a grey line
 * into it in onDraw. Both use hasDivider, so space is reserved exactly where a line is drawn. Any
 * orientation other than VERTICAL is treated as horizontal.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A thin grey line between the rows of a list (orientation as LinearLayoutManager: 1 vertical,
 * 0 horizontal). The line can be inset from both ends, and may also follow the last row.
 */
public class RecyclerViewDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int insetStart;
    private final int insetEnd;
    private final boolean showLast;
    /**
     * Half a dp truncated to whole pixels, but never less than 1: density 3 gives 1.5, so 1 pixel;
     * density 4 gives 2.
     */
    private final int dividerSize;
    private final Paint paint = new Paint();

    public RecyclerViewDividerDecoration(Context context, int orientation) {
        this(context, orientation, 0, 0, false);
    }

    /** insetStart and insetEnd in pixels. */
    public RecyclerViewDividerDecoration(Context context, int orientation, int insetStart, int insetEnd, boolean showLast) {
        this.orientation = orientation;
        this.insetStart = insetStart;
        this.insetEnd = insetEnd;
        this.showLast = showLast;
        this.dividerSize = Math.max(1, (int) (0.5f * context.getResources().getDisplayMetrics().density));
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        // A view with no adapter position, for example one being removed, gets neither space nor a
        // line.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With no adapter every row gets a line; otherwise the last row gets one only when
        // showLast is set.
        return showLast || adapter == null || position < adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // Vertical lists reserve space below the row, and horizontal lists to its right.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Drawn from the child's bottom edge, which is where getItemOffsets left the gap,
                // from the left padding plus insetStart to the right padding minus insetEnd.
                int top = child.getBottom();
                c.drawRect(parent.getPaddingLeft() + insetStart, top,
                        parent.getWidth() - parent.getPaddingRight() - insetEnd, top + dividerSize, paint);
            } else {
                // Horizontal lists draw the same line standing on the child's right edge, inset
                // from the top and bottom padding.
                int left = child.getRight();
                c.drawRect(left, parent.getPaddingTop() + insetStart, left + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom() - insetEnd, paint);
            }
        }
    }
}
