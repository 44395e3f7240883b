/*
 * Builds a pager tab made of a title and a red unread badge, for a MagicIndicator navigator. The
 * navigator calls `onSelected` and `onDeselected`, which switch the title between bold dark text
 * and normal grey text. `onEnter` and `onLeave` are empty, so nothing changes while a swipe is
 * under way.
 */
package com.melrenia.wellevio.business.smartcontacts.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonRedPointPagerTitleView extends FrameLayout implements IPagerTitleView {

    private TextView tv_pager_title_view;
    private TextView tv_right_red_point;

    public CommonRedPointPagerTitleView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with no parent, so its root's layout attributes are dropped and
        // `addView` gives it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_common_red_point_pagertitleview, null);
        tv_pager_title_view = view.findViewById(R.id.tv_pager_title_view);
        tv_right_red_point = view.findViewById(R.id.tv_right_red_point);
        addView(view);
    }

    public void setText(String text) {
        tv_pager_title_view.setText(text);
    }

    /**
     * The badge is hidden for zero or negative counts, shows 1 to 99 as the number, and shows
     * "99+" from 100 up.
     */
    public void setTextNum(int unReadNum) {
        if (unReadNum <= 0) {
            tv_right_red_point.setVisibility(View.GONE);
        } else {
            tv_right_red_point.setVisibility(View.VISIBLE);
            if (unReadNum <= 99) {
                tv_right_red_point.setText(String.valueOf(unReadNum));
            } else {
                tv_right_red_point.setText("99+");
            }
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        tv_pager_title_view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv_pager_title_view.setTextColor(getContext().getResources().getColor(R.color._1B1C33));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        tv_pager_title_view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tv_pager_title_view.setTextColor(getContext().getResources().getColor(R.color._5E5E66));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
