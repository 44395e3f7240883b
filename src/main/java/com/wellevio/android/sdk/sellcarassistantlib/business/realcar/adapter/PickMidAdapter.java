/*
 * Shows a sectioned list of model entries from maps whose "tag" entry picks the row kind. "title"
 * rows use a header layout showing "name". Every other row uses an item layout showing "sname" and
 * "price", in blue when it is the selected position. Only rows tagged "item" are enabled for
 * clicks, and each row carries its map as its view tag.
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

public class PickMidAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    /**
     * -1 means nothing is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public PickMidAdapter(Context context, List<Map<String, String>> listData) {
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    public Object getItem(int position) {
        return listData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the exact tag "item" enables a row. Title rows, rows with another tag and rows with
        // no tag are all disabled, so the ListView ignores clicks on them.
        if ("item".equals(listData.get(position).get("tag"))) {
            return true;
        } else {
            return false;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        Map<String, String> map = listData.get(position);
        View view = null;

        // Any tag other than "title", including none at all, falls through to the item layout.
        // Such a row is drawn like an item but stays disabled through isEnabled.
        if ("title".equals(map.get("tag"))) {
            view = mInflater.inflate(R.layout.sellcar_pick_car_item_title, null);
            TextView itemTitle = (TextView) view.findViewById(R.id.itemContent);
            itemTitle.setText(map.get("name"));
        } else {
            view = mInflater.inflate(R.layout.sellcar_pick_mid_item, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("sname"));
            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            itemPrice.setText(map.get("price"));
            // Selected rows have both texts in blue; other rows have black names and gray prices.
            if (selectItem == position) {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_blue));
                itemPrice.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_blue));
            } else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_black));
                itemPrice.setTextColor(view.getResources().getColorStateList(R.color.sellcar_color_common_gray_99));
            }
        }
        // The map is attached so a click handler can read the entry from the clicked view.
        view.setTag(map);
        return view;
    }

    /**
     * Stores the index only; the highlight changes once the list is redrawn with
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

}
