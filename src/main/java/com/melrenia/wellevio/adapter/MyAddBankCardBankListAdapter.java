/*
 * Feeds a ListView of banks from a list of string maps whose "tag" key picks one of three row
 * kinds. "sep" rows inflate a separator layout, "title" rows show the "t" value as a heading, and
 * every other tag becomes a bank row with its "name" and an icon that Picasso loads from
 * "iconUrl". Separator and title rows report themselves disabled, so only bank rows respond to the
 * list's item clicks. Each returned view carries its source map as its tag.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class MyAddBankCardBankListAdapter extends BaseAdapter {

    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public MyAddBankCardBankListAdapter(Context context, List<Map<String, String>> list) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = list;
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
    public boolean isEnabled(int position) {
        // Every map must hold a "tag" entry. A missing one makes equals throw a
        // NullPointerException here and in getView.
        if (dataList.get(position).get("tag").equals("sep") || dataList.get(position).get("tag").equals("title")) {
            return false;
        }
        return true;
    }

    @Override
    public long getItemId(int arg0) {
        // The id is just the position, so the fourth row gets id 3.
        return arg0;
    }

    private int selectItem = -1;// 令选择项初始值为-1

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        Map<String, String> map;

        // Each call inflates a fresh layout for the row's kind, so a separator, title or bank
        // layout is never reused for a row of another kind.
        map = dataList.get(position);

        if (map.get("tag").equals("sep")) {
            view = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else if (map.get("tag").equals("title")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_tagtitle, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("t"));
        } else {
            view = mInflater.inflate(R.layout.v40_diankuan_publish_bank_items, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));

            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);

            ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
            // 加载设置图片URL
            try {
                // Any exception from the icon load is swallowed. A bad or missing URL leaves the
                // image view as inflated instead of failing the whole row.
                Picasso.with(context).load(map.get("iconUrl")).into(itemImage);
            } catch (Exception e) {
            }
        }

        // Storing the map as the view's tag lets a click handler read the bank's fields straight
        // from the clicked view.
        view.setTag(map);

        return view;
    }


    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
