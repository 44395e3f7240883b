/*
 * onLayoutChildren detaches all views, then adds, measures and places every item in one pass,
 * wrapping when a row is full, and records rows and totalHeight. scrollVerticallyBy shifts the
 * attached children by a clamped distance and keeps the sum in verticalScrollOffset, which the
 * next layout subtracts so positions survive a relayout. Every item is attached on each layout;
 * scrolling recycles none.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out left to right and starts a new row when the next one does not fit, like words in
 * a paragraph. The list scrolls vertically; getTotalHeight, getVerticalScrollOffset and getRows
 * describe the last layout.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int totalHeight;
    private int verticalScrollOffset;
    private int rows;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            totalHeight = 0;
            rows = 0;
            verticalScrollOffset = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        // Starts at 1 because a non-empty list has at least one row.
        int rowCount = 1;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // The x > left test keeps an item wider than the row on a row of its own instead of
            // wrapping before it; e.g. width 300, no padding, items 120 wide: the third would end
            // at 360, so it starts row 2 at y equal to the first row's height.
            if (x + width > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
                rowCount++;
            }
            layoutDecorated(child, x, y - verticalScrollOffset, x + width, y + height - verticalScrollOffset);
            x += width;
            rowHeight = Math.max(rowHeight, height);
        }
        rows = rowCount;
        // The last row's height is added here because y counts only finished rows.
        totalHeight = y + rowHeight + getPaddingBottom();
        // A shorter content after a change pulls the offset back into range.
        int maxOffset = Math.max(0, totalHeight - getHeight());
        if (verticalScrollOffset > maxOffset) {
            // A positive shift moves children down by the excess, e.g. offset 200 with a new
            // maximum of 150 moves them down 50.
            offsetChildrenVertical(verticalScrollOffset - maxOffset);
            verticalScrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        // dy is clamped so the offset stays between 0 and maxOffset; the distance actually moved
        // is returned to RecyclerView.
        if (verticalScrollOffset + dy < 0) {
            travel = -verticalScrollOffset;
        } else if (verticalScrollOffset + dy > maxOffset) {
            travel = maxOffset - verticalScrollOffset;
        }
        verticalScrollOffset += travel;
        offsetChildrenVertical(-travel);
        return travel;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public int getVerticalScrollOffset() {
        return verticalScrollOffset;
    }

    public int getRows() {
        return rows;
    }
}
