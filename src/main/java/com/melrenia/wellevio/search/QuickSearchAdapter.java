/*
 * Backs the search result list, where each row is a map of string fields. getView inflates a fresh
 * row every call and loads the "pic" URL through FinalBitmap when it is non-empty. It shows name
 * and price, and shows the second price line only when changeGuidePriceDesc has text. The row's
 * map is stored as the view tag so a click handler can read the item back from the clicked view.
 */
package com.melrenia.wellevio.search;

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

import net.tsz.afinal.FinalBitmap;

public class QuickSearchAdapter extends BaseAdapter{
    /**
     * Held by reference, so rows the activity appends to this same list appear after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> dataList;
    private LayoutInflater mInflater;
    private FinalBitmap fb;

    public QuickSearchAdapter(Context context, List<Map<String, String>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.fb = FinalBitmap.create(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // The id is simply the row position.
        return position;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = dataList.get(position);

        // convertView is not reused, so every call builds a new row view.
        View view = mInflater.inflate(R.layout.search_item_layout, null);
        ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
        // The activity fills "pic" with optString, which yields an empty string for a missing key,
        // so this equals check never sees null for those maps.
        if (!map.get("pic").equals("")) {
            fb.display(itemImage, map.get("pic"));
        }
        ((TextView)view.findViewById(R.id.tv_name)).setText(map.get("name"));
        ((TextView)view.findViewById(R.id.tv_money)).setText(map.get("price"));

        TextView tvChange = ((TextView)view.findViewById(R.id.tv_money2));
        if(!TextUtils.isEmpty(map.get("changeGuidePriceDesc"))){
            tvChange.setText(map.get("changeGuidePriceDesc"));
            tvChange.setVisibility(View.VISIBLE);
        }else{
            tvChange.setVisibility(View.GONE);
        }
        view.setTag(map);
        return view;
    }
}
