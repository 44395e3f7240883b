/*
 * Lists maps as either section headers (tag "title") or items, and only rows tagged "item" can be
 * clicked. The row at selectItem is drawn in blue and the others in gray. setSelectItem only
 * stores the index, so the caller must refresh the list for the colours to change. Item rows hide
 * their bottom divider when the next row starts a new section.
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

public class V40AddCarsPickPbidAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    /**
     * -1 means no row is selected, because no position ever equals it.
     */
    private int selectItem = -1;
    private Context context;

    public V40AddCarsPickPbidAdapter(Context context, List<Map<String, String>> listData) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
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


    @Override
    public boolean isEnabled(int position) {
        // Any tag other than "item", null included, disables the row. A row whose tag is neither
        // "title" nor "item" is still drawn as an item but cannot be clicked.
        return "item".equals(listData.get(position).get("tag"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = listData.get(position);

        View item = null;
        if ("title".equals(map.get("tag"))) {
            item = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);

            TextView itemContent = item.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
        } else {
            item = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
            item.setTag(map);

            TextView itemContent = item.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
            if (selectItem == position) {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.base_font_blue));
            } else {
                itemContent.setTextColor(item.getResources().getColorStateList(R.color.base_font_gray));

            }

            TextView line1 = item.findViewById(R.id.line1);
            TextView line2 = item.findViewById(R.id.line2);

            // The bounds check comes first, so the last row never reads past the list. Example
            // with rows [title, item, item, title, item]: position 2 hides both lines because row
            // 3 is a title, while position 4, the last row, shows line2.
            if (position < listData.size() - 1 && "title".equals(listData.get(position + 1).get("tag"))) {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
            } else {
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        item.setTag(map);
        return item;
    }

    /**
     * Stores the index only. The caller must call notifyDataSetChanged to redraw.
     */
    public void setSelectItem(int p) {
        selectItem = p;
    }
}
