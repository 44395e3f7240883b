/*
 * Feeds a list with message rows built from string maps, choosing for each row between a picture
 * layout and a text layout by the map's "type" value. The list is held by reference, so changes to
 * it show once the host list refreshes. Every getView call inflates a fresh row instead of reusing
 * the recycled one. Picture rows load their thumbnail through Picasso and open a full-size viewer
 * when tapped.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.PhotoLargeSingeActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

/**
 * Rows are inflated with a null parent, and this annotation keeps lint from flagging that.
 */
@SuppressLint("InflateParams")
public class MyOrderInfoMessageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Picasso pi;

    private Context context;
    private List<Map<String, String>> dataList;

    public MyOrderInfoMessageAdapter(Context context, List<Map<String, String>> endMessageList) {
        this.mInflater = LayoutInflater.from(context);

        this.context = context;
        this.dataList = endMessageList;

        this.pi = Picasso.with(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returning false for every position makes no row selectable or clickable as a whole, so only
     * the picture's own listener reacts to taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Each map must hold a non-null "type", because equals is called on it. "1" picks the
        // picture layout and any other value picks the text layout.
        final Map<String, String> myDealMessageInfo = dataList.get(position);

        if (myDealMessageInfo.get("type").equals("1")) {
            view = mInflater.inflate(R.layout.my_order_info_message_items_pic, null);

            TextView pdate = (TextView) view.findViewById(R.id.itemPdate);
            TextView titleTextView = (TextView) view.findViewById(R.id.itemTitle);
            ImageView contentPic = (ImageView) view.findViewById(R.id.itemContent);

            pdate.setText(myDealMessageInfo.get("pdate"));
            titleTextView.setText(myDealMessageInfo.get("title"));
            pi.load(myDealMessageInfo.get("content")).into(contentPic);
            contentPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap looks the row up again in dataList by position when it happens and
                    // passes that row's "content2" value, while the thumbnail above was loaded
                    // from "content".
                    Intent intent = new Intent(context, PhotoLargeSingeActivity.class);
                    intent.putExtra("picUrl", dataList.get(position).get("content2"));
                    context.startActivity(intent);
                }
            });
        } else {
            view = mInflater.inflate(R.layout.my_order_info_message_items, null);

            TextView pdate = (TextView) view.findViewById(R.id.itemPdate);
            TextView titleTextView = (TextView) view.findViewById(R.id.itemTitle);
            TextView contentTextView = (TextView) view.findViewById(R.id.itemContent);

            pdate.setText(myDealMessageInfo.get("pdate"));
            titleTextView.setText(myDealMessageInfo.get("title"));
            contentTextView.setText(myDealMessageInfo.get("content"));
        }

        return view;
    }
}
