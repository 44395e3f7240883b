/*
 * Shows a filter list in which maps tagged "list" are clickable entries and every other tag yields
 * a disabled header row showing "name". Entries show their name and, when present, a count with a
 * suffix. An entry's title turns blue when its "id" equals the key given to the constructor. The
 * final position swaps its divider lines, and every row carries its map as a view tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonFilterListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * The constructor replaces this value with its str argument. That argument must be non-null,
     * because getView calls key.equals.
     */
    private String key = "";

    public V40CommonFilterListAdapter(Context context,
            List<Map<String, String>> data, String str) {
        super();
        this.context = context;
        mInflater = LayoutInflater.from(context);
        dataList = data;
        key = str;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only "list" rows are clickable. Every map needs a "tag" value, since equals is called on
        // it.
        if (dataList.get(position).get("tag").equals("list")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View getView(int position, View mContentView, ViewGroup parent) {
        View rowView = null;

        Map<String, String> map = dataList.get(position);
        if (map.get("tag").equals("list")) {
            rowView = mInflater.inflate(R.layout.v40_common_list_items_next,
                    null);
            TextView t1 = ((TextView) rowView.findViewById(R.id.itemTitle));
            t1.setText(map.get("name"));
            TextView t2 = ((TextView) rowView.findViewById(R.id.itemContent));
            // The count text is written only when "num" is non-empty. It gets the "条" suffix, a
            // 15sp size and a light gray colour; otherwise the layout's default text stays.
            if (!TextUtils.isEmpty(map.get("num"))) {
                t2.setText(map.get("num") + "条");
                t2.setTextSize(15);
                t2.setTextColor(context.getResources().getColor(
                        R.color.base_font_gray_light));
            }
            ((ImageView) rowView.findViewById(R.id.nextStep))
                    .setVisibility(View.GONE);
            // The comparison starts from key, so a map without "id" simply never matches and is
            // not highlighted.
            if (key.equals(map.get("id"))) {
                t1.setTextColor(rowView.getResources().getColor(
                        R.color.base_font_blue));
            }

            // Only the last position swaps lines. With 8 maps, position 7 hides line1 and shows
            // line2, and all others keep the layout's defaults.
            if (position == dataList.size() - 1) {
                TextView line1 = (TextView) rowView.findViewById(R.id.line1);
                TextView line2 = (TextView) rowView.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        } else {
            // Any tag other than "list" yields a header that shows only the name.
            rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_22,
                    null);

            ((TextView) rowView.findViewById(R.id.itemContent)).setText(map
                    .get("name"));

        }

        // Header rows also get their map as a tag, so getTag never returns null for a row from
        // this adapter.
        rowView.setTag(map);
        return rowView;
    }

}
