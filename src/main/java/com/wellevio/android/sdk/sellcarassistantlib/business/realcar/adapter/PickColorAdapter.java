/*
 * Lists colour options for a picker, each from a map whose "name" entry gives the label. One row
 * at a time can be highlighted in blue via setSelectItem, and all others are black. Every row
 * carries its map as its view tag, so click handlers can read the chosen entry from the view.
 */
package com.wellevio.android.sdk.sellcarassistantlib.business.realcar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellevio.android.sdk.sellcarassistantlib.R;

import java.util.List;
import java.util.Map;

public class PickColorAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int selectItem = -1;

    public PickColorAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Map<String, String> map = dataList.get(position);
        // A new row is inflated on every call and convertView is not used, so colours and
        // visibility are set fresh each time.
        final View view = mInflater.inflate(R.layout.sellcar_pick_car_item, null);
        TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        itemContent.setText(map.get("name"));

        final TextView line1 = (TextView) view.findViewById(R.id.line1);
        final TextView line2 = (TextView) view.findViewById(R.id.line2);
        // In this list the first separator is always hidden and the second always shown.
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.VISIBLE);

        if (selectItem == position) {
            itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_blue));
        } else {
            itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_black));
        }

        // Tagging the view with its map lets a click handler get the entry straight from the
        // clicked view.
        view.setTag(map);
        return view;
    }

    /**
     * Only stores the index; the owner must call notifyDataSetChanged to repaint the highlight.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
