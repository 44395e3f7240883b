/*
 * A text tab that behaves like one button in a radio group among its sibling tabs in the same
 * parent. A tap or a call to initSelected clears every other MCGJSelectTab in that parent and
 * marks this one chosen. The chosen state is shown through the selected state, the colour and a
 * bold typeface. The listener is then told.
 */
package com.wellevio.mcgj.android.sdk.quotationshare.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One tab of a row of tabs: tapping it marks it chosen, clears the other tabs of the same row and
 * tells the listener.
 */
public class MCGJSelectTab extends AppCompatTextView {

    private static final int COLOR_SELECTED = Color.parseColor("#0055FF");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private OnSelectTabLinstener mOnSelectTabLinstener;

    public MCGJSelectTab(Context context) {
        this(context, null);
    }

    public MCGJSelectTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Every tab starts unselected, so a row shows no choice until initSelected runs or a tab
        // is tapped.
        showSelected(false);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initSelected();
            }
        });
    }

    public void setOnSelectTabLinstener(OnSelectTabLinstener onSelectTabLinstener) {
        this.mOnSelectTabLinstener = onSelectTabLinstener;
    }

    /**
     * Chooses this tab, as a tap does.
     */
    public void initSelected() {
        // A tab that has no parent ViewGroup simply selects itself, since it has no siblings to
        // clear.
        if (getParent() instanceof ViewGroup) {
            ViewGroup row = (ViewGroup) getParent();
            for (int i = 0; i < row.getChildCount(); i++) {
                View child = row.getChildAt(i);
                // Other kinds of child view in the same row are left untouched.
                if (child instanceof MCGJSelectTab && child != this) {
                    ((MCGJSelectTab) child).showSelected(false);
                }
            }
        }
        showSelected(true);
        // The listener fires even when this tab was already chosen, so a repeat tap is reported
        // again.
        if (mOnSelectTabLinstener != null) {
            mOnSelectTabLinstener.onSelectTab(this);
        }
    }

    private void showSelected(boolean selected) {
        // Setting the selected state also lets state-list backgrounds follow the choice.
        setSelected(selected);
        setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public interface OnSelectTabLinstener {
        void onSelectTab(View view);
    }
}
