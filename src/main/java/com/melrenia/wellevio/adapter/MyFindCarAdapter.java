/*
 * Feeds a list of car-finding requests into rows, one per map with "title", "color", "pdate" and
 * "expired" strings, and appends one footer row after the data. getCount, isEnabled and getView
 * all treat position listData.size() as that footer, so the three must change together if the
 * footer is moved or removed.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class MyFindCarAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    //构造函数
    public MyFindCarAdapter(Context c, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(c);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The extra one is the trailing footer. With 3 entries the count is 4 and position 3 is
        // the footer; an empty list still yields a single footer row.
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

    @Override
    public boolean isEnabled(int position){
        // Disables only the footer row, so it cannot be clicked.
        return position != listData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.my_findcar_items, null);
            // The row's map is stored as its tag so click handlers can read the clicked entry
            // straight from the view.
            view.setTag(listData.get(position));

            TextView modelNameText = (TextView) view.findViewById(R.id.itemModelName);
            modelNameText.setText(listData.get(position).get("title"));

            TextView colorText = (TextView) view.findViewById(R.id.itemColor);
            colorText.setText(listData.get(position).get("color"));

            TextView dateText = (TextView) view.findViewById(R.id.itemDate);
            dateText.setText(listData.get(position).get("pdate"));

            TextView expiredText = (TextView) view.findViewById(R.id.expired_warnning);
            // The warning view is only filled and made visible when "expired" is non-empty.
            if(!listData.get(position).get("expired").equals("")){
                expiredText.setText(listData.get(position).get("expired"));
                expiredText.setVisibility(View.VISIBLE);
            }

            // Only the last data row hides line1 and shows line2 (position 2 when there are 3
            // entries), which changes the divider under the final item.
            if(position == (listData.size() -1)){
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
