/*
 * The indicator calls onSelected and onDeselected as the pager changes page. Each override lets
 * the parent apply its colours first and then swaps the typeface, so only the selected title is
 * bold.
 */
package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * A tab title that is drawn bold while its page is selected.
 */
public class BoldSimplePagerTitleView extends SimplePagerTitleView {

    public BoldSimplePagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT);
    }
}
