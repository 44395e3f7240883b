/*
 * Measures children in order, starting a new line when the next one would overflow the width
 * inside the padding. onMeasure records the line count and the line of each TagView, and onLayout
 * replays the same wrap test to place the children. Because the layout-params overrides make every
 * child carry MarginLayoutParams, both passes can cast without checks.
 */
package com.melrenia.wellevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new line when a child no longer fits. It
 * counts its lines, and tells each TagView child the line (from 1) it sits on.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Set in onMeasure, so it reflects the last measure pass.
     */
    private int lines;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Number of lines of the last layout. */
    public int getLines() {
        return lines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int width = 0;
        int height = 0;
        int lineCount = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child is measured against the full width and
            // not the space left on its line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineCount == 0 || lineWidth + childWidth > maxLineWidth) {
                // A line's width and height are added only when the next line starts, so the last
                // line is added after the loop.
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineCount++;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // The TagView gets the number of the line it has just been put on, counting from 1.
            if (child instanceof TagView) {
                ((TagView) child).setLinesInParent(lineCount);
            }
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // GONE children are skipped, so a layout with none visible reports 0 lines and only its
        // padding as size.
        lines = lineCount;

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An exact width is kept as given; otherwise resolveSize fits the content width to the
        // parent's limit.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap test as onMeasure, written in absolute positions: left minus the left
            // padding is the line's width so far.
            if (!first && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            first = false;
            int childLeft = left + lp.leftMargin;
            int childTop = top + lp.topMargin;
            // Every child sits inside its margins at the top of its line, with no vertical
            // centring.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes the framework convert them with generateLayoutParams, so
        // the casts in onMeasure and onLayout hold.
        return p instanceof MarginLayoutParams;
    }
}
