/*
 * Draws a fixed four-row list: three labelled rows at positions 0 to 2 and a footer at position 3
 * that takes no clicks. It holds no data, so getItem returns an empty string for every row.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

public class V40MoreShareAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    public V40MoreShareAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // Positions 0 to 3; nothing backs the rows, so the count never changes.
        return 4;
    }

    public Object getItem(int position) {
        return "";
    }

    @Override
    public boolean isEnabled(int position) {
        // Position 3 is the footer.
        if(position == 3){
            return false;
        }else{
            return true;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = null;

        if (position == 3) {
            v = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);
        }else {

            v = mInflater.inflate(R.layout.v40_more_items, null);
            TextView itemContent = (TextView) v.findViewById(R.id.itemContent);
            TextView line1 = (TextView) v.findViewById(R.id.line1);
            if (position == 0) {
                itemContent.setText("短信推荐给朋友");
                line1.setVisibility(View.VISIBLE);

            } else if (position == 1) {
                itemContent.setText("微信推荐给朋友");
                line1.setVisibility(View.VISIBLE);

            } else if (position == 2) {
                itemContent.setText("二维码扫描");
                // The last labelled row hides its divider.
                line1.setVisibility(View.GONE);

            }
        }
        return v;
    }


}
