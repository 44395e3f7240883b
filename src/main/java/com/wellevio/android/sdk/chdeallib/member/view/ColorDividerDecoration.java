/*
 * getItemOffsets reserves a strip after each row, and onDraw paints that same strip. Both use the
 * same orientation and dividerHeight, so the painted line always fills exactly the gap the layout
 * left.
 */
package com.wellevio.android.sdk.chdeallib.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given colour between the rows of a list (orientation as LinearLayoutManager),
 * 1 px thick unless setDividerHeight says otherwise.
 */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * This value is only compared with LinearLayoutManager.VERTICAL; any other value is drawn as
     * horizontal.
     */
    private final int orientation;
    private final Paint paint = new Paint();
    private int dividerHeight = 1;

    public ColorDividerDecoration(Context context, int orientation, int colorRes) {
        this.orientation = orientation;
        // colorRes must be a colour resource id; it is resolved to a colour once, here.
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    /** Thickness in pixels. */
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // In a vertical list the gap goes under each row; for example, a height of 2 pushes
            // the next row down by 2 px.
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only the children attached at the moment are drawn, and the last of them also gets a
        // line after it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line spans the list's width inside its left and right padding. It runs from
                // the row's bottom edge down by dividerHeight.
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                        child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), parent.getPaddingTop(), child.getRight() + dividerHeight,
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
