/*
 * Turns a list of string maps into rows for a list view, plus one extra footer row placed after
 * the last map. getCount reports one more than the data size, and both isEnabled and getView treat
 * the position equal to listData.size() as that footer. Maps whose "t" is "title" become
 * non-clickable section headers. Every other map becomes an item row that shows either its "price"
 * or its "name", a "count", and a colour scheme chosen by "selected". getView inflates a fresh
 * view on every call and does not reuse convertView.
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

public class V40CommonCarFilterAdapterNew11 extends BaseAdapter {
    private Context context;
    private String tag;
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    public V40CommonCarFilterAdapterNew11(Context context,
                                          List<Map<String, String>> listData) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The extra one is the footer slot. With 5 maps, positions 0 to 4 are data rows and
        // position 5 is the footer.
        return listData.size() + 1;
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
     * The footer and title rows are disabled, so only item rows react to clicks. Every data map
     * must carry a "t" value, because equals is called on it directly.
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
        // This check must come before listData.get, since the footer position has no map behind
        // it.
        if (position == listData.size()) {
            rowView = mInflater.inflate(R.layout.v40_common_list_items_footer_2011,
                    null);
        } else {
            Map<String, String> map = listData.get(position);
            // Header rows bind only the map's "name" into itemContent. The price, count and
            // selection keys are ignored for them.
            if (map.get("t").equals("title")) {
                rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_2211,
                        null);
                ((TextView) rowView.findViewById(R.id.itemContent)).setText(map
                        .get("name"));
            } else {
                rowView = mInflater.inflate(R.layout.v40_car_list2_items_new11, null);
                TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
                TextView t2 = (TextView) rowView.findViewById(R.id.itemContent1);
                TextView itemPrice = (TextView) rowView.findViewById(R.id.itemPrice);
                TextView itemNum = (TextView) rowView.findViewById(R.id.itemNumber);
                String price = map.get("price");
                String name = map.get("name");

                // The two layouts are exclusive. With a price, itemContent shows the price and
                // itemPrice stays visible. With a null or empty price, itemContent1 shows the name
                // instead and itemPrice is hidden.
                if (!TextUtils.isEmpty(price)){
                    t1.setText(price);
                    t1.setVisibility(View.VISIBLE);
                    t2.setVisibility(View.GONE);
                    itemPrice.setVisibility(View.VISIBLE);
                }else {
                    t2.setText(name);
                    // INVISIBLE rather than GONE keeps itemContent's space in the layout while
                    // itemContent1 is shown.
                    t1.setVisibility(View.INVISIBLE);
                    t2.setVisibility(View.VISIBLE);
                    itemPrice.setVisibility(View.GONE);
                }


                // itemPrice always receives the name, but it is visible only in the price branch.
                // For price "10" and name "A", the row shows "10" with "A" beside it. For an empty
                // price, only "A" shows, in itemContent1.
                itemPrice.setText(map.get("name"));
                itemNum.setText(map.get("count"));
                // TextUtils.equals tolerates a null value, so a map without "selected" falls into
                // the unselected colours.
                if (TextUtils.equals(map.get("selected"), "1")) {
                    t1.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                    t2.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                    itemPrice.setTextColor(rowView.getResources().getColor(R.color.font_blue_nav1));
                } else {
                    t1.setTextColor(rowView.getResources().getColor(R.color.base_font_black_01));
                    t2.setTextColor(rowView.getResources().getColor(R.color.base_font_black_01));
                    // In the unselected state itemPrice uses a gray colour while the two content
                    // views use black.
                    itemPrice.setTextColor(rowView.getResources().getColor(R.color.text_batch_gray));
                }
            }
        }
        return rowView;
    }
}
