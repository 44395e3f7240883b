/*
 * Shows a grouped friend list. Each SimpeGroupItem becomes one row holding its title and a nested
 * ListView, whose rows come from a MyFriendItemsAdapter over that group's map list. Clicks on
 * inner rows go through List1OnItemClickListener, which passes the row's map tag to the host
 * V40ObvaVo168Activity's clickListItem.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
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

@SuppressLint({"InflateParams", "ViewHolder"})
public class MyFriendAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<SimpeGroupItem> dataList;

    //构造函数
    public MyFriendAdapter(Context c, List<SimpeGroupItem> dataList) {
        this.context = c;
        this.mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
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
        // Only the first group row is enabled at the outer level; inner items are handled by the
        // nested list's own listener.
        return position == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = mInflater.inflate(R.layout.base_list_items_list_tag, null);
        SimpeGroupItem groupItem = dataList.get(position);

        TextView itemContent = (TextView) view.findViewById(R.id.itemContent);
        itemContent.setText(groupItem.getTitle());

        // A new inner adapter and listener are created on every getView call, because the whole
        // row, nested list included, is inflated afresh each time.
        MyFriendItemsAdapter adapter = new MyFriendItemsAdapter(context, groupItem.getListData());
        ListView list1 = (ListView) view.findViewById(R.id.itemList);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());

        return view;
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> l, View v, int position, long id) {
            // Inner rows carry their map as the tag set by MyFriendItemsAdapter; the context must
            // be a ObvaVo168Activity.
            @SuppressWarnings("unchecked")
            Map<String, String> tag = (Map<String, String>) v.getTag();
            ((V40ObvaVo168Activity) context).clickListItem(tag);
        }
    }

}
