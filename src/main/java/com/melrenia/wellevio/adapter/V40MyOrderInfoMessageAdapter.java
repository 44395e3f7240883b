/*
 * Lists the messages attached to an order, one row per map, showing "pdate", "title" and
 * "content". A "type" of "1" marks a picture message: "content" is loaded as a thumbnail, and
 * tapping it opens V40PhotoLargeSingeActivity with the "content2" URL as "picUrl". Any other type
 * shows "content" as text. No row is clickable as a list item.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40PhotoLargeSingeActivity;

import java.util.List;
import java.util.Map;

public class V40MyOrderInfoMessageAdapter extends BaseAdapter {

    private List<Map<String,String>> dataList;
    private LayoutInflater mInflater;
    private Context context;
    private Picasso pi;

    public V40MyOrderInfoMessageAdapter(Context context, List<Map<String,String>> dataList){
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
        pi = Picasso.with(context);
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
     * Rows never take list clicks; the only tap action is the listener on a picture.
     */
    @Override
    public boolean isEnabled(int position){
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        View view = null;
        final Map<String, String> data = dataList.get(position);

        // Only "1" selects the picture layout; every other type, including unknown ones, falls
        // through to the text layout.
        if(data.get("type").equals("1")){
            view = mInflater.inflate(R.layout.v40_my_order_info_message_items_pic, null);

            TextView itemPdate = (TextView)view.findViewById(R.id.itemPdate);
            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            ImageView itemContent = (ImageView)view.findViewById(R.id.itemContent);
            itemPdate.setText(data.get("pdate"));
            itemTitle.setText(data.get("title"));

            pi.load(data.get("content")).into(itemContent);

            itemContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, V40PhotoLargeSingeActivity.class);
                    // The large view gets "content2", not the "content" used for the thumbnail, so
                    // the two may point to different images.
                    intent.putExtra("picUrl",dataList.get(position).get("content2"));
                    context.startActivity(intent);
                }
            });
        } else {
            view = mInflater.inflate(R.layout.v40_my_order_info_message_items, null);

            TextView itemPdate = (TextView)view.findViewById(R.id.itemPdate);
            TextView itemTitle = (TextView)view.findViewById(R.id.itemTitle);
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemPdate.setText(data.get("pdate"));
            itemTitle.setText(data.get("title"));
            itemContent.setText(data.get("content"));
        }

        return view;
    }
}
