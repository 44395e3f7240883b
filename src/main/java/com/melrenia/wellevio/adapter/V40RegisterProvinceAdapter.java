/*
 * Renders an outer list in which each row is a titled group holding its own inner ListView, backed
 * by V40RegisterCityAdapter, followed by one footer row. Outer rows are disabled, so selection
 * comes only from the inner lists. Their listener casts the tapped row's tag back to its map and
 * passes it to V40ObvaVo168Activity.clickListItem. For that reason the context given to the
 * constructor must be that activity.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melrenia.wellevio.R;
import com.melrenia.wellevio.common.V40ObvaVo168Activity;

import java.util.List;
import java.util.Map;

/**
 * 一级列表适配器
 */
public class V40RegisterProvinceAdapter extends BaseAdapter {

    private List<V40SimpeGroupItemHaveTitle> listData;
    private LayoutInflater mInflater;
    private Context context;

    public V40RegisterProvinceAdapter(Context context, List<V40SimpeGroupItemHaveTitle> listData) {
        // Cache the LayoutInflate to avoid asking for a new one each time.
        this.context = context;
        mInflater = LayoutInflater.from(context);

        this.listData = listData;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the footer, e.g. 3 groups give 4 rows, and position 3
        // becomes the footer.
        return listData.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Outer group rows never react to taps themselves. Taps are handled by each inner list's
        // own click listener instead.
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // The position equal to the group count is the trailing footer; every smaller position is
        // a group.
        if (position == listData.size()) {
            v = mInflater.inflate(R.layout.v40_common_list_items_footer_80, null);
        } else {

            v = mInflater.inflate(R.layout.v40_common_list_items_list_tag_22, null);
            V40SimpeGroupItemHaveTitle item = listData.get(position);

            TextView itemContent = v.findViewById(R.id.itemContent);
            itemContent.setText(item.getTitle());
            // An empty title hides the group heading but still shows its list; the title must be
            // non-null or this throws.
            if (item.getTitle().equals("")) {
                itemContent.setVisibility(View.GONE);
            }

            // A fresh inner adapter is created every time the outer row is built, wrapping that
            // group's map list.
            V40RegisterCityAdapter adapter = new V40RegisterCityAdapter(context, item.getListData());
            ListView itemList = v.findViewById(R.id.itemList);
            itemList.setAdapter(adapter);
            itemList.setOnItemClickListener(new List1OnItemClickListener());
        }
        return v;
    }

    /**
     * Each inner list gets its own listener, and all of them forward to the same context held by
     * the outer adapter.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
            // The tag is the row map set by V40RegisterCityAdapter.getView. The context must be a
            // V40ObvaVo168Activity.
            Map<String, String> lt = (Map<String, String>) view.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(lt);
        }
    }
}
