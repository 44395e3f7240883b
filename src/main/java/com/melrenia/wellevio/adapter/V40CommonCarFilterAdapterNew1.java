/*
 * Renders filter option maps followed by one extra footer row: getCount reports one more than the
 * list size, and the position equal to the size inflates the footer layout. Other positions show a
 * "title" entry as a header showing "content", or an option cell built from "name" and "name2".
 * The selected cell is drawn in blue on white and the rest in black on gray.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40CommonCarFilterAdapterNew1 extends BaseAdapter {

    private Context context;
    private List<Map<String,String>> listData;
    private LayoutInflater mInflater;
    private String tag;

    public V40CommonCarFilterAdapterNew1(Context context, List<Map<String,String>> list){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = list;
    }

    @Override
    public int getCount() {
        // One extra position for the footer: 4 entries give 5 rows, with the footer at position 4.
        return listData.size()+1;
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

        // The footer position is rejected before listData is read, since the list has no element
        // at that index.
        if(position == listData.size()){
            return false;
        }

        return !listData.get(position).get("t").equals("title");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertView1 = null;
        // Checked first so the footer position never reaches listData.get.
        if(position == listData.size()) {
            convertView1 = mInflater.inflate(R.layout.v40_common_list_items_footer_20, null);
        }else if(listData.get(position).get("t").equals("title")){
            convertView1 = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));
        } else {

            Map<String, String> map = listData.get(position);

            convertView1 = mInflater.inflate(R.layout.v40_car_list2_items_new1, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            TextView itemPrice = (TextView) convertView1.findViewById(R.id.itemPrice);
            View root_layout = convertView1.findViewById(R.id.root_layout);

            String name = map.get("name");
            String name2 = map.get("name2");

            // With no name2, name goes into the price field and the upper line is hidden; with
            // name2, name goes on top and name2 below.
            if(TextUtils.isEmpty(name2)){
                itemPrice.setText(name);
                itemContent.setVisibility(View.GONE);
            }else{
                itemContent.setVisibility(View.VISIBLE);
                itemContent.setText(name);
                itemPrice.setText(name2);
            }

            // A missing selected counts as unselected. Text colour and background both switch, so
            // the selected cell's white stands out against its gray neighbours.
            if(TextUtils.equals(map.get("selected"),"1")){
                itemPrice.setTextColor(convertView1.getResources().getColor(R.color.font_blue_nav1));
                root_layout.setBackground(context.getResources().getDrawable(R.color.white));
            }else{
                itemPrice.setTextColor(convertView1.getResources().getColor(R.color.base_font_black_01));
                root_layout.setBackground(context.getResources().getDrawable(R.color.bg_batch_gray));
            }

        }

        return convertView1;
    }

}
