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

    private static final String ARG_SHOW_BACK = "show_back";

    private View.OnClickListener onBackClickListener;

    public static FindCarFragment getInstance() {
        return new FindCarFragment();
    }

    /**
     * The back bar calls onBackClickListener when tapped, or the activity's back action when the
     * fragment has been recreated without it.
     */
    public static FindCarFragment getInstanceBack(View.OnClickListener onBackClickListener) {
        FindCarFragment fragment = new FindCarFragment();
        fragment.onBackClickListener = onBackClickListener;
        if (onBackClickListener != null) {
            Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
            args.putBoolean(ARG_SHOW_BACK, true);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = super.onCreateView(inflater, container, savedInstanceState);
        boolean showBack = getArguments() != null && getArguments().getBoolean(ARG_SHOW_BACK, false);
        if (onBackClickListener == null && !showBack) {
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
        back.setOnClickListener(onBackClickListener != null ? onBackClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
