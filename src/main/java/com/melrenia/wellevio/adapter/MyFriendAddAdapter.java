/*
 * Supplies a fixed four-row menu for adding friends, with no backing data. Row 0 is a separator,
 * and rows 1 to 3 each pair an icon_friend_add drawable with a label. getCount, isEnabled and
 * getView all hard-code these positions, so adding or removing an entry means changing all three
 * together.
 */
package com.melrenia.wellevio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.R;

@SuppressLint({"InflateParams", "ViewHolder"})
public class MyFriendAddAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    //构造函数
    public MyFriendAddAdapter(Context c) {
        this.mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public Object getItem(int position) {
        // There is no item data; callers get an empty string and must branch on position instead.
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables only the leading separator row.
        return position > 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (position == 0) {
            view = mInflater.inflate(R.layout.base_list_items_sep_20, null);
        } else {
            view = mInflater.inflate(R.layout.my_friend_add_items, null);

            ImageView itemImage = (ImageView) view.findViewById(R.id.itemImage);
            TextView itemContent = (TextView) view.findViewById(R.id.itemContent);

            // Each position uses the icon_friend_add drawable with its own number: 1, 2 or 3.
            if (position == 1) {
                itemImage.setImageResource(R.drawable.icon_friend_add_1);
                itemContent.setText("可能认识的人");
            } else if (position == 2) {
                itemImage.setImageResource(R.drawable.icon_friend_add_2);
                itemContent.setText("手机通讯录");
            } else if (position == 3) {
                itemImage.setImageResource(R.drawable.icon_friend_add_3);
                itemContent.setText("按名称/手机号查找");
            }
        }

        return view;
    }

}
