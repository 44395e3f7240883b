/*
 * Renders one group's maps and chooses the layout by the "c" key. "ad" rows show a banner that
 * Picasso loads from "imgsrc". Other rows show the "t" text, an optional count from "num" and a
 * forward arrow. Each view carries its map as its tag, which V40CarIndex2Adapter's click listener
 * reads.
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

import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.R;
import com.melrenia.wellevio.view.RoundImageView;

import java.util.List;
import java.util.Map;

public class V40CarIndex2ItemsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * Obtained once from the constructor's context and used for every ad row.
     */
    private Picasso picasso;

    public V40CarIndex2ItemsAdapter(Context context, List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = listData;
        picasso = Picasso.with(context);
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
    public boolean isEnabled(int position) {
        // Falls through to BaseAdapter, which returns true, so every row, ad rows included, is
        // clickable.
        return super.isEnabled(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Map<String, String> map = dataList.get(position);

        // Every map needs a non-null "c", or this throws NullPointerException.
        if (map.get("c").equals("ad")) {
            view = mInflater.inflate(R.layout.car_list_item_topad, null);
            final RoundImageView img = (RoundImageView) view.findViewById(R.id.itemImg);
            picasso.load(map.get("imgsrc")).into(img);
        } else {
            view = mInflater.inflate(R.layout.v40_car_index2_items, null);

            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("t"));

            TextView itemContent1 = (TextView) view.findViewById(R.id.itemContent1);
            // Example: "num" = "12" shows "12条". A null or empty value leaves the count view as
            // the layout defines it.
            if (!TextUtils.isEmpty(map.get("num"))) {
                itemContent1.setText(map.get("num") + "条");
            }


            ImageView more = (ImageView) view.findViewById(R.id.nextStep);
            more.setVisibility(View.VISIBLE);

            // Only the final row changes its dividers, hiding line1 and showing line2. Other rows
            // keep the layout's defaults.
            if (position == dataList.size() - 1) {
                TextView line1 = view.findViewById(R.id.line1);
                TextView line2 = view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }

        }

        view.setTag(map);

        return view;
    }
}
