package com.melrenia.wellevio.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * Holder of one tag inside a TagFlowLayout: it wraps the tag's own view and carries the tag's
 * checked state, which it passes on to the wrapped view's drawable state.
 */
public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};

    private boolean isChecked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView() {
        return getChildAt(0);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        int[] states = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(states, CHECK_STATE);
        }
        return states;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.isChecked != checked) {
            this.isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    /**
     * The line (counted from 1) that this tag sits on in its laid-out parent flow: one more than
     * the number of line breaks, i.e. changes of top, among the visible tags before it and this
     * one. A tag with no parent is on line 1.
     */
    public int getLinesInParent() {
        if (!(getParent() instanceof ViewGroup)) {
            return 1;
        }
        ViewGroup parent = (ViewGroup) getParent();
        int lines = 1;
        int lastTop = -1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            if (lastTop != -1 && child.getTop() != lastTop) {
                lines++;
            }
            lastTop = child.getTop();
            if (child == this) {
                break;
            }
        }
        return lines;
    }
}
