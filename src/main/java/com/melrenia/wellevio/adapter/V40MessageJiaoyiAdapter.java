/*
 * Shows trade message rows from string maps, all drawn with one layout that is inflated on every
 * call. Rows whose "tag" is "sep" are disabled for clicks but still drawn with that same layout.
 * Each row shows title, content and pdate, shows a dot when "isread" is "0", and shows a fixed
 * icon only for "type" "3". Every map needs "tag", "isread" and "type" values, because equals is
 * called on each of them.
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

public class V40MessageJiaoyiAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public V40MessageJiaoyiAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return dataList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public boolean isEnabled(int position) {
        // A missing "tag" value throws here, so every map must carry one.
        if (dataList.get(position).get("tag").equals("sep")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Map<String, String> map = dataList.get(position);
        String tag = map.get("tag");

        // The same layout is used for every row, including "sep" rows, and convertView is ignored.
        v = mInflater.inflate(R.layout.v40_message_jiaoyi_items2, null);

        TextView title = (TextView) v.findViewById(R.id.itemTitle);
        TextView content = (TextView) v.findViewById(R.id.itemContent);
        TextView pdate = (TextView) v.findViewById(R.id.itemPdate);

        title.setText(map.get("title"));
        content.setText(map.get("content"));
        pdate.setText(map.get("pdate"));

        TextView dot = (TextView) v.findViewById(R.id.itemdot);
        ImageView image = (ImageView) v.findViewById(R.id.sellcar_img);

        // The dot is only ever made visible here; for any other value it keeps the visibility the
        // layout gives it.
        if (map.get("isread").equals("0")) {
            dot.setVisibility(View.VISIBLE);
        }
        // Only type "3" rows get the icon; every other type hides the image view.
        if (map.get("type").equals("3")) {
            image.setImageResource(R.drawable.icon_scgl);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        // The map is stored as the tag so a click handler can read the entry back from the row.
        v.setTag(map);

        return v;
    }

}
