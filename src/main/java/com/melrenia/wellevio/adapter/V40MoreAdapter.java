/*
 * Builds a menu list from string maps whose "tag" picks each row's layout: separators, a footer,
 * centred action rows for the router test, account switching and logout, an about row with an
 * update hint, and plain labelled rows for any other tag. The constructor casts its context to
 * V40MoreActivity, whose hasNewVersion, testRouter, logoutConfirm and startActivity the rows use.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.SwitchAccountActivity;
import com.melrenia.wellevio.V40MoreActivity;

import java.util.List;
import java.util.Map;

public class V40MoreAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String,String>> dataList;
    private V40MoreActivity exActivity;

    public V40MoreAdapter(Context context, List<Map<String,String>> dataList){
        mInflater = LayoutInflater.from(context);
        // Any other kind of Context fails this cast when the adapter is constructed.
        exActivity = (V40MoreActivity) context;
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
        Map<String,String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");

        // Separator, footer and logout rows take no list clicks; logout still acts through the
        // listener on its text. Every map must carry a "tag", since it is compared with equals
        // here and in getView.
        return (tag.equals("sep") || tag.equals("logout") || tag.equals("footer")) ? false : true;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;
        Map<String,String> itemInfo = dataList.get(position);
        String tag = itemInfo.get("tag");
        if (tag.equals("sep")) {
            v = mInflater.inflate(R.layout.v40_common_list_items_sep, null);
        } else if (tag.equals("testRouter")) {
            v = mInflater.inflate(R.layout.v40_more_item_center, null);
            TextView vTextView = (TextView) v.findViewById(R.id.tv_content);
            vTextView.setText("测试路由");
            // The listener sits on the text view rather than the row, so the tap works whatever
            // isEnabled returns for this row.
            vTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.testRouter();
                }
            });
        } else if (tag.equals("footer")) {
            v = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        } else if(tag.equals("switchaccount")){
            v = mInflater.inflate(R.layout.v40_more_item_center, null);

            TextView vTextView = (TextView) v.findViewById(R.id.tv_content);
            vTextView.setText("切换账号");
            vTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity starts the account screen itself; the constructor cast ensures
                    // it is one.
                    exActivity.startActivity(new Intent(exActivity, SwitchAccountActivity.class));
                }
            });

        } else if(tag.equals("logout")){
            v = mInflater.inflate(R.layout.v40_more_item_center, null);

            TextView vTextView = (TextView) v.findViewById(R.id.tv_content);
            vTextView.setText("退出登录");
            vTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exActivity.logoutConfirm();
                }
            });


        }else if(tag.equals("about")){
            v = mInflater.inflate(R.layout.v40_more_items_about, null);
            TextView itemContent = (TextView)v.findViewById(R.id.itemContent);
            ImageView nextStep = (ImageView)v.findViewById(R.id.nextStep);

            nextStep.setVisibility(View.GONE);;
            itemContent.setText(itemInfo.get("content"));
            itemContent.setTextColor(Color.parseColor("#1a1a1a"));

            // The hint is read from the activity when the row is built, so a change shows only
            // after the list redraws.
            if(exActivity.hasNewVersion)
            {
            //新版本红点提示
            TextView tps = (TextView)v.findViewById(R.id.itemVersion);
            tps.setText("有新版本");
            tps.setVisibility(View.VISIBLE);
            }
        }else{
            // Any tag not matched above falls through to a plain labelled row.
            v = mInflater.inflate(R.layout.v40_more_items, null);
            TextView itemContent = (TextView)v.findViewById(R.id.itemContent);
            ImageView nextStep = (ImageView)v.findViewById(R.id.nextStep);

            itemContent.setText(itemInfo.get("content"));
            itemContent.setTextColor(Color.parseColor("#1a1a1a"));
            nextStep.setVisibility(View.GONE);;

            TextView line1 = (TextView)v.findViewById(R.id.line1);

            String isBottom = itemInfo.get("isBottom");
            // The divider shows only when isBottom is exactly "0"; these rows must carry isBottom,
            // since it is compared with equals.
            if(isBottom.equals("0")){
                line1.setVisibility(View.VISIBLE);
            }else{
                line1.setVisibility(View.GONE);
            }
        }

        return v;
    }


}
