/*
 * Renders a filter list where maps tagged "sep" or "sep1" are disabled separators and all others
 * are clickable 44dp entries. Each entry shows its "name" and a visible next arrow. The entry at
 * position selectItem is drawn blue and the rest gray. setSelectItem stores the index, and the
 * colour change appears the next time getView runs for the affected rows. Each row view carries
 * its map as a tag.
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

public class V40CommonFilterOneOtherAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    private String key;
    /**
     * The value -1 matches no position, so nothing is highlighted initially.
     */
    private int selectItem = -1;
    private RelativeLayout.LayoutParams params;

    public V40CommonFilterOneOtherAdapter(Context context,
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
        // Only the two separator tags disable a row. Each map must carry "tag" for the equals
        // call.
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
        // The "sep" header layout is inflated without any text bound to it.
        if (map.get("tag").equals("sep")) {
            rowView = mInflater.inflate(R.layout.v40_base_list_items_tag_22,
                    null);
        } else if (map.get("tag").equals("sep1")) {
            // The "sep1" rows use the thinner separator layout, again with no data.
            rowView = mInflater.inflate(R.layout.v40_base_list_items_sep_10,
                    null);
        } else {
            rowView = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
            // Every non-separator row shows the nextStep arrow, unlike rows that leave the
            // layout's default.
            rowView.findViewById(R.id.nextStep).setVisibility(View.VISIBLE);
            TextView t1 = (TextView) rowView.findViewById(R.id.itemContent);
            t1.setText(map.get("name"));
            TextView line1 = (TextView) rowView.findViewById(R.id.line1);
            TextView line2 = (TextView) rowView.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            // All entry rows hide line1 and show line2, including the last one.
            line2.setVisibility(View.VISIBLE);
            // The highlight compares positions, so it follows the index rather than a particular
            // map.
            if (selectItem == position) {
                //选中的行文字设为蓝色
                t1.setTextColor(rowView.getResources().getColorStateList(
                        R.color.base_font_blue));
            } else {
                //其他行文字设为灰色
                t1.setTextColor(rowView.getResources().getColorStateList(R.color.base_font_gray));
            }
        }
        // Separators also receive their map as a tag.
        rowView.setTag(map);
        return rowView;
    }

    /**
     * This only records the index for later getView calls.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
