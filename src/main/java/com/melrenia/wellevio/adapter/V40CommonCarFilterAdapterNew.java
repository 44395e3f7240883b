/*
 * Renders the same option maps as V40CommonCarFilterAdapter but with different header and row
 * layouts. A "title" entry shows "content" as a header, and other entries show name, a price for
 * "mid" entries and an optional count. A "selected" value of "1" turns the name blue and shows a
 * check image instead of recolouring the count. There is no hot badge or divider handling.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonCarFilterAdapterNew extends BaseAdapter {

    private Context context;
    private List<Map<String,String>> listData;
    private LayoutInflater mInflater;
    private String tag;

    public V40CommonCarFilterAdapterNew(Context context,List<Map<String,String>> list){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = list;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {

        if(position == listData.size()){
            return false;
        }

        // Header rows are disabled; each map must hold "t", since equals is called on it directly.
        return !listData.get(position).get("t").equals("title");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertView1 = null;
        if(position == listData.size()) {
            convertView1 = mInflater.inflate(R.layout.v40_common_list_items_footer_20, null);
        }else if(listData.get(position).get("t").equals("title")){
            convertView1 = mInflater.inflate(R.layout.v40_base_list_items_tag_2211, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));
        } else {

            Map<String, String> map = listData.get(position);

            convertView1 = mInflater.inflate(R.layout.v40_car_list2_items_new, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            TextView itemPrice = (TextView) convertView1.findViewById(R.id.itemPrice);
            TextView itemNumber = (TextView) convertView1.findViewById(R.id.itemNumber);
            ImageView selectedImg = (ImageView) convertView1.findViewById(R.id.selectedImg);

            itemContent.setText(map.get("name"));

            // Only "mid" entries fill the price field.
            if (map.get("t").equals("mid")) {
                itemPrice.setText(map.get("price"));
            }

            if (!TextUtils.isEmpty(map.get("count"))) {
                itemNumber.setText(map.get("count"));
            }

            // TextUtils.equals tolerates a missing selected value, which counts as unselected.
            // Both branches set the colour and the image visibility so every row ends in a
            // definite state.
            if(TextUtils.equals(map.get("selected"),"1")){
                itemContent.setTextColor(convertView1.getResources().getColor(R.color.font_blue_nav1));
                selectedImg.setVisibility(View.VISIBLE);
            }else{
                itemContent.setTextColor(convertView1.getResources().getColor(R.color.base_font_black_01));
                selectedImg.setVisibility(View.GONE);
            }

        }

        return convertView1;
    }

}
