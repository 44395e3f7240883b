/*
 * Linear layout manager that keeps the list still when a focused child asks to be scrolled into
 * view. The five-argument requestChildRectangleOnScreen always returns false, while the
 * four-argument one keeps the parent behavior.
 */
package com.wellevio.mcgj.android.sdk.carbrandselector.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;

/**
 * 这个类的主要作用是重写了requestChildRectangleOnScreen方法
 * 带focusedChildVisible参数的版本直接返回false，子View获取焦点时不再自动滚动
 */

public class FocusNoLayoutManager extends AbstractLinearLayoutManager {

    public FocusNoLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, Rect rect, boolean immediate) {
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false reports that no scrolling was done, so the list keeps its current
        // position.
        return false;
    }
}
