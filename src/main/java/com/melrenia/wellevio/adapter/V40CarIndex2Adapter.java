/*
 * Shows a list of groups in which each outer row holds an optional title and an inner ListView.
 * The inner list is fed by a V40CarIndex2ItemsAdapter over that group's maps. Outer rows are never
 * enabled, and taps on inner rows reach the activity through List1OnItemClickListener.
 */
package com.melrenia.wellevio.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class V40CarIndex2Adapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<V40SimpeGroupItemHaveTitle> dataList;
    private Context context;

    public V40CarIndex2Adapter(Context context, List<V40SimpeGroupItemHaveTitle> simpeGroupItemHaveTitles) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = simpeGroupItemHaveTitles;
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
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Whole group rows are never selectable. Only the inner lists report item clicks.
        return false;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each call inflates a new row and builds a new inner adapter and listener, so the inner
        // list shows the group's list as it is at bind time.
        view = mInflater.inflate(R.layout.v40_common_list_items_list_tag_22, null);

        V40SimpeGroupItemHaveTitle simpeGroupItemHaveTitle = dataList.get(position);

        TextView itemContent = (TextView) view.findViewById(R.id.itemContent);

        itemContent.setText(simpeGroupItemHaveTitle.getTitle());
        // A null or empty title hides the heading, so a group without a title shows only its list.
        if (TextUtils.isEmpty(simpeGroupItemHaveTitle.getTitle())) {
            itemContent.setVisibility(View.GONE);
        }

        V40CarIndex2ItemsAdapter adapter = new V40CarIndex2ItemsAdapter(context, simpeGroupItemHaveTitle.getListData());

        ListView listView = (ListView) view.findViewById(R.id.itemList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new List1OnItemClickListener());
        return view;
    }

    /**
     * Reads the map that V40CarIndex2ItemsAdapter stored as the clicked row's tag and passes it
     * on. The context must be a V40ObvaVo168Activity.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, String> map = (Map<String, String>) view.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(map);
        }
    }
}
