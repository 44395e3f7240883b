/*
 * Lists car models to choose from while publishing a car, with each row's kind set by the map's
 * "id". "sep" rows and the "footer" take no clicks. A "custom" row offers a fixed custom-model
 * entry with a next-step arrow. Every other id is a model row showing "name", the "price" in units
 * of 万, and an optional "changeGuidePriceDesc". Model rows look at the row after them to decide
 * their divider line, so each one must be followed by another entry.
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

public class V40PublishCarPickMidAdapter extends BaseAdapter {
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;

    public V40PublishCarPickMidAdapter(Context context, List<Map<String, String>> dataList){
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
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
     * Separator and footer rows take no clicks; custom and model rows do.
     */
    @Override
    public boolean isEnabled(int position) {
        String id = dataList.get(position).get("id");
        if(id.equals("sep")){
            return false;
        } else if(id.equals("footer")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){

        Map<String, String> data = dataList.get(position);
        String id = data.get("id");
        View view = null;

        if(id.equals("sep")){
            view = mInflater.inflate(R.layout.v40_base_list_items_sep_20, null);
        } else if (id.equals("footer")) {
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        }else if(id.equals("custom")){                   //自定义车型
            view = mInflater.inflate(R.layout.base_list_items_simple, null);
            // Clickable rows carry their map as the view tag so click handlers can read the chosen
            // entry.
            view.setTag(data);
            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            itemContent.setText("自定义车型");
            ImageView nextStep = (ImageView)view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.VISIBLE);
            TextView line1 = (TextView)view.findViewById(R.id.line1);
            TextView line2 = (TextView)view.findViewById(R.id.line2);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.VISIBLE);
        } else {
            view = mInflater.inflate(R.layout.publish_car_pick_mid_items, null);
            view.setTag(data);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(data.get("name"));
            TextView itemPrice = (TextView) view.findViewById(R.id.itemPrice);
            // A price of exactly "0" leaves the price text empty; "12.5" shows as "12.5万".
            if (!data.get("price").equals("0")) {
                itemPrice.setText(data.get("price") + "万");
            }
            TextView tv_money2 = (TextView) view.findViewById(R.id.tv_money2);
            // The extra description shows only when it is neither null nor empty; otherwise its
            // view is hidden.
            if (!TextUtils.isEmpty(data.get("changeGuidePriceDesc"))) {
                tv_money2.setText(data.get("changeGuidePriceDesc"));
                tv_money2.setVisibility(View.VISIBLE);
            } else {
                tv_money2.setVisibility(View.GONE);
            }

            // Reads the entry at position + 1, so a model row is never the last entry; when the
            // next entry is a separator the row swaps line1 for line2 to end its group.
            if (dataList.get(position + 1).get("id").equals("sep")){     //当前model的下一个id要是sep
                TextView line1 = (TextView)view.findViewById(R.id.line1);
                TextView line2 = (TextView)view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
