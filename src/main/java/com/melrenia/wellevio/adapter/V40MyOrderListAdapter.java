/*
 * Builds the rows of the "my orders" overview list from maps holding "tag", "title", "content" and
 * "show". A "sep" tag gives a separator that takes no clicks. Every other tag gives a row whose
 * icon is picked from a fixed set of tags, with the title, a count or content text, and a dot
 * shown when "show" is "1". Each row carries its map as the view tag so click handlers can tell
 * which kind of order was tapped.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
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

public class V40MyOrderListAdapter extends BaseAdapter {

    private List<Map<String,String>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private Picasso pi;

    /**
     * Only font_black is applied, to the content text; the other colour lists are loaded in the
     * constructor but not set on any view.
     */
    private ColorStateList font_black;
    private ColorStateList green;
    private ColorStateList font_blue_nav;//默认蓝色
    private ColorStateList font_red;

    private ColorStateList font_gray_light;
    private ColorStateList font_gray;

    public V40MyOrderListAdapter(Context context, List<Map<String,String>> dataList){
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        pi = Picasso.with(context);
        font_black = context.getResources().getColorStateList(R.color.commondly_used_text_color);

        green = context.getResources().getColorStateList(R.color.green);
        font_blue_nav = context.getResources().getColorStateList(R.color.font_blue_nav);
        font_red = context.getResources().getColorStateList(R.color.font_red);
        font_gray_light = context.getResources().getColorStateList(R.color.font_gray_light);
        font_gray = context.getResources().getColorStateList(R.color.font_gray);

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

    /**
     * Separator rows take no clicks; every other tag is clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        if(dataList.get(position).get("tag").equals("sep")){
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        Map<String, String> data = dataList.get(position);

        View view = null;

        if (data.get("tag").equals("sep")){
            view = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else {
            view = mInflater.inflate(R.layout.v40_my_order_list_items, null);
            ImageView itemImg = (ImageView)view.findViewById(R.id.itemImg);
            // Each known tag maps to one drawable; "dddCount" reuses the takeCount icon.
            int resId = 0;
            if (data.get("tag").equals("buyOrder")){
                resId = R.drawable.icon_buyorder;
            } else if (data.get("tag").equals("saleCount")){
                resId = R.drawable.icon_salecount;
            } else if (data.get("tag").equals("takeCount")){
                resId = R.drawable.icon_takecount;
            } else if (data.get("tag").equals("loanCount")){
                resId = R.drawable.icon_loancount;
            } else if (data.get("tag").equals("storageInCount")){
                resId = R.drawable.icon_storageincount;
            } else if (data.get("tag").equals("logisticsCount")){
                resId = R.drawable.icon_logisticscount;
            } else if (TextUtils.equals(data.get("tag"), "zkscCount")) {
                resId = R.drawable.source_service_icon;
            } else if (TextUtils.equals(data.get("tag"), "dddCount")) {
                resId = R.drawable.icon_takecount;
            }

            // The icon is loaded from a resource id through Picasso rather than set directly on
            // the ImageView.
            Picasso.with(context).load(resId).into(itemImg);

            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            itemTitle.setText(data.get("title"));
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setTextColor(font_black);
            itemContent.setText(data.get("content"));
            TextView itemdot = (TextView)view.findViewById(R.id.itemdot);
            // The dot shows only when "show" is exactly "1"; any other value hides it.
            if (data.get("show").equals("1")){
                itemdot.setVisibility(View.VISIBLE);
            } else {
                itemdot.setVisibility(View.GONE);
            }
        }

        // Set for separator rows too, so every row carries its map.
        view.setTag(data);
        return view;
    }
}
