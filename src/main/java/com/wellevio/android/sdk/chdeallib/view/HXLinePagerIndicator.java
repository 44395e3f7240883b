package com.wellevio.android.sdk.chdeallib.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * The deal SDK's tab indicator: MagicIndicator's rounded line under the selected title, drawn in
 * one colour.
 */
public class HXLinePagerIndicator extends LinePagerIndicator {

    public HXLinePagerIndicator(Context context) {
        super(context);
    }

    public void setLineColor(int color) {
        setColors(color);
    }
}
