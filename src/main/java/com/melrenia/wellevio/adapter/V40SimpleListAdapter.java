/*
 * Shows a flat list of named rows, each with an optional next-step arrow that is visible only when
 * "show" is "1". The last row hides both of its dividers. V40SimpleListGroupAdapter uses this
 * adapter for its inner lists, and its click listener reads the map that this adapter stores as
 * each row's tag.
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

/**
 * 二级、三级列表适配器
 */
public class V40SimpleListAdapter extends BaseAdapter {

    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;

    public V40SimpleListAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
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
        // Defers to BaseAdapter, so every row is enabled and clickable.
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = mInflater.inflate(R.layout.v40_common_list_items_next, null);

        Map<String, String> lt = dataList.get(position);
        // The row map is stored as the tag for the enclosing adapter's click listener.
        v.setTag(lt);
        TextView itemTitle = v.findViewById(R.id.itemTitle);
        itemTitle.setText(lt.get("name"));

        ImageView nextImageView = v.findViewById(R.id.nextStep);
        // Each map must contain "show"; any value other than "1" hides the arrow.
        if (lt.get("show").equals("1")) {
            nextImageView.setVisibility(View.VISIBLE);
        } else {
            nextImageView.setVisibility(View.GONE);
        }

        // Only the last row changes, e.g. with 4 rows position 3 hides both line1 and line2 so the
        // list ends without a divider.
        if (position == dataList.size() - 1) {
            TextView line1TextView = v.findViewById(R.id.line1);
            TextView line2TextView = v.findViewById(R.id.line2);
            line1TextView.setVisibility(View.GONE);
            line2TextView.setVisibility(View.GONE);
        }

        return v;
    }
}
