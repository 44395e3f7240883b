package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The find-car tab of the main screen. The list, its filters and the publish entry are the app's
 * own find-car fragment; getInstanceBack adds a back bar on top for screens that host the tab on
 * its own.
 */
public class FindCarFragment extends com.melrenia.wellevio.fragment.FindCarFragment {

    private View.OnClickListener onBackClickListener;

    public static FindCarFragment getInstance() {
        return new FindCarFragment();
    }

    /**
     * The back bar calls onBackClickListener when tapped.
     */
    public static FindCarFragment getInstanceBack(View.OnClickListener onBackClickListener) {
        FindCarFragment fragment = new FindCarFragment();
        fragment.onBackClickListener = onBackClickListener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        if (onBackClickListener == null) {
            return content;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView back = new TextView(inflater.getContext());
        back.setText("< 返回");
        back.setTextColor(Color.DKGRAY);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(onBackClickListener);
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
