/*
 * Shows filter options built from string maps, rendering each map by its "t" key. A "title" entry
 * becomes a section header showing "content". Other entries become option rows with name, optional
 * price and count, a hot badge and a divider. Selection is read from each map's "selected" value,
 * so callers change the highlight by editing the maps and refreshing the adapter.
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
import com.melrenia.wellevio.utils.SPUtils;

import java.util.List;
import java.util.Map;

public class V40CommonCarFilterAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String,String>> listData;
    private LayoutInflater mInflater;
    private String tag;

    public V40CommonCarFilterAdapter(Context context,List<Map<String,String>> list){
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

        // Header entries are disabled so only option rows can be picked; every map needs a "t"
        // value or equals throws.
        return !listData.get(position).get("t").equals("title");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View convertView1 = null;
        if(position == listData.size()) {
            convertView1 = mInflater.inflate(R.layout.v40_common_list_items_footer_20, null);
        }else if(listData.get(position).get("t").equals("title")){
            convertView1 = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));
        } else {

            Map<String, String> map = listData.get(position);

            convertView1 = mInflater.inflate(R.layout.v40_car_list2_items, null);
            TextView itemContent = (TextView) convertView1.findViewById(R.id.itemContent);
            TextView itemPrice = (TextView) convertView1.findViewById(R.id.itemPrice);
            TextView line1 = (TextView) convertView1.findViewById(R.id.line1);
            TextView itemNumber = (TextView) convertView1.findViewById(R.id.itemNumber);
            ImageView selectedImg = (ImageView) convertView1.findViewById(R.id.selectedImg);

            itemContent.setText(map.get("name"));

            // Only entries whose t is "mid" fill the price field; others keep the layout's default
            // text.
            if (map.get("t").equals("mid")) {
                itemPrice.setText(map.get("price"));
            }

            // An empty or missing count leaves the number field as inflated.
            if (!TextUtils.isEmpty(map.get("count"))) {
                itemNumber.setText(map.get("count"));
            }

            ImageView hotIcon = (ImageView) convertView1.findViewById(R.id.hotIcon);
            // Both t and value are checked for emptiness first, so the equals calls below never
            // run on null.
            if(TextUtils.isEmpty(map.get("t")) || TextUtils.isEmpty(map.get("value"))){
                hotIcon.setVisibility(View.GONE);
            }else{
                // The badge shows only for the province entry with this value, and only while the
                // stored "area" flag under "hot_tips" is still "0". "0" is also the default when
                // nothing has been saved.
                if (map.get("t").equals("province") && map.get("value").equals("888888")) {
                    if (SPUtils.getValue(context, "hot_tips", "area", "0").equals("0")) {
                        hotIcon.setVisibility(View.VISIBLE);
                    } else {
                        hotIcon.setVisibility(View.GONE);
                    }
                }else{
                    hotIcon.setVisibility(View.GONE);
                }
            }

            // selected must be present; "1" colours name and count blue, and anything else colours
            // both gray, so a reused layout never keeps an old colour.
            if(map.get("selected").equals("1")){
                itemContent.setTextColor(convertView1.getResources().getColor(R.color.base_font_blue));
                itemNumber.setTextColor(convertView1.getResources().getColor(R.color.base_font_blue));
            }else{
                itemContent.setTextColor(convertView1.getResources().getColor(R.color.base_font_gray));
                itemNumber.setTextColor(convertView1.getResources().getColor(R.color.base_font_gray));
            }

            // The divider is hidden on the final entry so the list does not end with a line.
            if(position == listData.size()-1){
                line1.setVisibility(View.GONE);
            }else{
                line1.setVisibility(View.VISIBLE);
            }

        }

        return convertView1;
    }

}
