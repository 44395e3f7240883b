// Stand-in for XPopup (com.lxj.xpopup, not served by Maven Central): a bottom sheet listing
// strings under an optional title. Rows are the bindItemLayout() layout (its first TextView gets
// the text, its first ImageView the icon) or TextViews built in code; the checked row is
// highlighted. Tapping a row reports it to the OnSelectListener and dismisses the sheet.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BottomListPopupView extends BottomPopupView {

    private static final int CHECKED_COLOR = 0xFF1E88E5;

    private int itemLayoutId;
    private CharSequence title;
    private String[] data = new String[0];
    private int[] iconIds;
    private int checkedPosition = -1;
    private OnSelectListener selectListener;

    public BottomListPopupView(Context context) {
        super(context);
    }

    public BottomListPopupView bindItemLayout(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public BottomListPopupView setStringData(CharSequence title, String[] data, int[] iconIds) {
        this.title = title;
        this.data = data == null ? new String[0] : data;
        this.iconIds = iconIds;
        return this;
    }

    /** Row shown as selected; -1 for none. */
    public BottomListPopupView setCheckedPosition(int position) {
        this.checkedPosition = position;
        return this;
    }

    public BottomListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected View createStandInContent(ViewGroup container) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(16);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(0xFF222222);
            titleView.setGravity(Gravity.CENTER);
            box.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        }
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        box.addView(scroll, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < data.length; i++) {
            rows.addView(createRow(rows, i, density));
        }
        return box;
    }

    private View createRow(ViewGroup parent, final int position, float density) {
        View row;
        TextView text;
        if (itemLayoutId != 0) {
            row = LayoutInflater.from(getContext()).inflate(itemLayoutId, parent, false);
            // Rows are filled through the first TextView and the first ImageView found depth first
            // in the inflated layout, not through fixed view ids as in XPopup; for example, a row
            // layout whose first TextView is a caption gets the item string there instead of in
            // its label.
            text = firstOf(row, TextView.class);
            ImageView icon = firstOf(row, ImageView.class);
            if (icon != null) {
                if (iconIds != null && position < iconIds.length) {
                    icon.setImageResource(iconIds[position]);
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
            }
        } else {
            text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(15);
            text.setTextColor(0xFF333333);
            text.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * density)));
            row = text;
        }
        if (text != null) {
            text.setText(data[position]);
            if (position == checkedPosition) {
                text.setTextColor(CHECKED_COLOR);
            }
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedPosition = position;
                if (selectListener != null) {
                    selectListener.onSelect(position, data[position]);
                }
                if (popupInfo == null || !Boolean.FALSE.equals(popupInfo.autoDismiss)) {
                    dismiss();
                }
            }
        });
        return row;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = firstOf(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
