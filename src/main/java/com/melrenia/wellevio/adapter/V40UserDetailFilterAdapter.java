/*
 * Backs a filter list of section headers and selectable entries, with the chosen entry drawn in
 * blue. Rows tagged "sep" are headers showing "name". All other rows show "name_1" with a
 * next-step arrow. Only rows tagged "list" accept taps. Every row view is tagged with its source
 * map.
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

public class V40UserDetailFilterAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<Map<String, String>> listData;
    /**
     * Holds the highlighted position, where -1 means none. Because it is compared with the adapter
     * position, a header row's position never lights up an entry.
     */
    private int selectItem = -1;
    private Context context;

    public V40UserDetailFilterAdapter(Context context, List<Map<String, String>> listData) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = listData;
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
        String tag = listData.get(position).get("tag");
        // Rows that are not "sep" but also not "list" are drawn as entries yet stay untappable.
        if("list".equals(tag)){
            return true;
        }else {
            return false;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> map = listData.get(position);
        View view;

        if("sep".equals(map.get("tag"))){
            view = mInflater.inflate(R.layout.v40_base_list_items_tag_22, null);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name"));
        }else {
            view = mInflater.inflate(R.layout.v40_common_slide_list_items_44dp, null);
            view.setTag(map);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
            itemContent.setText(map.get("name_1"));
            // The entry is blue when its position matches selectItem and gray otherwise. Both
            // colours are set explicitly, so the result never depends on layout defaults.
            if (selectItem == position) {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_blue));
            } else {
                itemContent.setTextColor(view.getResources().getColorStateList(R.color.base_font_gray));
            }

            ImageView nextStep = (ImageView) view.findViewById(R.id.nextStep);
            nextStep.setVisibility(View.VISIBLE);
        }
        // Applied after both branches, so header rows also carry their map. For entry rows it
        // repeats the earlier setTag with the same map.
        view.setTag(map);
        return view;
    }

    /**
     * Only stores the position, and the highlight changes on the next getView call. The setter
     * itself does not refresh the list.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
    }
}
