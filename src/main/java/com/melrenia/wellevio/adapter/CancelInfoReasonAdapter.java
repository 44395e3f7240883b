/*
 * Binds a list of reason rows, each built from a string map. A row shows the map's "value" entry.
 * The single row whose "key" entry equals the key given to the constructor gets the selected
 * drawable, and every other row gets the unselected one.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

import java.util.List;
import java.util.Map;

public class CancelInfoReasonAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Map<String, String>> dataList;
    /**
     * Compared against each row's "key" entry; it must be non-null, because equals is called on
     * it. A map without a "key" entry simply compares unequal.
     */
    private String key;

    public CancelInfoReasonAdapter(Context context, List<Map<String, String>> dataList, String key) {
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.key = key;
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
    public long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a row only while the list order is
        // unchanged.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        Map<String, String> item = dataList.get(position);
        View view = mInflater.inflate(R.layout.cancel_info_reason_item, null);
        ImageView imgSelect = (ImageView) view.findViewById(R.id.imgSelect);
        if (key.equals(item.get("key"))) {
            imgSelect.setImageResource(R.drawable.findcar_select_car_on);
        } else {
            imgSelect.setImageResource(R.drawable.findcar_select_car_off);
        }
        TextView textContent = (TextView) view.findViewById(R.id.textContent);
        textContent.setText(item.get("value"));
        // The row's map is attached as the tag, so a click handler can read the reason straight
        // from the view.
        view.setTag(item);
        return view;
    }
}
