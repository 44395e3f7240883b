/*
 * getItemOffsets reserves a gap after each item except the last, and onDraw paints a rectangle of
 * the chosen colour into that gap. Both use isLast and the same dividerHeight, so changing the
 * rule in one without the other leaves blank gaps or dividers drawn over items. Row dividers span
 * the list's width inside its padding and the set margins; column dividers span the child's
 * height.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider of one colour between the rows (VERTICAL) or columns (HORIZONTAL) of a list. The last
 * item gets no divider. Height defaults to 1px; left and right margins shorten a row divider.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thickness in pixels in either orientation: the gap below a row in VERTICAL, or right of a
     * column in HORIZONTAL.
     */
    private int dividerHeight = 1;
    private int leftMargin;
    private int rightMargin;

    public ColorDividerDecoration(Context context, int orientation, int colorRes) {
        this.orientation = orientation;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    private boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        // Also true with no adapter, or for a view bound to no position, such as one being
        // removed, so such views get neither gap nor divider.
        return adapter == null || position == RecyclerView.NO_POSITION || position == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            outRect.set(0, 0, dividerHeight, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == RecyclerView.HORIZONTAL) {
                // The divider starts past the child's right margin, which is where the gap added
                // by getItemOffsets begins.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + dividerHeight, child.getBottom(), paint);
            } else {
                int top = child.getBottom() + params.bottomMargin;
                // leftMargin and rightMargin apply only to row dividers; column dividers ignore
                // them.
                c.drawRect(parent.getPaddingLeft() + leftMargin, top,
                        parent.getWidth() - parent.getPaddingRight() - rightMargin, top + dividerHeight, paint);
            }
        }
    }
}
