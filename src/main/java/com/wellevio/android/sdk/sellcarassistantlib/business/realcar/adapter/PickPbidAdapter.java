/*
 * Backs an Android list of header and entry rows, each a string map whose "tag" picks the row kind
 * and whose "name" is the shown text. getView inflates a title layout for "title" rows and an item
 * layout otherwise, isEnabled lets only "item" rows be clicked, and the position stored by
 * setSelectItem is drawn blue.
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

public class PickPbidAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no row is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    private LayoutInflater mInflater;
    private Context context;
    private List<Map<String, String>> listData;

    public PickPbidAdapter(Context context, List<Map<String, String>> listData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; getItem, isEnabled and getView read listData without a
        // null check.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // A row whose tag is "title", missing, or anything other than "item" is disabled and
        // cannot be clicked.
        return "item".equals(listData.get(position).get("tag"));
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = listData.get(position);
        View view;
        if ("title".equals(map.get("tag"))) {
            view = mInflater.inflate(R.layout.sellcar_pick_car_item_title, null);
            TextView textView = (TextView) view.findViewById(R.id.itemContent);
            textView.setText(map.get("name"));
        } else {
            view = mInflater.inflate(R.layout.sellcar_pick_car_item, null);
            view.setTag(map);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            if (selectItem == position) {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_blue));
            } else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_black));
            }
            TextView textView = (TextView) view.findViewById(R.id.line1);
            TextView textView2 = (TextView) view.findViewById(R.id.line2);
            // The size check keeps the lookahead at position + 1 inside the list. For the last
            // row, or a row followed by another entry, line2 shows; a row directly before a
            // "title" row hides both lines. line1 is hidden in both branches.
            if (position < (listData.size() - 1) && "title".equals(listData.get(position + 1).get("tag"))) {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.GONE);
                textView2.setVisibility(View.VISIBLE);
            }
        }
        view.setTag(map);
        return view;
    }

    // 设置选择项
    public void setSelectItem(int selectItem) {
        // Only stores the index; rows change color when getView runs again, for example after
        // notifyDataSetChanged.
        this.selectItem = selectItem;
    }
}
