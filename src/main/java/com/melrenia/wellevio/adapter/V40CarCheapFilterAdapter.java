/*
 * Builds a filter list from maps whose "tag" chooses the row. "sep" draws a divider line, "footer"
 * draws a bottom spacer, and anything else draws a text row showing "show_name". The row whose
 * "pbid" equals the pbid given to the constructor shows a check mark and blue text, and the other
 * rows are black with no mark. Only rows tagged "pbid" respond to clicks.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CarCheapFilterAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Set once in the constructor with no setter, so moving the mark to another row takes a new
     * adapter.
     */
    private String pbid;
    private List<Map<String, String>> dataList;

    public V40CarCheapFilterAdapter(Context context, List<Map<String, String>> listData, String pbid) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = listData;
        this.pbid = pbid;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // A map without "tag" throws NullPointerException here. Dividers and the footer are
        // disabled because their tags differ from "pbid".
        String t = dataList.get(position).get("tag");
        if (t.equals("pbid")) return true;
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Map<String, String> map = dataList.get(position);
        String t = map.get("tag");

        if (t.equals("sep")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_line, null);
        } else if (t.equals("footer")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.v40_car_cheap_filter_items, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("show_name"));

            ImageView mark = (ImageView) view.findViewById(R.id.itemMark);
            // Content rows must have a non-null "pbid". A null pbid passed to the constructor
            // simply marks no row, since equals(null) returns false.
            if (map.get("pbid").equals(pbid)) {
                mark.setVisibility(View.VISIBLE);
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_blue));
            } else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_black));
                mark.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
