/*
 * Turns a list of maps into menu rows. An item whose "id" is "sep" becomes a spacer row, and every
 * other item shows its "name" in an active or greyed layout chosen by whether "show" equals "1".
 * Only rows with "show" equal to "1" are enabled and show the next-step arrow. The last row and
 * the rows with id "add" or "all" end their block with the wide divider.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint("InflateParams")
public class PublishCarPickPbidItemsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;

    public PublishCarPickPbidItemsAdapter(Context context, List<Map<String, String>> dataList) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override    //是否是可点击项
    public boolean isEnabled(int position) {
        // isEnabled reads "show" for every position, separators included, so each item needs a
        // non-null "show" and "id".
        Map<String, String> itemMap = dataList.get(position);
        return itemMap.get("show").equals("1");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        Map<String, String> itemMap = dataList.get(position);
        // Spacer rows get no tag, text or divider handling; only ordinary rows are filled in
        // below.
        if (itemMap.get("id").equals("sep")) {
            //分隔行
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else {
            //普通项目
            if (itemMap.get("show").equals("1")) {
                view = mInflater.inflate(R.layout.base_list_items_simple, null);
            } else {
                view = mInflater.inflate(R.layout.base_list_items_simple_disabled, null);
            }
            view.setTag(itemMap);//标记


            TextView contentText = (TextView) view.findViewById(R.id.itemContent);
            contentText.setText(itemMap.get("name"));

            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            if (itemMap.get("show").equals("1")) {
                nextStep.setVisibility(View.VISIBLE);
            } else {
                nextStep.setVisibility(View.GONE);
            }

            // An "add" or "all" row closes its block even in mid-list, so it gets the wide divider
            // just like the final row.
            if (position == dataList.size() - 1 || itemMap.get("id").equals("add") || itemMap.get("id").equals("all")) {
                //最后一条(显示分割线大)
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

}
