/*
 * Shows one text cell per map, with the map's "name" as its label. Maps whose "selected" is "1"
 * get a gray button background and blue text. Each row view carries its map as a tag, so click
 * handling can read the row's data straight from the view. A new view is inflated for every
 * position.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonCarFilterItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public V40CommonCarFilterItemsAdapter(Context context,
                                          List<Map<String, String>> list) {
        super();
        mInflater = LayoutInflater.from(context);
        dataList = list;
    }

    @Override
    public int getCount() {
        // One row per map, with no headers or footers added.
        return dataList.size();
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
    public boolean isEnabled(int position) {
        // This defers to BaseAdapter, whose default enables every position.
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View mContentView, ViewGroup parent) {
        View rowView = null;

        Map<String, String> map = dataList.get(position);
        // The row is inflated fresh on each call; the passed-in view is not reused.
        rowView = mInflater.inflate(R.layout.v40_car_list3_items, null);


        TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
        t1.setText(map.get("name"));
        // Every map must contain "selected", since equals is called on its value. Rows with any
        // value other than "1" keep the layout's default background and text colour.
        if (map.get("selected").equals("1")) {
            t1.setBackgroundResource(R.drawable.v40_shape_btn_gray);
            // The hex colour is parsed at runtime rather than read from resources.
            t1.setTextColor(Color.parseColor("#0066FF"));
        }

        // The map is stored on the view so a click listener can fetch it with getTag.
        rowView.setTag(map);
        return rowView;
    }

}
