/*
 * Pager tab title that changes its text size and weight when the pager indicator selects or
 * deselects it. The two sizes are kept in fields so each state change can apply them again.
 */
package com.wellevio.android.sdk.sellcarassistantlib.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that also switches text size (in sp) and weight: bold at the selected size, normal
 * at the normal size.
 */
public class HomePageTitleView extends SimplePagerTitleView {

    /**
     * Both sizes default to 14 sp, so the size stays the same until the setters are called.
     */
    private float mNormalSize = 14;
    private float mSelectedSize = 14;

    public HomePageTitleView(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
    }

    /**
     * The normal size is applied at once, because the tab is shown in its normal state until it is
     * selected.
     */
    public void setmNormalSize(float normalSize) {
        this.mNormalSize = normalSize;
        setTextSize(TypedValue.COMPLEX_UNIT_SP, normalSize);
    }

    /**
     * The selected size only takes effect at the next onSelected.
     */
    public void setmSelectedSize(float selectedSize) {
        this.mSelectedSize = selectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Runs after super, so the size and bold weight set here are what the selected tab ends up
        // with.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
        setTypeface(Typeface.DEFAULT);
    }
}
