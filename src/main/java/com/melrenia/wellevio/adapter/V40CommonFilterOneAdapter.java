/*
 * Renders a filter list in which each map's "tag" chooses the row layout. "sep" and "sep1" become
 * disabled separators. "zdy" becomes a gray text row, "info" becomes a fixed info layout with no
 * data bound, and anything else becomes a 44dp entry showing "name". Entry rows are painted blue
 * when their position equals selectItem and gray otherwise. setSelectItem only stores the index,
 * so the new colour appears the next time getView runs for those rows.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonFilterOneAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private String key;
    /**
     * The value -1 matches no position, so no entry is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;
    private RelativeLayout.LayoutParams params;

    public V40CommonFilterOneAdapter(Context context,
                                     List<Map<String, String>> data, String str) {
        super();
        mInflater = LayoutInflater.from(context);
        this.context = context;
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
        // Only the two separator tags are disabled; "zdy", "info" and plain entries are clickable.
        // Each map must carry "tag".
        if (dataList.get(position).get("tag").equals("sep")
                || dataList.get(position).get("tag").equals("sep1")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View mContentView, ViewGroup parent) {
        View rowView = null;

        Map<String, String> map = dataList.get(position);
        // "sep" uses the tag_22 header layout but binds no text into it.
        if (map.get("tag").equals("sep")) {
            rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_22,
                    null);
        } else if (map.get("tag").equals("sep1")) {
            // "sep1" uses a separate 10-sized separator layout, also with no text.
            rowView = mInflater.inflate(R.layout.v40_base_list_items_sep_10,
                    null);
        } else if (map.get("tag").equals("zdy")) {
            // "zdy" rows always use gray text and ignore selectItem, so they are never
            // highlighted.
            rowView = mInflater.inflate(R.layout.publish_common_fliter_next_items,
                    null);
            TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
            t1.setText(map.get("name"));
            TextView line1 = (TextView) rowView.findViewById(R.id.line1);
            TextView line2 = (TextView) rowView.findViewById(R.id.line2);
            // Every entry row hides line1 and shows line2, whatever its position.
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            t1.setTextColor(rowView.getResources().getColorStateList(
                    R.color.base_font_gray));
        } else if (map.get("tag").equals("info")) {
            // Info rows are inflated as they are; no map values are written into them.
            rowView = mInflater.inflate(R.layout.publish_common_fliter_info_items, null);
        } else {
            rowView = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
            TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
            t1.setText(map.get("name"));
            TextView line1 = (TextView) rowView.findViewById(R.id.line1);
            TextView line2 = (TextView) rowView.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
            // Selection is matched by position, not by map content. After the data list is
            // reordered, the highlight stays on the same index.
            if (selectItem == position) {
                //选中的行文字设为蓝色
                t1.setTextColor(rowView.getResources().getColorStateList(
                        R.color.base_font_blue));
            } else {
                //其他行文字设为灰色
                t1.setTextColor(rowView.getResources().getColorStateList(R.color.base_font_gray));
            }
        }
        // Every row, separators included, carries its map as a tag.
        rowView.setTag(map);
        return rowView;
    }

    /**
     * This does not refresh the list by itself.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
