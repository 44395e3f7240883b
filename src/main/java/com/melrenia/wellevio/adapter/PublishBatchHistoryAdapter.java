/*
 * Lists past batch entries with their date and content, followed by one extra footer row that has
 * no map in the list. The last data row swaps line1 for line2, so its bottom line differs from the
 * rows above it.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class PublishBatchHistoryAdapter extends BaseAdapter {

    private List<Map<String, String>> listData;
    private LayoutInflater mInflater;

    public PublishBatchHistoryAdapter(Context context,
                                      List<Map<String, String>> listData) {
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
    }

    @Override
    public int getCount() {
        // The count is one more than the data, to make room for the footer. With three entries,
        // positions 0 to 2 are entries and position 3 is the footer.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isEnabled(int position) {
        // Only the footer, at position listData.size(), is disabled.
        if (position == listData.size()) {
            return false;
        }

        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == listData.size()) {
            view = mInflater.inflate(R.layout.base_list_items_footer_80, null);
        } else {
            view = mInflater.inflate(R.layout.publish_batch_history_items, null);
            view.setTag(listData.get(position));

            TextView itemDate = (TextView) view.findViewById(R.id.itemDate);
            itemDate.setText(listData.get(position).get("pdate"));

            TextView itemContent = (TextView) view
                    .findViewById(R.id.itemContent);
            itemContent.setText(listData.get(position).get("content"));

            // The last entry, at position size - 1, hides line1 and shows line2; with three
            // entries that is position 2.
            if (position == listData.size() - 1) {
                TextView line1 = (TextView) view.findViewById(R.id.line1);
                TextView line2 = (TextView) view.findViewById(R.id.line2);

                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
