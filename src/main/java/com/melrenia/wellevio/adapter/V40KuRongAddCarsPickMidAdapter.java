/*
 * Shows a list of AddCarsPickMidBean rows in which only rows of listItemType 0 are drawn and
 * clickable; any other type becomes a bare View and is disabled. A drawn row shows the name, the
 * configPrice when it is non-empty, and a second price line only when changeGuidePriceDesc has
 * text. Every call inflates a new view and puts the bean in its tag, so click handlers can read
 * the bean back from the view. The list passed in is kept as given and read on every call.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.bean.AddCarsPickMidBean;

import java.util.List;

public class V40KuRongAddCarsPickMidAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AddCarsPickMidBean> dataList;


    public V40KuRongAddCarsPickMidAdapter(Context context, List<AddCarsPickMidBean> dataList) {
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
        // Must agree with getView: only type-0 rows get real content, so only they accept clicks.
        return dataList.get(position).getListItemType() == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        AddCarsPickMidBean map = dataList.get(position);

        if (map.getListItemType() == 0) {
            v = mInflater.inflate(R.layout.v40_publish_car_pick_mid_items, null);
            v.setTag(map);
            TextView tv = (TextView) v.findViewById(R.id.itemContent);
            tv.setText(map.getMname());
            TextView tvRight = (TextView) v.findViewById(R.id.itemPrice);
            // An empty configPrice leaves the price view with the layout's own text.
            if (!map.getConfigPrice().equals("")) {
                tvRight.setText(map.getConfigPrice());
            }
            TextView tvRight2 = (TextView) v.findViewById(R.id.tv_money2);
            // isEmpty treats null and "" alike, and either one hides the second price line.
            if (!TextUtils.isEmpty(map.getChangeGuidePriceDesc())) {
                tvRight2.setText(map.getChangeGuidePriceDesc());
                tvRight2.setVisibility(View.VISIBLE);
            } else {
                tvRight2.setVisibility(View.GONE);
            }
        } else {
            // Other row types get an empty View with no content, standing in for a non-selectable
            // entry.
            v = new View(parent.getContext());
        }
        return v;
    }
}
