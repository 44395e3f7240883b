package com.wellevio.mcgj.android.sdk.carbrandselector.calc.view;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Line between the rows of the model list, drawn with the drawable given to setDrawable;
 * orientation 1 is a vertical list.
 */
public class CalcSelectCarModeDecoration extends DividerItemDecoration {

    public CalcSelectCarModeDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
