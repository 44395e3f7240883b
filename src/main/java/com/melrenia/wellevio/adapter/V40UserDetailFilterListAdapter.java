/*
 * Turns a list of string maps into list rows, where an entry whose "id" is "sep" becomes a
 * separator row and every other entry becomes a titled row with an optional arrow. isEnabled and
 * getView branch on the same "id" check, so separator rows can never be selected. Every call to
 * getView inflates a new layout and ignores convertView.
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

public class V40UserDetailFilterListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Every map needs an "id" key, and non-separator maps also need "show", because getView calls
     * equals on these values and a missing key throws a NullPointerException.
     */
    private List<Map<String, String>> dataList;

    public V40UserDetailFilterListAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        Map<String, String> bean = dataList.get(position);
        return !bean.get("id").equals("sep");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        Map<String, String> bean = dataList.get(position);
        if (bean.get("id").equals("sep")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_sep_10, null);
        } else {
            v = mInflater.inflate(R.layout.v40_common_list_items_next, null);
            // The whole map is stored as the view's tag, so it can be read back from a clicked
            // row.
            v.setTag(bean);

            TextView itemTitle = (TextView) v.findViewById(R.id.itemTitle);
            itemTitle.setText(bean.get("name"));

            ImageView nextStep = (ImageView) v.findViewById(R.id.nextStep);
            // The arrow shows only when "show" is exactly "1". Any other value, such as "0", hides
            // it with GONE, so it takes no space.
            if (bean.get("show").equals("1")) {
                nextStep.setVisibility(View.VISIBLE);
            } else {
                nextStep.setVisibility(View.GONE);
            }

            // The last row, and any row whose id is "0", hides line1 and shows line2 instead. For
            // example, in a list of 5 entries, position 4 always gets line2, and other rows keep
            // the layout's own divider.
            if (position == dataList.size() - 1 || bean.get("id").equals("0")) {
                TextView line1 = (TextView) v.findViewById(R.id.line1);
                TextView line2 = (TextView) v.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }

}
