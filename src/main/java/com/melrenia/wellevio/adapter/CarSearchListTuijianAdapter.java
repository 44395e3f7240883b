/*
 * Shows recommended search tags, each a map with "content" and an "isSelect" flag, as rows whose
 * style and check icon follow that flag, and hands taps to V40CarSearchListActivity.select with
 * the row position. Selection state lives in the maps, not in the adapter.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.V40CarSearchListActivity;
import com.melrenia.wellevio.adapter.recyclerview.BaseAdapter;
import com.melrenia.wellevio.adapter.recyclerview.ViewHolder;

import java.util.List;
import java.util.Map;

public class CarSearchListTuijianAdapter extends BaseAdapter {

    private V40CarSearchListActivity eActivity;
    private List<Map<String, String>> listData;
    private Context context;

    public CarSearchListTuijianAdapter(final Context mContext, int layoutId, final List data) {
        super(mContext, layoutId, data);
        context = mContext;
        // The cast means the adapter can only be built with a V40CarSearchListActivity; any other
        // Context throws ClassCastException here.
        eActivity = (V40CarSearchListActivity) mContext;
        this.listData = data;
    }


    @Override
    protected void convert(ViewHolder holder, Object o) {
        final Map<String, String> item = (Map<String, String>) o;
        // Captured for the click handler, so the index sent to select is the position at the time
        // of binding.
        final int position = holder.getLayoutPosition();
        LinearLayout ll = holder.getView(R.id.ll);
        TextView itemContent = holder.getView(R.id.itemContent);
        ImageView imageView = holder.getView(R.id.imageView);

        itemContent.setText(item.get("content"));

        // Value "0" hides the check icon and uses the grey-on-white style; every other value shows
        // the icon on the blue gradient.
        if (item.get("isSelect").equals("0")) {
            ll.setBackgroundResource(R.drawable.v40_shape_btn_white_360);
            itemContent.setTextColor(eActivity.getResources().getColor(R.color.base_font_gray));
            imageView.setVisibility(View.GONE);
        } else {
            ll.setBackgroundResource(R.drawable.filter_shape_btn_blue_gradient);
            itemContent.setTextColor(eActivity.getResources().getColor(R.color.base_font_blue));
            imageView.setVisibility(View.VISIBLE);
        }

        itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eActivity.select(position);
            }
        });
    }
}
