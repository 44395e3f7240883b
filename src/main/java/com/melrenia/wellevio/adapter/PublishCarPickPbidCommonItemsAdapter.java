/*
 * Shows each map in the list as a row with its "name" text and an add or remove button, choosing
 * the icon, label and action by whether "status" equals "1". The button carries the row's "pbid"
 * as its tag. A tap hands that pbid back to the owning activity, to delCommonPbid for added rows
 * and to addCommonPbid for the rest. The constructor casts its context to that activity. It keeps
 * the given list without copying it, so the count and rows follow later changes to it.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.PublishCarPickPbidCommonActivity;
import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint({"ViewHolder", "InflateParams"})
public class PublishCarPickPbidCommonItemsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private PublishCarPickPbidCommonActivity exActivity;
    private List<Map<String, String>> dataList;

    public PublishCarPickPbidCommonItemsAdapter(Context context, List<Map<String, String>> dataList) {
        mInflater = LayoutInflater.from(context);
        // The cast fails with a ClassCastException if the adapter is built from any other context.
        exActivity = (PublishCarPickPbidCommonActivity) context;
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
        // No row is enabled, so list item clicks never fire and only the row's button responds.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so listeners and
        // tags never carry over from another row.
        View view = mInflater.inflate(R.layout.publish_car_pick_pbid_common_items, null);

        Map<String, String> itemMap = dataList.get(position);
        view.setTag(itemMap);//标记

        TextView contentText = (TextView) view.findViewById(R.id.itemContent);
        contentText.setText(itemMap.get("name"));

        TextView addedText = (TextView) view.findViewById(R.id.itemAdded);
        ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);

        Button itemButton = (Button) view.findViewById(R.id.itemButton);
        // The listener reads the pbid back from the clicked view's tag instead of capturing the
        // map.
        itemButton.setTag(itemMap.get("pbid"));

        // Every item needs a non-null "status"; any value other than "1" is treated as not yet
        // added.
        if (itemMap.get("status").equals("1")) {
            addedText.setText("已添加");
            itemImage.setImageResource(R.drawable.icon_del);
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.delCommonPbid((String) v.getTag());
                }
            });
        } else {
            addedText.setText("");
            itemImage.setImageResource(R.drawable.icon_add);
            itemButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.addCommonPbid((String) v.getTag());
                }
            });
        }

        // Only the last row swaps the thin divider line1 for line2; with 4 items that is position
        // 3.
        if (position == dataList.size() - 1) {
            //最后一条(显示分割线大)
            TextView line1 = (TextView) view.findViewById(R.id.line1);
            TextView line2 = (TextView) view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
