/*
 * Lists company search results during authentication, one single-line row per map showing its
 * "title". Each row carries its map as the view tag, so a click handler can take the chosen
 * company straight from the clicked view. Every row is clickable.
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

/**
 认证资料中公司查询列表adapter
 */
public class V40MyRengZhengCompanySearchAdapter extends BaseAdapter {

    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private Context context;

    public V40MyRengZhengCompanySearchAdapter(Context context, List<Map<String, String>> dataList){
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getCount(){
        return dataList.size();
    }

    @Override
    public Object getItem(int position){
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        final Map<String, String> data = dataList.get(position);
        String id = data.get("tag");
        View view = null;

        // Inflates a fresh row on every call and does not reuse convertView.
        view = mInflater.inflate(R.layout.v40_mendian_manager_addlist_items, null);
        TextView itemTitle = (TextView) view.findViewById(R.id.itemTitle);
        itemTitle.setText(data.get("title"));
        // The map is attached so that a click on the row can hand over the whole record, not only
        // the title shown.
        view.setTag(data);
        return view;
    }
}
