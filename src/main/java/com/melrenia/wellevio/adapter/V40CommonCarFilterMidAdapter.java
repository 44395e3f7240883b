/*
 * Builds list rows from maps whose "t" key picks the row type. Maps with "t" of "title" inflate a
 * disabled header showing "content". Every other map shows its "name" in a clickable row. Only
 * maps whose "t" is "mid" can also show a "guidePrice", and only when it is non-empty. A new view
 * is inflated on every getView call.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonCarFilterMidAdapter extends BaseAdapter {
    private Context context;
    private String tag;
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    public V40CommonCarFilterMidAdapter(Context context,
            List<Map<String, String>> listData) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // There are no extra slots, so every position indexes directly into listData.
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Title rows are disabled and the rest are enabled. Each map must have a "t" value for the
     * equals call.
     */
    public boolean isEnabled(int position) {
        if (position == listData.size()) {
            return false;
        } else {
            return listData.get(position).get("t").equals("title") ? false : true;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        Map<String, String> map = listData.get(position);
        // Headers use the tag_22 layout and read "content", not "name".
        if (map.get("t").equals("title")) {
            rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_22,
                    null);
            ((TextView) rowView.findViewById(R.id.itemContent)).setText(map
                    .get("content"));
        } else {
            // Non-title rows share one layout whatever their "t" value is. Only the price line
            // differs between them.
            rowView = mInflater.inflate(R.layout.common_car_filter_mid_items, null);
            ((TextView) rowView.findViewById(R.id.itemContent)).setText(map.get("name"));
            TextView itemPrice = (TextView) rowView.findViewById(R.id.itemPrice);
            // The guide price can appear only for "mid" rows. A "mid" row with a null or empty
            // "guidePrice" hides the price view.
            if (map.get("t").equals("mid")) {
                if (!TextUtils.isEmpty(map.get("guidePrice"))) {
                    itemPrice.setText(map.get("guidePrice"));
                    itemPrice.setVisibility(View.VISIBLE);
                } else {
                    itemPrice.setVisibility(View.GONE);
                }
            } else {
                // Rows of any other non-title type never show a price, even when the map has one.
                itemPrice.setVisibility(View.GONE);
            }
        }
        return rowView;
    }
}
