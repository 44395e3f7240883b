/*
 * Builds one card per map: a title, a date, and a stack of sub-rows taken from the list stored
 * under "contentList", whose entries are string maps with "title" and "content". Map values are
 * held as Object and cast when read, so "title" and "date" must be strings and "contentList" a
 * list of such maps.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40MessageXfdAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String,Object>> dataList;
    private Context context;

    public V40MessageXfdAdapter(Context context, List<Map<String,Object>> dataList){
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String,Object> itemInfo = dataList.get(position);

        // A new card is inflated on each call, so layout_1 starts empty and the sub-rows added
        // below never pile up from an earlier bind.
        View v = mInflater.inflate(R.layout.message_xfd_items, null);

        ((TextView)v.findViewById(R.id.itemTitle)).setText((String) itemInfo.get("title"));
        ((TextView)v.findViewById(R.id.itemDate)).setText((String) itemInfo.get("date"));

        LinearLayout layout1 = (LinearLayout)v.findViewById(R.id.layout_1);

        List<Map<String,String>> contentList = (List<Map<String,String>>) itemInfo.get("contentList");
        // One cell per entry, in list order; an empty list leaves the card with only its title and
        // date.
        for(int i=0; i<contentList.size(); i++){
            View v1 = mInflater.inflate(R.layout.message_xfd_items_cell, null);
            TextView title1 = (TextView)v1.findViewById(R.id.title1);
            title1.setText(contentList.get(i).get("title"));
            TextView title2 = (TextView) v1.findViewById(R.id.title2);
            title2.setText(contentList.get(i).get("content"));

            // An entry with an empty title shows only its content, with its margins zeroed so it
            // sits flush; entries titled "A" and "" give a two-line cell followed by a one-line
            // flush cell.
            if(contentList.get(i).get("title").equals("")){
                title1.setVisibility(View.GONE);

                //获取layoutparam
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) title2.getLayoutParams();
                margin.setMargins(0, 0, 0, 0);
                //设置layoutParams
                title2.setLayoutParams(margin);

            }

            layout1.addView(v1);
        }

        v.setTag(itemInfo);

        return v;
    }


}
