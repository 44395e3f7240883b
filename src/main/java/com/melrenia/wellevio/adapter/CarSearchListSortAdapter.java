/*
 * Binds sort options, each a map with "content" text and an "isSelect" flag, into pill-shaped rows
 * and forwards taps to V40CarSearchListActivity.selectSort with the row position. The adapter
 * holds no selection of its own; highlighting comes solely from the flag in each map, and taps
 * under any other host do nothing.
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

public class CarSearchListSortAdapter extends BaseAdapter {

    private List<Map<String, String>> listData;
    private Context context;

    public CarSearchListSortAdapter(final Context mContext, int layoutId, final List data) {
        super(mContext, layoutId, data);
        context = mContext;
        this.listData = data;
    }


    @Override
    protected void convert(ViewHolder holder, Object o) {
        final Map<String, String> item = (Map<String, String>) o;
        // Position is read once at bind time and captured by the click listener, so the reported
        // index is the row's layout position when it was last bound.
        final int position = holder.getLayoutPosition();
        LinearLayout ll = holder.getView(R.id.ll);
        TextView itemContent = holder.getView(R.id.itemContent);
        ImageView imageView = holder.getView(R.id.imageView);

        itemContent.setText(item.get("content"));

        // Only the exact string "0" counts as unselected; any other value, such as "1", gives the
        // blue gradient style with blue text.
        if (item.get("isSelect").equals("0")) {
            ll.setBackgroundResource(R.drawable.v40_shape_btn_white_3601);
            itemContent.setTextColor(context.getResources().getColor(R.color.base_font_black_01));
        } else {
            ll.setBackgroundResource(R.drawable.filter_shape_btn_blue_gradient1);
            itemContent.setTextColor(context.getResources().getColor(R.color.font_blue_nav1));
        }

        itemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(context instanceof V40CarSearchListActivity){
                    ((V40CarSearchListActivity) context).selectSort(position);
                }
            }
        });
    }
}
