/*
 * Shows one group's brand entries as list rows. An entry with id "sep" becomes a spacer row. The
 * other entries become name rows whose layout, arrow and clickability follow their "show" value,
 * and each such row carries its map as tag for the outer click listener.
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

public class V40PublishCarPickPbidItemsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public V40PublishCarPickPbidItemsAdapter(Context context, List<Map<String, String>> dataList) {
        super();
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only entries whose show equals "1" are clickable. Every entry, including "sep" spacers,
     * needs a "show" value, because it is read here without a check.
     */
    public boolean isEnabled(int position) {
        String show = dataList.get(position).get("show");

        if (show.equals("1")) {
            return true;
        }
        return false;
    }

    public View getView(int position, View v, ViewGroup p) {

        View view;

        Map<String, String> map = dataList.get(position);

        // Spacer rows get no tag and no text.
        if (map.get("id").equals("sep")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_sep_20, null);
        } else {

            // A show of "1" picks the clickable layout and shows the next-step arrow; any other
            // value picks the disabled layout and hides the arrow.
            if (map.get("show").equals("1")) {
                view = mInflater.inflate(R.layout.item_public_carr_list_img_text_layouy, null);
            } else {
                view = mInflater.inflate(R.layout.base_list_items_simple_disabled, null);
            }

            view.setTag(map);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));

            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            if (map.get("show").equals("1")) {
                nextStep.setVisibility(View.VISIBLE);
            } else {
                nextStep.setVisibility(View.GONE);
            }
            ImageView icon_user_bj_vip = (ImageView) view.findViewById(R.id.icon_user_bj_vip);

            if (!TextUtils.isEmpty(map.get("vip"))) {
                icon_user_bj_vip.setVisibility(View.VISIBLE);
            } else {
                icon_user_bj_vip.setVisibility(View.GONE);
            }

            // The last entry, and any entry with id "add", swaps line1 for line2, giving it the
            // group's closing divider.
            if (position == dataList.size() - 1 || map.get("id").equals("add")) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }
}
