/*
 * Renders string maps as list rows with no extra footer slot, because getCount returns exactly the
 * data size. Maps whose "t" is "title" become disabled headers showing their "content". Every
 * other map becomes an item row showing its price or name, a count, and colours driven by
 * "selected". For item rows, the secondary name text is filled only when the name is present and
 * lacks "全部". Each getView call inflates a new row view.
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

public class V40CommonCarFilterAdapterNew111 extends BaseAdapter {
    private Context context;
    private String tag;
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    public V40CommonCarFilterAdapterNew111(Context context,
                                          List<Map<String, String>> listData) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The count matches the map list one to one, so each position from 0 to size-1 maps to
        // listData.get(position).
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
     * Title rows are disabled and all other rows stay clickable. Each map needs a "t" value, since
     * equals is called on it.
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
        if (position == listData.size()) {
            rowView = mInflater.inflate(R.layout.v40_common_list_items_footer_20,
                    null);
        } else {
            Map<String, String> map = listData.get(position);
            // Header rows here read the "content" key rather than "name".
            if (map.get("t").equals("title")) {
                rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_2211,
                        null);
                ((TextView) rowView.findViewById(R.id.itemContent)).setText(map
                        .get("content"));
            } else {
                rowView = mInflater.inflate(R.layout.v40_car_list2_items_new111, null);
                TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
                TextView t2 = (TextView) rowView.findViewById(R.id.itemContent1);
                TextView itemPrice = (TextView) rowView.findViewById(R.id.itemPrice);
                TextView itemNum = (TextView) rowView.findViewById(R.id.itemNumber);
                String price = map.get("price");
                String name = map.get("name");

                // With a non-empty price, itemContent shows it and itemPrice stays visible.
                // Otherwise itemContent1 shows the name, itemContent turns INVISIBLE so its space
                // is kept, and itemPrice is hidden.
                if (!TextUtils.isEmpty(price)) {
                    t1.setText(price);
                    t1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.GONE);
                    itemPrice.setVisibility(View.VISIBLE);
                } else {
                    t2.setText(name);
                    t1.setVisibility(View.INVISIBLE);
                    t2.setVisibility(View.VISIBLE);
                    itemPrice.setVisibility(View.GONE);
                }

                // itemPrice gets the name only if the name is non-empty and does not contain "全部".
                // In every other case it is set to an empty string, so a matching entry shows its
                // price with no name beside it.
                if (!TextUtils.isEmpty(name) && !name.contains("全部")) {
                    itemPrice.setText(map.get("name"));
                } else {
                    itemPrice.setText("");
                }
                itemNum.setText(map.get("count"));
                // A "selected" value of exactly "1" paints all three texts in the nav blue colour.
                // A missing or other value gives black content text and a gray itemPrice.
                if (TextUtils.equals(map.get("selected"), "1")) {
                    t1.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                    t2.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                    itemPrice.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                } else {
                    t1.setTextColor(rowView.getResources().getColor(R.color.base_font_black_01));
                    t2.setTextColor(rowView.getResources().getColor(R.color.base_font_black_01));
                    itemPrice.setTextColor(rowView.getResources().getColor(R.color.text_batch_gray));
                }
            }
        }
        return rowView;
    }
}
