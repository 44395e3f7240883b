/*
 * Shows route notification rows from a list of string maps, reading the keys "title", "content",
 * "time" and "isRead". A new row is inflated on every call and the map is stored as its tag, so a
 * click handler can get the entry back. Every row is enabled. An unread dot is shown only when
 * "isRead" is exactly "0".
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40LineNotifyAdapter extends BaseAdapter {
    private	List<Map<String,String>>	dataList;
    private LayoutInflater mInflater;

    public V40LineNotifyAdapter(Context context, List<Map<String,String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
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
        return true;
    }

    @Override
    public View	getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        Map<String, String> map = dataList.get(position);

        // convertView is ignored, so each call builds a new row.
        v = mInflater.inflate(R.layout.v40_message_linenotify_items, null);

        TextView title = (TextView) v.findViewById(R.id.itemTitle);
        TextView content = (TextView) v.findViewById(R.id.itemContent);

        TextView pdate = (TextView) v.findViewById(R.id.itemPdate);

        title.setText(map.get("title"));
        content.setText(map.get("content"));
        pdate.setText(map.get("time"));

        TextView dot = (TextView) v.findViewById(R.id.itemdot);

        // The literal-first equals is null-safe: a missing "isRead" value hides the dot instead of
        // throwing.
        if ("0".equals(map.get("isRead")))
        {
            dot.setVisibility(View.VISIBLE);
        }
        else
        {
            dot.setVisibility(View.GONE);
        }

        // The map is stored as the tag so a click handler can read the entry back from the row.
        v.setTag(map);

        return v;
    }

}
