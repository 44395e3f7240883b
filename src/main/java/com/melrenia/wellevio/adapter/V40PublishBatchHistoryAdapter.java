/*
 * Lists past batch publish records, showing each record's "pdate" and the first line of its
 * "content". The count is one more than the data size, and that extra last position is a footer
 * that takes no clicks. The last data row swaps its divider lines, hiding line1 and showing line2.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class V40PublishBatchHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;

    public V40PublishBatchHistoryAdapter(Context context, List<Map<String, String>> listData){
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The +1 adds the footer row; with 3 records the positions are 0–2 for data and 3 for the
        // footer.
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
        // Only the footer position is disabled.
        if (position==listData.size()){
            return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;

        // The footer sits at position listData.size(), one past the last record.
        if (position==listData.size()){                              //最后一个item
            view = mInflater.inflate(R.layout.v40_base_list_items_footer_80, null);

        }else{
            view = mInflater.inflate(R.layout.v40_publish_batch_history_items, null);
            view.setTag(listData.get(position));

            TextView itemDate = (TextView)view.findViewById(R.id.itemDate);
            itemDate.setText(listData.get(position).get("pdate"));

            TextView itemContent = (TextView)view.findViewById(R.id.itemContent);
            String content = listData.get(position).get("content");
            int index = content.indexOf("\n");

            // Only the first line is shown: "A\nB" shows "A". A content that starts with a newline
            // (index 0) or has none (index -1) is shown whole.
            if(index>0 && index < content.length()){
                itemContent.setText(content.substring(0,index));
            } else {
                itemContent.setText(content);
            }

            // Position size()-1 is the last record, just above the footer.
            if(position==listData.size()-1){                              //最后一个数据item
                TextView line1 = (TextView)view.findViewById(R.id.line1);
                TextView line2 = (TextView)view.findViewById(R.id.line2);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
