package com.melrenia.wellevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider lines between the items of a RecyclerView. Orientation 0 draws a horizontal line of
 * the given height under each item of a vertical list, inset by the margin on the left; 1 draws
 * a vertical line of the given width right of each item of a horizontal list, inset at the top.
 * No line follows the last item.
 */
public class RecycleViewItemLine extends RecyclerView.ItemDecoration {

    private int orientation;
    private int lineSize;
    private int margin;
    private Paint paint;

    public RecycleViewItemLine(Context context, int orientation, int lineSize, int color, int margin) {
        this.orientation = orientation;
        this.lineSize = lineSize;
        this.margin = margin;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == 0) {
            outRect.set(0, 0, 0, lineSize);
        } else {
            outRect.set(0, 0, lineSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft() + margin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + lineSize, paint);
            } else {
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop() + margin,
                        left + lineSize, parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
