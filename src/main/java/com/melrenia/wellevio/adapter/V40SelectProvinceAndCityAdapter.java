/*
 * Displays a sectioned list in which maps tagged "title" become section headers and all other maps
 * become selectable rows. The map's "level" value picks one of two row layouts. setSelectItem
 * records one position, and that row's name is drawn blue while the rest are gray. The selection
 * is read only inside getView, so a change shows up only when the rows are rebuilt.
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

public class V40SelectProvinceAndCityAdapter extends BaseAdapter {

    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * -1 matches no position, so initially no row is highlighted.
     */
    private int selectItem = -1;

    public V40SelectProvinceAndCityAdapter(Context context, List<Map<String, String>> listData) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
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
    public boolean isEnabled(int position) {
        // Only rows tagged "item" are clickable. Headers, or maps with a missing or other tag, are
        // not clickable, even though the latter are drawn like normal rows.
        return "item".equals(listData.get(position).get("tag"));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        Map<String, String> lt = listData.get(position);
        if ("title".equals(lt.get("tag"))) {
            v = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);
            TextView itemContent = v.findViewById(R.id.itemContent);
            itemContent.setText(lt.get("name"));
        } else {

            // Level "1" uses the plain 44dp row layout; any other or missing level uses the
            // next-step variant.
            if ("1".equals(lt.get("level"))) {
                v = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
            } else {
                v = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp_next_step, null);
            }

            v.setTag(lt);
            TextView itemTitle = v.findViewById(R.id.itemContent);
            itemTitle.setText(lt.get("name"));

            // The position compared here counts headers too, so callers must pass the full-list
            // index.
            if (selectItem == position) {
                itemTitle.setTextColor(v.getResources().getColorStateList(R.color.base_font_blue));
            } else {
                itemTitle.setTextColor(v.getResources().getColorStateList(R.color.base_font_gray));
            }

            TextView line1TextView = v.findViewById(R.id.line1);
            TextView line2TextView = v.findViewById(R.id.line2);
            // A row directly followed by a header hides both dividers; otherwise line2 is shown.
            // For tags [title, item, item, title, item], position 2 shows no divider and positions
            // 1 and 4 show line2. The size check keeps the last row from reading past the end.
            if ((position < listData.size() - 1) && "title".equals(listData.get(position + 1).get("tag"))) {
                line1TextView.setVisibility(View.GONE);
                line2TextView.setVisibility(View.GONE);
            } else {
                line1TextView.setVisibility(View.GONE);
                line2TextView.setVisibility(View.VISIBLE);
            }
        }
        // Header rows also get their map as the tag, since the earlier setTag only runs for
        // non-header rows.
        v.setTag(lt);
        return v;
    }

    /**
     * Takes effect only on the next getView calls for the affected rows.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
